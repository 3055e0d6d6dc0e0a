/*
 * Shows a titled, non-cancelable agreement dialog and reports every tap to a
 * UserServiceAgreementListener. The dialog either lists three agreement links or, in update mode,
 * shows a block of update text in their place. The caller passes the title to the constructor and
 * may call setUpDataView before the dialog is shown. onCreate reads those values once to decide
 * which of the two content areas is visible. onClick maps the two buttons and the three agreement
 * views to their own callbacks, and the dialog never dismisses itself.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class UserServiceAgreementDialog extends BaseDialog implements View.OnClickListener {
    private View viewDialog;
    private Context mContext;
    private UserServiceAgreementListener mDialogListener;
    private boolean mIsCancelableOnTouchOut;
    private TextView agreement1;
    private TextView agreement2;
    private TextView agreement3;

    private TextView btn_yes;
    private TextView btn_no;

    private TextView title;

    private String mTitle;

    private TextView updata_content;

    private View content_ly;

    private boolean upDataTag;
    private String upDataContent;

    public UserServiceAgreementDialog(Context context, int theme, boolean cancelableOnTouchOut,
                                      UserServiceAgreementListener dialogListener, DialogInterface.OnCancelListener cancelListener, String title) {
        super(context, theme, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = dialogListener;
        mTitle = title;
        setCancelable(false);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below is dereferenced unconditionally, so the layout must contain
        // all of these ids.
        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_view_agreement_dialog, null);
        setContentView(viewDialog);
        // dialog点击背景是否让其消失
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);
        agreement1 = (TextView) findViewById(R.id.tv_service_agreement1);
        agreement2 = (TextView) findViewById(R.id.tv_service_agreement2);
        agreement3 = (TextView) findViewById(R.id.tv_service_agreement3);

        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_yes = (TextView) findViewById(R.id.btn_yes);

        title = (TextView) findViewById(R.id.title);
        updata_content = (TextView) findViewById(R.id.updata_content);
        content_ly = findViewById(R.id.content_ly);

        title.setText(mTitle);

        // Update mode needs both the flag and text that Utils.isStringEmpty does not report as
        // empty. For example, tag true with empty content falls back to the agreement list. Either
        // way, exactly one of updata_content and content_ly is visible.
        if (upDataTag && !Utils.isStringEmpty(upDataContent)) {
            updata_content.setVisibility(View.VISIBLE);
            content_ly.setVisibility(View.GONE);
            updata_content.setText(upDataContent);
        } else {
            updata_content.setVisibility(View.GONE);
            content_ly.setVisibility(View.VISIBLE);
        }

        agreement1.setOnClickListener(this);
        agreement2.setOnClickListener(this);
        agreement3.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        btn_yes.setOnClickListener(this);

    }

    /**
     * This only stores the values, which onCreate reads. It must be called before the dialog is
     * first shown; later calls change nothing on screen until the content view is built again.
     */
    public void setUpDataView(boolean tag, String content) {
        upDataTag = tag;
        upDataContent = content;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // Each of the five ids maps to its own callback, and any other id is ignored.
        if (v_id == R.id.btn_no) {
            if (mDialogListener != null) {
                mDialogListener.onNoClick();
            }
        } else if (v_id == R.id.btn_yes) {
            if (mDialogListener != null) {
                mDialogListener.onYesClick();
            }
        } else if (v_id == R.id.tv_service_agreement1) {
            mDialogListener.onAgreement1Click();
        } else if (v_id == R.id.tv_service_agreement2) {
            mDialogListener.onAgreement2Click();
        } else if (v_id == R.id.tv_service_agreement3) {
            mDialogListener.onAgreement3Click();
        }
    }

    public interface UserServiceAgreementListener {
        public void onYesClick();

        public void onNoClick();

        public void onAgreement1Click();

        public void onAgreement2Click();

        public void onAgreement3Click();
    }
}
