package com.sybelio.download.update.config;

import android.content.Context;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.util.Map;

/**
 * What the update and plug-in checks send about the app and its user: the product id (the app
 * sends 100 with its own requests too), the product name (the app key), the user parameters the
 * app hands in, and the md5 of the installed package.
 */
public final class AppBaseLayoutConfig {

    private static final String PRODUCT_ID = "100";

    private static Map<String, String> sUserParams;
    private static boolean sLogin;
    private static volatile String sApkMd5;

    private AppBaseLayoutConfig() {
    }

    public static String getProductId() {
        return PRODUCT_ID;
    }

    public static String getProductName() {
        String key = BaseAppInfoConfig.getAppKey();
        return key == null ? "" : key;
    }

    /**
     * Keeps the map itself, so later changes to it are seen, and starts the update check that
     * these parameters are sent with.
     */
    public static void initUserParams(Map<String, String> params, boolean isLogin) {
        sUserParams = params;
        sLogin = isLogin;
        AppBaseUpdateManager.getInstance().checkUpdate();
    }

    public static Map<String, String> getUserInfoParams() {
        return sUserParams;
    }

    public static boolean isLogin() {
        return sLogin;
    }

    /** The md5 of the installed APK, worked out once (slow: call off the main thread). */
    public static String getApkMD5() {
        if (sApkMd5 == null) {
            Context context = ContextProvider.getApplicationContext();
            if (context != null) {
                sApkMd5 = Utils.MD5File(context.getApplicationInfo().sourceDir);
            }
        }
        return sApkMd5;
    }
}
