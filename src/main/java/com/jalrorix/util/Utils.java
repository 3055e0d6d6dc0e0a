package com.jalrorix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.brirafen.tools.preferences.AppPreferences;
import com.brirafen.tools.utils.UserUtils;
import com.google.gson.Gson;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.util.network.NetworkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jalrorix.sdk.SDKController;

/**
 * Utilities of the book library: sizes and screen facts, the logged-in user, app and device facts,
 * click throttling, toasts and keyboard, and the score lines that turn an evaluation score (0-100)
 * into stars.
 */
public final class Utils {

    private static final String TAG = "Utils";

    /** Star display of a score, from no star to three stars in half steps. */
    public enum STAR_STATUS {
        STAR0, STAR05, STAR10, STAR15, STAR20, STAR25, STAR30
    }

    /** A score from this line up earns the second star. */
    private static final int SECOND_STAR_SCORE = 60;
    /** A score from this line up earns the third star. */
    private static final int THIRD_STAR_SCORE = 80;

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long FREQUENT_CLICK_INTERVAL = 1000;
    /** Last let-through time per calling method, so one action's guard does not refuse another. */
    private static final Map<String, Long> lastFastClickTimes = new HashMap<>();
    private static long lastFrequentClickTime;

    private static final String ENERGY_PREFS = "energy_viewed";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    // ---------------------------------------------------------------- sizes

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int a(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int c(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float pxToSp(Context context, float px) {
        return px2sp(context, px);
    }

    // ---------------------------------------------------------------- screen

    /** Width and height of the display area given to apps, in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int[] screenSize(Context context) {
        return getScreenSize(context);
    }

    public static int[] getScreenWidthAndHeight(Context context) {
        return getScreenSize(context);
    }

    public static int[] f(Context context) {
        return getScreenSize(context);
    }

    /** Width and height of the whole display including system bars, in pixels. */
    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenSize(context);
        }
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        display.getRealSize(point);
        return new int[]{point.x, point.y};
    }

    /** A pad: the screen's shortest side is at least 600 dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static boolean e(Context context) {
        return isPad(context);
    }

    /** Density bucket: 0 ldpi, 1 mdpi, 2 hdpi, 3 xhdpi, 4 xxhdpi, 5 xxxhdpi. */
    public static int getScreenLevel(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) return 0;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return 1;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return 2;
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return 3;
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return 4;
        return 5;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** The space the status bar takes at the top of the screen. */
    public static int getScreenTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    /** The space a navigation bar takes at the bottom of the screen (0 without one). */
    public static int getScreenBottomInset(Context context) {
        int[] real = getRealScreenSize(context);
        int[] app = getScreenSize(context);
        return Math.max(0, real[1] - app[1] - getStatusBarHeight(context));
    }

    /** The display is taller (or wider) than the area given to apps by a navigation bar. */
    public static boolean hasNavigationBar(Activity activity) {
        int[] real = getRealScreenSize(activity);
        int[] app = getScreenSize(activity);
        return real[1] > app[1] + getStatusBarHeight(activity) || real[0] > app[0];
    }

