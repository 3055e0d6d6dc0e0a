package com.Vellavio.mobile.homework.library.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.XWalkCommonWebView;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.hydra.IHydraWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Small helpers of the student library: server type, H5 URLs and init parameters, screen
 * brightness, bitmap sampling, background jobs and third-party apps.
 */
public class ToolUtil {

    private static final String PREFS_SET = "shared_preferences_set";

    protected ToolUtil() {
    }

    /**
     * Server type for logs and CDN checks: "test" (test or custom server), "staging" or "prod".
     */
    public static String judgeType() {
        int type = StudentConfig.getServerType();
        if (type == StudentConfig.SERVER_TEST || type == StudentConfig.SERVER_CUSTOM) {
            return "test";
        }
        if (type == StudentConfig.SERVER_STAGING) {
            return "staging";
        }
        return "prod";
    }

    /**
     * Appends the app's default query parameters (app key and version) to an H5 URL, keeping
     * those already present.
     */
    public static String buildUrlByDefaultParams(String url) {
        if (Utils.isStringEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (uri.isHierarchical() && uri.getQueryParameter("app_key") == null) {
            builder.appendQueryParameter("app_key", StudentConfig.APP_KEY);
        }
        Context context = ContextProvider.getApplicationContext();
        if (context != null && uri.isHierarchical() && uri.getQueryParameter("app_version") == null) {
            builder.appendQueryParameter("app_version", Utils.getVersionName(context));
        }
        return builder.build().toString();
    }

    /**
     * Init parameters handed to an H5 page: the given JSON (may be empty) completed with the
     * domain, image domain, app key and version, and the user's stage when one is loaded.
     */
    public static String buildInitParams(String params) {
        JSONObject object;
        try {
            object = Utils.isStringEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        try {
            if (!object.has("domain")) {
                object.put("domain", changeWebviewHost(StudentConfig.YR_HOST));
            }
            if (!object.has("img_domain")) {
                object.put("img_domain", changeImgScheme(SharedPreferencesManager.getString(PREFS_SET,
                        "img_domain_path", "")));
            }
            if (!object.has("app_key")) {
                object.put("app_key", StudentConfig.APP_KEY);
            }
            Context context = ContextProvider.getApplicationContext();
            if (!object.has("app_version") && context != null) {
                object.put("app_version", Utils.getVersionName(context));
            }
            UserInfoItem item = UserInfoData.getInstance().getUserInfoItem();
            if (item != null && !object.has("ktwelve")) {
                object.put("ktwelve", item.getKtwelve());
            }
            object.put("server_type", judgeType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The host (and port) of a URL without its scheme: "https://www.a.example" gives
     * "www.a.example".
     */
    public static String changeWebviewHost(String host) {
        if (Utils.isStringEmpty(host)) {
            return "";
        }
        Uri uri = Uri.parse(host);
        if (uri.getHost() == null) {
            return host;
        }
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    /**
     * Puts an image (CDN) URL on the scheme the app currently uses.
     */
    public static String changeImgScheme(String url) {
        if (Utils.isStringEmpty(url)) {
            return url;
        }
        int index = url.indexOf("://");
        String scheme = StudentConfig.YR_SMBLOG_SCHEME;
        if (index <= 0 || Utils.isStringEmpty(scheme)) {
            return url;
        }
        return scheme + url.substring(index);
    }

    /**
     * True when H5 pages should run without hardware acceleration. The stored web view switch wins
     * over the device default, as in CommonWebView.
     */
    public static boolean isCloseHardwareAccelerator() {
        return !SharedPreferencesManager.getBoolean(PREFS_SET, "SHARED_PREFERENCE_WEBVIEW_HARDWARE_SWITCH",
                !Utils.isCloseHardwareAccelerator());
    }

    /**
     * A web view for the given core: Crosswalk for "crosswalk" (or "xwalk"), the system web view
     * otherwise.
     */
    public static IHydraWebView getWebView(Activity activity, String core) {
        if (core != null && (core.equalsIgnoreCase("crosswalk") || core.equalsIgnoreCase("xwalk"))) {
            return (IHydraWebView) new XWalkCommonWebView(activity, null);
        }
        return (IHydraWebView) new CommonWebView(activity, null);
    }

    /** Sets the system brightness mode (0 manual, 1 automatic) where the app may write settings. */
    public static void setScreenMode(Context context, int mode) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The system brightness, 0 to 255. */
    public static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return 255;
        }
    }

    /**
     * Sets the brightness of the activity's window: a fraction 0..1 (values above 1 are read as
     * 0..255); a negative value gives the window back the system brightness.
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (brightness > 1f) {
            brightness = Math.min(brightness, 255f) / 255f;
        }
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(brightness, 0.01f);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A power-of-two sample size that keeps the decoded bitmap within maxNumOfPixels pixels
     * (-1: no limit) and its shorter side at least minSideLength (-1: no limit).
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initial = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        if (initial <= 8) {
            int size = 1;
            while (size < initial) {
                size <<= 1;
            }
            return size;
        }
        return (initial + 7) / 8 * 8;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upper = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upper < lower) {
            return lower;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        return minSideLength == -1 ? lower : upper;
    }

    /**
     * Runs job on a background thread; with an activity, a progress dialog with the message shows
     * until the job ends.
     */
    public static void startBackgroundJob(final Activity activity, String message, final Runnable job) {
        final ProgressDialog dialog;
        if (activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, message, true, false);
        } else {
            dialog = null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } finally {
                    if (dialog != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Opens the installed app of the package, or the download URL in the browser when it is not
     * installed.
     */
    public static void openOrDownloadThirdApp(Context context, String packageName, String downloadUrl) {
        Intent launch = Utils.isStringEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return;
        }
        if (!Utils.isStringEmpty(downloadUrl)) {
            try {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when an activity of the class is the base or top of one of the app's tasks.
     */
    public static boolean isExitActivity(Context context, Class<?> activityClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ComponentName target = new ComponentName(context, activityClass);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            try {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (target.equals(info.baseActivity) || target.equals(info.topActivity)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
