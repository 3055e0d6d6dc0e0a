/*
 * Shows a non-cancelable dialog with yes and no buttons and a service-agreement link, and passes
 * each tap to an UnderageProtectListener. The constructor stores the context and listener.
 * onCreate inflates the layout and registers this class as the click listener of all three views.
 * onClick maps the tapped view id to one listener callback. A click never closes the dialog by
 * itself, so the listener has to call dismiss or cancel.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class UnderageProtectDialog extends BaseDialog implements View.OnClickListener {
    private View viewDialog;
    private Context mContext;
    private UnderageProtectListener mDialogListener;
    private boolean mIsCancelableOnTouchOut;

    private TextView btn_yes;
    private TextView btn_no;

    public UnderageProtectDialog(Context context, int theme, boolean cancelableOnTouchOut,
                                 UnderageProtectListener dialogListener, DialogInterface.OnCancelListener cancelListener) {
        super(context, theme, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = dialogListener;
        // With cancelable set to false the back key does not close the dialog, and the optional
        // cancel listener runs only when cancel() is called in code.
        setCancelable(false);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so layout params on its root are ignored. Each
        // id looked up below must exist in this layout, because every lookup result is
        // dereferenced at once.
        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_underage_protect_dialog, null);
        setContentView(viewDialog);
        // dialog点击背景是否让其消失
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        btn_yes = (TextView) findViewById(R.id.btn_yes);
        btn_no = (TextView) findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        findViewById(R.id.tv_service_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below are ignored, and a null listener turns every tap into a no-op.
        int v_id = v.getId();
        if (v_id == R.id.btn_yes) {
            if (mDialogListener != null) {
                mDialogListener.onYesClick();
            }
        } else if (v_id == R.id.btn_no) {
            if (mDialogListener != null) {
                mDialogListener.onNoClick();
            }
        } else if (v_id == R.id.tv_service_agreement) {
            if (mDialogListener != null) {
                mDialogListener.onServiceAgreementClick();
            }
        }
    }

    public interface UnderageProtectListener {
        public void onYesClick();

        public void onNoClick();

        public void onServiceAgreementClick();
    }
}