    public static boolean isNavigationBarShown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets != null) {
            return insets.getStableInsetBottom() > 0 || insets.getStableInsetRight() > 0;
        }
        return hasNavigationBar(activity);
    }

    private static DisplayCutout cutoutOf(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static boolean hasNotch(Activity activity) {
        return cutoutOf(activity) != null;
    }

    public static boolean isNotchScreen(Context context) {
        return context instanceof Activity && hasNotch((Activity) context);
    }

    /** The notch area is used by the window (it is not hidden behind a black band). */
    public static boolean isNotchShown(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !hasNotch(activity)) {
            return false;
        }
        int mode = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
        return mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = cutoutOf(activity);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Hides status and navigation bars; they come back for a while on a swipe from the edge. */
    public static void hideSystemBars(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static boolean isNightMode() {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    // ---------------------------------------------------------------- user

    /** Id of the logged-in user, "0" when nobody is logged in. */
    public static String getUserId() {
        String id = UserUtils.getUserId();
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    public static String getUserId(Context context) {
        return getUserId();
    }

    public static String getLoginUserId() {
        return getUserId();
    }

    public static String getUid() {
        return getUserId();
    }

    public static String getUserName() {
        return UserUtils.getUserNickName();
    }

    /** The user id as a number, for the token helpers (0 when nobody is logged in). */
    public static long getUtk(Context context) {
        return AppPrefs.getUserId(context);
    }

    /** Fallback user id of the book preferences: the logged-in user's, or 0. */
    public static long getDefaultLong() {
        String id = UserUtils.getUserId();
        try {
            return TextUtils.isEmpty(id) ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Fallback session id of the book preferences: the logged-in user's, or "". */
    public static String getDefaultString() {
        return UserUtils.getSessionId();
    }

    /** Per-user prefix of preference keys. */
    public static String getKeyPrefix() {
        return getUserId() + "_";
    }

    /** Per-user part of report keys. */
    public static String f() {
        return getUserId();
    }

    public static Object loadUser() {
        return UserUtils.getUserInfo();
    }

    public static Object getUserInfo() {
        return UserUtils.getUserInfo();
    }

    /** Whether a user is logged in. */
    public static boolean ensureLogin() {
        return UserUtils.isLogin();
    }

    // ---------------------------------------------------------------- app and device

    public static Context getAppContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A context wrapper other than an activity, service or application (e.g. a themed wrapper). */
    public static boolean isWrappedContext(Context context) {
        return context instanceof ContextWrapper && !(context instanceof Activity)
                && !(context instanceof Service) && !(context instanceof Application);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    /** "3.12.5" becomes 31205: each part after the first takes two digits. */
    public static int versionToInt(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        int result = 0;
        for (String part : version.split("\\.")) {
            int value = 0;
            try {
                value = Integer.parseInt(part.replaceAll("\\D", ""));
            } catch (NumberFormatException ignored) {
            }
            result = result * 100 + value;
        }
        return result;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug(Context context) {
        return isDebuggable(context);
    }

    public static boolean isDebugMode(Context context) {
        return isDebuggable(context);
    }

    public static boolean isTestEnvironment(Context context) {
        return SDKController.DEBUG && !AppPreferences.INSTANCE.getReleaseEnv() && AppPreferences.INSTANCE.getTestEnv();
    }

    public static boolean isPreEnvironment(Context context) {
        return SDKController.DEBUG && !AppPreferences.INSTANCE.getReleaseEnv() && AppPreferences.INSTANCE.getPreviewEnv();
    }

    /** API base URL of the selected environment. */
    public static String getBaseUrl(Context context) {
        NetworkConfig.init();
        return NetworkConfig.getBaseUrl();
    }

    /** Makes sure the network settings are worked out before a request. */
    public static void prepare() {
        NetworkConfig.init();
    }

    /** Whether this app has a process in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Parameters sent with every SDK request: app version, OS, device and user. */
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        Context context = AppContextHolder.getContext();
        if (context != null) {
            params.put("appver", getVersionName(context));
        }
        params.put("appos", Build.VERSION.RELEASE);
        params.put("device", getDeviceModel());
        params.put("brand", getDeviceBrand());
        params.put("user_id", getUserId());
        return params;
    }

    /** User parameters handed to the speech evaluation engine. */
    public static Map<String, Object> getEvalParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", getUserId());
        Context context = AppContextHolder.getContext();
        if (context != null) {
            params.put("device_id", AppPrefs.getDeviceId2(context));
        }
        return params;
    }

    /** A random 16-character string of letters and digits. */
    public static String nonce() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** The device's id (AppPrefs.getDeviceId2), the same on every call; empty without a context. */
    public static String getUniqueId() {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : AppPrefs.getDeviceId2(context);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /** Reads a JSON file into the given class; null when it cannot be read. */
    public static <T> T parseJsonFile(File file, Class<T> cls) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, cls);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "parseJsonFile " + file, e);
            return null;
        }
    }

    /** Logs the current call stack at debug level. */
    public static void trace() {
        if (SDKController.DEBUG) {
            Log.d(TAG, "trace", new Throwable());
        }
    }

    /** Records that the user has looked at today's energy panel. */
    public static void markEnergyViewed() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        context.getSharedPreferences(ENERGY_PREFS, Context.MODE_PRIVATE).edit()
                .putString(getKeyPrefix() + "viewed_day", today).apply();
    }

    /** Sends the tracked events still waiting before the reader leaves for another page. */
    public static void beforeJump() {
        com.jalrorix.tools.EventTracker.flush();
    }

    /** Sends the tracked events still waiting when a book is closed. */
    public static void onBookClosed() {
        com.jalrorix.tools.EventTracker.flush();
    }

    // ---------------------------------------------------------------- clicks, toasts, keyboard

    /** True when the same method calls again within 500 ms of its last call that was let through. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String key = caller.getClassName() + "." + caller.getMethodName();
        Long last = lastFastClickTimes.get(key);
        if (last != null && now - last < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastFastClickTimes.put(key, now);
        return false;
    }

    /** As {@link #isFastClick()} with a one-second window. */
    public static synchronized boolean isFrequentClick() {
        long now = System.currentTimeMillis();
        if (now - lastFrequentClickTime < FREQUENT_CLICK_INTERVAL) {
            return true;
        }
        lastFrequentClickTime = now;
        return false;
    }

    public static void showToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String text) {
        showToast(context, text);
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- scores and stars

    public static int getSecondStarScore() {
        return SECOND_STAR_SCORE;
    }

    public static int getThirdStarScore() {
        return THIRD_STAR_SCORE;
    }

    public static int getTwoStarScore() {
        return SECOND_STAR_SCORE;
    }

    public static int getThreeStarScore() {
        return THIRD_STAR_SCORE;
    }

    public static int getScoreAnimMin() {
        return SECOND_STAR_SCORE;
    }

    public static int getScoreAnimFull() {
        return THIRD_STAR_SCORE;
    }

    public static int getNamiheScoreAnimMin() {
        return SECOND_STAR_SCORE;
    }

    public static int getNamiheScoreAnimFull() {
        return THIRD_STAR_SCORE;
    }

    /** Lowest score that counts as passed. */
    public static int getPassScore() {
        return SECOND_STAR_SCORE;
    }

    public static int getPassScoreLine() {
        return SECOND_STAR_SCORE;
    }

    public static int getHighScoreLine() {
        return THIRD_STAR_SCORE;
    }

    /** Lowest score whose stars fly to the energy bar. */
    public static int getStarScoreThreshold() {
        return SECOND_STAR_SCORE;
    }

    /** Lowest score that earns energy. */
    public static int getEnergyScoreThreshold() {
        return SECOND_STAR_SCORE;
    }

    /** "0星" for 0, "1星" below the second-star line, "2星" below the third, else "3星". */
    public static String getStarLevel(int score) {
        if (score <= 0) return "0星";
        if (score < SECOND_STAR_SCORE) return "1星";
        if (score < THIRD_STAR_SCORE) return "2星";
        return "3星";
    }

    public static String getStarLevel(float score) {
        return getStarLevel((int) score);
    }

    public static String getScoreStarLevel(int score) {
        return getStarLevel(score);
    }

    public static String getNamiheStarLevel(int score) {
        return getStarLevel(score);
    }

    /** Half-star steps: 20, 40, 60, 70, 80 and 90 points each add half a star. */
    public static STAR_STATUS getStarStatus(float score) {
        if (score >= 90) return STAR_STATUS.STAR30;
        if (score >= 80) return STAR_STATUS.STAR25;
        if (score >= 70) return STAR_STATUS.STAR20;
        if (score >= 60) return STAR_STATUS.STAR15;
        if (score >= 40) return STAR_STATUS.STAR10;
        if (score >= 20) return STAR_STATUS.STAR05;
        return STAR_STATUS.STAR0;
    }

    public static STAR_STATUS getStarStatus(int score) {
        return getStarStatus((float) score);
    }
}
