/*
 * Warns the user when the device is online over a network other than wifi, either with a confirm
 * dialog that later gives way to toasts, or with a toast alone. Both methods honour the
 * "wifi_tip_enable" preference, which defaults to on. The dialog is kept in a static field so that
 * its confirm listener can dismiss it.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 非 Wifi 环境弹窗辅助类
 */

public class MobileDataTipHelper {
    private static Dialog mobileTipDialog;
    public static void showMobileDataTip(final Context context) {
        boolean isNotice = SharedPreferencesManager.getBoolean("shared_preferences_set", "wifi_tip_enable", true);
        // The warning applies only when enabled, when the network type is not "wifi" and when a
        // network is available; offline, nothing is shown.
        boolean isFirstNotice = isNotice && !Utils.isStringEquals(NetworkUtils.getCurrentNetType(context), "wifi") && NetworkUtils.isNetworkAvailable(context);
        if (isFirstNotice) {
            // Only the confirm button sets this flag to false, so until it is pressed every call
            // builds the dialog again; afterwards a toast is shown instead.
            boolean isSure = SharedPreferencesManager.getBoolean("shared_preferences_set", "is_first_notice", true);
            if (isSure) {
                mobileTipDialog = PrimaryDialogFactory.createNormalAlertDialog(context, "", "建议切换到WIFI环境会更流畅哟!\n继续作业将会耗费流量!", new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        mobileTipDialog.dismiss();
                        SharedPreferencesManager.putBoolean("shared_preferences_set", "is_first_notice", false);
                    }}, null, false);
                // Activity 已结束时不显示弹框
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    // A non-Activity context builds the dialog but never shows it.
                    mobileTipDialog.show();
                }
            } else {
                YQZYToast.getCustomToast("正处于移动网络").show();
            }
        }
    }
    public static void showMobileDataToast(final Context context) {
        boolean isNotice = SharedPreferencesManager.getBoolean("shared_preferences_set", "wifi_tip_enable", true);
        // Checks the same three conditions in another order, but never shows the dialog and
        // ignores "is_first_notice".
        boolean isFirstNotice = !Utils.isStringEquals(NetworkUtils.getCurrentNetType(context), "wifi") && NetworkUtils.isNetworkAvailable(context) && isNotice;
        if (isFirstNotice) {
            YQZYToast.getCustomToast("正处于移动网络").show();
        }
    }
}
