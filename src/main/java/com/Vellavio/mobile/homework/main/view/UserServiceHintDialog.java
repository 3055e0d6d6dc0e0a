/*
 * Shows a non-cancelable yes/no hint dialog and passes taps to a UserServiceHintListener. The
 * showTip flag given at construction sets the no button's label and whether the tip line appears.
 * onCreate inflates the layout, wires both buttons to onClick and applies the flag once. onClick
 * maps each button id to its callback and leaves dismissal to the listener.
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

public class UserServiceHintDialog extends BaseDialog implements View.OnClickListener {
    private View viewDialog;
    private Context mContext;
    private UserServiceHintListener mDialogListener;
    private boolean mIsCancelableOnTouchOut;

    private TextView btn_yes;
    private TextView btn_no;

    private TextView tv_tip;

    /**
     * Only onCreate reads this value, so it is fixed once the dialog's views are built.
     */
    private boolean mShowTipe = false;

    public UserServiceHintDialog(Context context, int theme, boolean cancelableOnTouchOut, UserServiceHintListener dialogListener, DialogInterface.OnCancelListener cancelListener, boolean showTip) {
        super(context, theme, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = dialogListener;
        mShowTipe = showTip;
        // Back-key cancellation is off, so the cancel listener fires only on an explicit cancel().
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
        viewDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_view_hint_dialog, null);
        setContentView(viewDialog);
        // dialog点击背景是否让其消失
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        btn_yes = (TextView) findViewById(R.id.btn_yes);

        tv_tip = (TextView) findViewById(R.id.tv_tip);

        btn_yes.setOnClickListener(this);
        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_no.setOnClickListener(this);
        // When the tip is shown, the no button reads 仍不同意 ("still disagree") and the tip is
        // visible. Otherwise the button reads 退出软件 ("exit the app") and the tip is set to GONE,
        // removing it from the layout.
        if (mShowTipe) {
            btn_no.setText("仍不同意");
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            btn_no.setText("退出软件");
            tv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.btn_yes) {
            if (mDialogListener != null) {
                mDialogListener.onYesClick();
            }
        } else if (v_id == R.id.btn_no) {
            if (mDialogListener != null) {
                mDialogListener.onNoClick();
            }
        }
    }

    public interface UserServiceHintListener {
        public void onYesClick();

        public void onNoClick();
    }


}
