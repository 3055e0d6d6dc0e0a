/*
 * Extends NiceDialog so that a dialog recreated from saved state closes itself. Each time it
 * starts, it applies the stored gravity value when that value is not -1.
 */
package com.brirafen.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.othershe.nicedialog.NiceDialog;

public class DYNiceDialog  extends NiceDialog {

    /**
     * -1 means keep the window's existing gravity.
     */
    private int gravity=-1;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // A non-null bundle means the fragment is being recreated, so the restored dialog is
        // dismissed; the state-loss variant avoids an exception when state was already saved.
        if (null != savedInstanceState) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        // Window changes are skipped once the host activity is gone, destroyed or finishing.
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (gravity!=-1) {
                attributes.gravity = gravity;
            }
            window.setAttributes(attributes);
        }
    }

    /**
     * Same as calling the constructor directly.
     */
    public static DYNiceDialog createDialog() {
        return new DYNiceDialog();
    }
}
