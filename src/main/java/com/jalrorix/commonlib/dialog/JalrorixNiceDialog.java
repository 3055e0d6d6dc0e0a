/*
 * Extends NiceDialog with a retained instance, an optional window gravity and a dismiss callback.
 * A dialog restored from saved state is dismissed at once. Gravity is applied to the window on
 * each start while the activity is alive, and the callback runs after each dismiss.
 */
package com.jalrorix.commonlib.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.othershe.nicedialog.NiceDialog;

public class JalrorixNiceDialog extends NiceDialog {

    private DismissListener dismissListener;

    private int viewId;

    /**
     * -1 keeps the window's own gravity; any other value is written into the window attributes in
     * onStart. Package-private, so it is set from this package.
     */
    int gravity = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes; when restored with saved state the dialog closes
        // itself, allowing state loss so no exception is thrown.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        // Skips window changes once the activity is finishing or destroyed.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (gravity != -1) {
                    layoutParams.gravity = gravity;
                }
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public static JalrorixNiceDialog newInstance() {
        return new JalrorixNiceDialog();
    }

    public interface DismissListener{
        void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    /**
     * Calls the listener after NiceDialog's own dismiss handling; a null listener is skipped.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getView() != null) {
            getView().findViewById(viewId);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
