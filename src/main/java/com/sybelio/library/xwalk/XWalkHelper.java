/*
 * Decides whether the XWalk web view can be used on this device, and wraps its setup, cache
 * clearing and teardown. Each availability check runs the same gate: an ARM CPU, no earlier
 * failure recorded in the shared static flag, and then tryLoadXWalkLibrary, which rejects listed
 * devices and otherwise loads the library by reflection. canUseXWalkForUrl adds a blacklist read
 * from shared preferences. The init and cache methods set the failure flag when XWalk throws
 * AssertionError, so later checks return false for the rest of the process.
 */
package com.sybelio.library.xwalk;

import android.content.Context;
import android.webkit.WebView;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;

import java.lang.reflect.Method;

public class XWalkHelper {
    /**
     * Set only when an XWalk call throws AssertionError and never reset here; once true, both
     * canUse methods return false without trying another load.
     */
    public static boolean xwalkLoadFailed = false;

    public static final String APP_TYPE_HOMEWORK = "homework";
    public static final String APP_TYPE_FAIRLAND = "fairland";

    /**
     * Matched in full against the trimmed device name, ignoring case, not as a substring.
     */
    public static final String[] MEIZU_DEVICE_MODELS = {//
            "MEIZU M6", "M1 E", "MX6", "M5 Note", "M3 Max", "M6 Note", "Meizu S6", "M6",//
    };

    /**
     * 初始化XWalk.
     */
    public static void initXWalk(Context context) {
        if (canUseXWalk(context)) {
            try {
                XWalkPreferences.setValue("animatable-xwalk-view", true);
                if (BaseAppInfoConfig.isTestEnv()) {
                    XWalkPreferences.setValue("remote-debugging", true);
                }
            } catch (AssertionError e) {
                // Only AssertionError marks XWalk as failed; any other Throwable is swallowed and
                // leaves the flag unchanged.
                xwalkLoadFailed = true;
                LogHandlerManager.onEventInfo("xwalk", "xwalk_load_error", e.getMessage());
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * 清除XWalk/系统webView本地缓存.
     */
    public static void clearXWalkCache(Context context) {
        // Both caches share one try block, so if creating or clearing the XWalkView throws, the
        // system WebView cache is not cleared either.
        try {
            if (canUseXWalk(context)) {
                XWalkView xWebView = new XWalkView(context);
                xWebView.clearCache(true);
                xWebView.onDestroy();
            }
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
        } catch (AssertionError e) {
            xwalkLoadFailed = true;
            LogHandlerManager.onEventInfo("xwalk", "xwalk_load_error", e.getMessage());
        } catch (Throwable e) {
        }
    }

    /**
     * The blacklist is checked before the library load, so a blacklisted device never triggers a
     * load.
     */
    public static boolean canUseXWalkForUrl(Context context, String url) {
        if (Utils.getCpuArchitecture().contains("arm") && !xwalkLoadFailed && isCrosswalkAllowed(url)) {
            return tryLoadXWalkLibrary(context);
        }
        return false;
    }

    /**
     * 是否能够使用XWalk
     */
    public static boolean canUseXWalk(Context context) {
        if (Utils.getCpuArchitecture().contains("arm") && !xwalkLoadFailed) {
            return tryLoadXWalkLibrary(context);
        } else {
            return false;
        }
    }

    /**
     * Checks neither the CPU nor the failure flag, so the release methods that call it directly
     * still attempt a load.
     */
    private static boolean tryLoadXWalkLibrary(Context context) {
        try {
            if (DeviceInfoManager.getDeviceInfo().getDeviceName().trim().toLowerCase().contains("evk_mx6sl")) {
                return false;
            }
            String androidVersion = DeviceInfoManager.getDeviceInfo().getAndroidVersion().trim().toLowerCase();
            for (String model : MEIZU_DEVICE_MODELS) {
                // For example, device "M6" on Android "7.1.1" is rejected, while "M6 Note" on
                // "8.0" passes.
                if (model.equalsIgnoreCase(DeviceInfoManager.getDeviceInfo().getDeviceName().trim())
                        && androidVersion.contains("7.")) {
                    // 魅族部分机型在 7.x 系统上不使用XWalk
                    return false;
                }
            }

            Class<?> xwalkViewDelegateClass = Class.forName("org.xwalk.core.internal.XWalkViewDelegate");
            Method method = xwalkViewDelegateClass.getDeclaredMethod("loadXWalkLibrary", Context.class);
            // loadXWalkLibrary is invoked as a static method, so the class object passed as
            // receiver is ignored; any failure, including a missing class, yields false.
            return (Boolean) method.invoke(xwalkViewDelegateClass, context);
        } catch (Throwable t) {
            return false;
        }
    }

    private static boolean isCrosswalkAllowed(String url) {
        String black_crosswalk_list;
        // The url argument is compared with the app type, so only "fairland" reads the separate
        // list; any other value reads the default one.
        if (Utils.isStringEquals(url, APP_TYPE_FAIRLAND)) {
            black_crosswalk_list = SharedPreferencesManager.getString("shared_preferences_set",
                    "shared_user_crosswalk_list_wonder", "");
        } else {
            black_crosswalk_list = SharedPreferencesManager.getString("shared_preferences_set",
                    "shared_user_crosswalk_list", "");
        }
        String deviceModel = DeviceInfoManager.getDeviceInfo().getDeviceName().trim().toLowerCase();
        String oSVersion = DeviceInfoManager.getDeviceInfo().getAndroidVersion().trim().toLowerCase();

        if (!Utils.isStringEmpty(black_crosswalk_list)) {
            // Entries are "model:version" pairs separated by commas; for example "mx6:7.,all:4.4"
            // blocks any device whose name contains mx6 on a 7.x version, and every device whose
            // version contains 4.4.
            String crosswalks[] = black_crosswalk_list.split(",");
            if (crosswalks != null && crosswalks.length > 0) {
                for (String crosswalk : crosswalks) {
                    String[] split = crosswalk.split("\\:");
                    // Entries without exactly two parts are ignored; because split drops trailing
                    // empty strings, "mx6:" yields one part and is skipped.
                    if (split.length == 2) {
                        String crosswalkModel = split[0].trim().toLowerCase();
                        String crosswalkOSVersion = split[1].trim().toLowerCase();
                        if ((deviceModel.contains(crosswalkModel) || Utils.isStringEquals(crosswalkModel, "all"))
                                && (oSVersion.contains(crosswalkOSVersion) || Utils.isStringEquals(crosswalkOSVersion,
                                        "all"))) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 释放webview相关资源.
     */
    public static void releaseProxyWebView(Context context) {
        try {
            // Only acts when a proxy is in use; a temporary XWalkBaseWebView is built and
            // destroyed, and any error is printed and ignored.
            boolean isUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
            if (tryLoadXWalkLibrary(context) && isUseProxy) {
                XWalkBaseWebView tempWebView = new XWalkBaseWebView(context, null);
                tempWebView.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放webView本地相关资源.
     */
    public static void releaseXWalkWebView(Context context) {
        try {
            if (tryLoadXWalkLibrary(context)) {
                XWalkBaseWebView tempWebView = new XWalkBaseWebView(context, null);
                // The shared JsCallNativeFunction instance is released and cleared between
                // creating and destroying the temporary view; this method catches Exception only,
                // so an Error such as AssertionError propagates.
                JsCallNativeFunction.getInstance().release();
                JsCallNativeFunction.getInstance().clear();
                tempWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
