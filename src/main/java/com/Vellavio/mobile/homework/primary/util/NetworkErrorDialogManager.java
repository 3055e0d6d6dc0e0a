/*
 * A shared manager that reacts to failed requests with one of two dialogs. handleRequestError
 * routes on network availability. With a network, failures are counted, and every third one shows
 * a dialog offering the network check tool. Without a network, a dialog pointing to system
 * settings is shown once, until resetNoNetworkFlag is called. State lives in the instance from
 * getInstance, so counts persist across screens until they are reset or releaseInstance runs.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkToolActivity;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.NetworkUtils;

/**
 * 网络异常最近连续多次失败后，跳出弹窗引导用户检测网络
 */
public class NetworkErrorDialogManager {

    private static NetworkErrorDialogManager instance;
    /**
     * Counts failures since the last reset. It returns to 0 when it reaches MAX_FAILURE_COUNT and
     * when either button of the upload dialog is tapped.
     */
    private int failureCount = 0;
    /**
     * This is set only after the no-network dialog has actually been shown. It is cleared only by
     * resetNoNetworkFlag or by a new instance.
     */
    private boolean noNetDialogShown = false;
    private AlertDialog dialog;
    private static final int MAX_FAILURE_COUNT = 3;

    /**
     * The constructor is public, so an instance made with new keeps its own counters, separate
     * from the shared one.
     */
    public NetworkErrorDialogManager() {
        resetFailureCount();
        resetNoNetworkFlag();
    }

    public synchronized static NetworkErrorDialogManager getInstance() {
        if (instance == null) {
            instance = new NetworkErrorDialogManager();
        }
        return instance;
    }

    public void onUploadFailed(final Context context, String url, int errorCode) {
        failureCount++;
        // Equality is enough because the counter is zeroed right after it reaches 3, so failures
        // 3, 6 and 9 each show the dialog.
        if (failureCount == MAX_FAILURE_COUNT) {
            // Only these three codes also turn on the proxy optimization in CheckNetUtils.
            if (errorCode == 30000
                    || errorCode == 30001
                    || errorCode == 30002) {
                CheckNetUtils checkNetUtils = new CheckNetUtils(context);
                checkNetUtils.enableProxyOptimize();
            }
            // The count is reset before showing, so it restarts even when the dialog is not shown
            // below.
            failureCount = 0;
            final AlertDialog[] built = new AlertDialog[1];
            dialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(
                    context,
                    "",
                    context.getString(R.string.student_upload_failed_dialog_text),
                    new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            failureCount = 0;
                            Intent checkToolIntent = new Intent(context, PrimaryCheckNetWorkToolActivity.class);
                            context.startActivity(checkToolIntent);
                            // dialog is reassigned on each call, so these listeners dismiss
                            // the dialog they were built with.
                            built[0].dismiss();
                        }
                    },
                    new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            failureCount = 0;
                            built[0].dismiss();
                        }
                    },
                    false,
                    context.getString(R.string.student_upload_failed_dialog_network_tool),
                    context.getString(R.string.student_upload_failed_dialog_cancel));
            built[0] = dialog;
            // Showing needs an Activity context that is not finishing; with any other context the
            // dialog is built but never shown.
            if (!dialog.isShowing() && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                dialog.show();
            }
        }
    }

    public void showNoNetworkDialog(final Context context) {
        if (noNetDialogShown) {
            return;
        }
        // Proxy optimization is enabled on every call that gets past the flag, before the dialog
        // is built.
        CheckNetUtils checkNetUtils = new CheckNetUtils(context);
        checkNetUtils.enableProxyOptimize();

        final AlertDialog[] built = new AlertDialog[1];
        dialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(
                context,
                "",
                context.getString(R.string.student_no_net_dialog_text),
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // This catches a failure to start the settings screen, for example when no
                        // activity handles ACTION_SETTINGS.
                        try {
                            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(settingsIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        built[0].dismiss();
                    }
                },
                false,
                context.getString(R.string.student_ok_btn_text),
                context.getString(R.string.student_cancel_btn_text));
        built[0] = dialog;
        if (!dialog.isShowing() && (context instanceof Activity) && !((Activity) context).isFinishing()) {
            dialog.show();
            noNetDialogShown = true;
        }
    }

    /**
     * Clears only the static reference. Existing holders keep using the old instance, and the next
     * getInstance builds a fresh one with its counters reset.
     */
    public void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public void resetFailureCount() {
        failureCount = 0;
    }

    public void resetNoNetworkFlag() {
        noNetDialogShown = false;
    }

    public void handleRequestError(Context context, String url, int errorCode) {
        if (NetworkUtils.isNetworkAvailable()) {
            onUploadFailed(context, url, errorCode);
        } else {
            showNoNetworkDialog(context);
        }
    }

}
