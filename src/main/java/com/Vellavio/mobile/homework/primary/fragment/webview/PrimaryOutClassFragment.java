/*
 * Out-of-class web page that turns on confirm-before-quit and tags its origin as "fairland". Its
 * exit dialog shows the supplied quit message, or a default prompt when that is empty. Confirming
 * calls confirmQuit. Cancelling re-hides the system bars in full-screen mode and closes the
 * dialog.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.Utils;

public class PrimaryOutClassFragment extends PrimaryWebViewFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmOnQuit = true;
        fromWhere = "fairland";
    }

    @Override
    protected void showExitConfirmDialog() {
        // Any dialog still on screen is closed before a new one replaces it, so only one exit
        // dialog is visible.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        String quitMsg = "确定退出吗？";
        if (!Utils.isStringEmpty(quitMessage)) {
            quitMsg = quitMessage;
        }
        exitDialog = PrimaryDialogFactory.createNormalAlertDialog(getActivity(), quitMsg, "", new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                confirmQuit();
            }

        }, new DialogFactory.ConfirmListener() {

            @Override
            public void onClick() {
                // In full-screen mode the layout and status-bar full-screen flags are applied
                // again before the dialog closes.
                if (mIsFullScreen) {
                    if (mHydrawWebView != null) {
                        mHydrawWebView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
                exitDialog.dismiss();
            }

        }, true);

        // The show call is guarded so a dialog that is already visible is not shown twice.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }
}
