package com.jalrorix.commonlib.activity;

import android.content.pm.ActivityInfo;

import androidx.core.view.WindowCompat;

import com.jalrorix.commonlib.dialog.DialogUtil;

/**
 * Activity base with the window settings the library's pages use: status-bar icon colour and
 * screen orientation.
 */
public abstract class AbsFunctionActivity extends AbsFoundationActivity {

    /** Dark status-bar icons (for a light bar) when dark is true. */
    public void setDarkStatusIcon(boolean dark) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
    }

    /** Locks portrait when portrait is true, landscape otherwise. */
    public void setOrientation(boolean portrait) {
        setOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Sets the requested orientation (an ActivityInfo.SCREEN_ORIENTATION_ value). */
    public void setOrientation(int orientation) {
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }
    }

    private DialogUtil.LoadingDialog progressDialog;

    /** Shows the loading dialog with the text until hideProgress; a second call replaces the first. */
    public void showProgress(String text) {
        hideProgress();
        progressDialog = DialogUtil.showLoadingDialog(this, text, false, null);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
