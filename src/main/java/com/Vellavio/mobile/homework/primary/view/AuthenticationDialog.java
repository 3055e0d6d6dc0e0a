/*
 * Shows a yes/no dialog built from a layout file and reports which button was tapped to an
 * AuthenticationDialogListener. onCreate looks up both buttons and wires them to this class, so
 * clicks only arrive after the dialog has been created.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class AuthenticationDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;

    private View viewDialog;
    private TextView btn_yes, btn_no;

    private boolean mIsCancelableOnTouchOut;
    private AuthenticationDialogListener mDialogListener;

    public AuthenticationDialog(Context context, int themeId, boolean isCancelableOnTouchOut, AuthenticationDialogListener dialogListener, DialogInterface.OnCancelListener cancelListener) {
        super(context, themeId, DialogPriority.HIGHEST);
        mContext = context;
        mDialogListener = dialogListener;
        // Back-press cancel is switched off, so the optional cancel listener fires only when
        // cancel() is called from code.
        setCancelable(false);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated with a null parent because setContentView is what attaches it to
        // the dialog window.
        viewDialog = inflater.inflate(R.layout.layout_view_authentication_dialog, null);
        setContentView(viewDialog);
        setCanceledOnTouchOutside(mIsCancelableOnTouchOut);

        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_yes = (TextView) findViewById(R.id.btn_yes);
        btn_no.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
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
    public void onClick(View view) {
        // Neither branch dismisses the dialog, so the listener has to call dismiss() itself. With
        // a null listener a tap does nothing.
        int id = view.getId();
        if (id == R.id.btn_no) {
            if (mDialogListener != null)
                mDialogListener.onNoClick();
        } else if (id == R.id.btn_yes) {
            if (mDialogListener != null)
                mDialogListener.onYesClick();
        }
    }


    public interface AuthenticationDialogListener {
        void onYesClick();
        void onNoClick();
    }

}
