/*
 * A high-priority dialog with one confirm button, built from the permission announcement layout.
 * The constructor records the listener and passes DialogPriority.HIGHEST to BaseDialog. onCreate
 * inflates the layout, stops outside touches from closing it and wires the button to onClick.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class PermissionAnnouncementDialog extends BaseDialog implements
        View.OnClickListener {

    private Context mContext;
    private OnAnnouncementListener mDialogListener;
    private View viewDialog;
    private TextView rightView;

    public interface OnAnnouncementListener {
        void onConfirm();
    }

    public PermissionAnnouncementDialog(Context context, int theme,
                                        OnAnnouncementListener listener) {

        super(context, theme, DialogPriority.HIGHEST);
        this.mContext = context;
        this.mDialogListener = listener;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The dialog closes only when a listener exists, and the listener runs before dismiss;
        // with no listener a tap does nothing.
        if (id == R.id.btn_right) {
            if (mDialogListener != null) {
                mDialogListener.onConfirm();
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDialog = LayoutInflater.from(mContext).inflate(
                R.layout.layout_permission_announce_dialog, null);
        setContentView(viewDialog);
        // Touches outside the dialog are ignored; back-key cancel is not changed here.
        setCanceledOnTouchOutside(false);

        rightView = (TextView) findViewById(R.id.btn_right);
        rightView.setOnClickListener(this);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

}
