/*
 * Thin helpers for string checks, text conversion and dp sizes, many of them alternative names for
 * a single call into Utils or into valueOf and isEmpty here. The dp conversions without a Context
 * argument read ContextProvider's application context, so init, or ContextProvider.init, has to
 * run before them.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers of the older screens (emptiness, equality, js literals, formatting) and the
 * size conversions they use; the work is shared with Utils.
 */
public final class StringUtils {

    /**
     * A SimpleDateFormat pattern with minute resolution, usable as the format argument of
     * formatTimestamp.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private StringUtils() {
    }

    /** Remembers the application context for the helpers that need one. */
    public static void init(Context context) {
        // Only the first context is kept; a later init leaves an existing application context in
        // place.
        if (ContextProvider.getApplicationContext() == null) {
            ContextProvider.init(context);
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isStringEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Null-safe: two nulls are equal, while null and "" are not.
     */
    public static boolean equals(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static boolean isEqual(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static boolean isEquals(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static boolean isStringEquals(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static boolean contains(String str, String part) {
        return Utils.isStringContains(str, part);
    }

    public static boolean isStringStartWith(String str, String prefix) {
        // False when either side is null; an empty prefix matches any non-null str.
        return str != null && prefix != null && str.startsWith(prefix);
    }

    /** The text of a value, "" for null. */
    public static String valueOf(Object value) {
        // Unlike String.valueOf, null gives "" instead of the text "null".
        return value == null ? "" : String.valueOf(value);
    }

    public static String stringOf(Object value) {
        return valueOf(value);
    }

    public static String toStringValue(Object value) {
        return valueOf(value);
    }

    public static String objectToString(Object value) {
        return valueOf(value);
    }

    /** The string as a quoted JavaScript literal, for building javascript: calls. */
    public static String toJsString(String str) {
        if (str == null) {
            // The bare word null, unquoted, so the built script receives a JavaScript null rather
            // than the string "null".
            return "null";
        }
        // Utils.quote wraps the text in double quotes and escapes backslash, quote and control
        // characters, so a"b becomes "a\"b".
        return Utils.quote(str);
    }

    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            // Form encoding: "a b&c" gives "a+b%26c", and non-ASCII characters become percent
            // escapes of their UTF-8 bytes.
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            // On failure the text is returned unencoded.
            return str;
        }
    }

    /** A millisecond timestamp (as text) in the given date format; "" when it is not a number. */
    public static String formatTimestamp(String timestamp, String format) {
        try {
            // A null timestamp, text such as "abc" and an invalid format pattern all throw here or
            // in the formatter, and the catch turns each of them into "".
            long millis = Long.parseLong(timestamp.trim());
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMetaDataValue(Context context, String key) {
        return Utils.getMetaData(context, key);
    }

    public static String getAppVersion(Context context) {
        return Utils.getVersionName(context);
    }

    public static boolean checkFileMd5(String path, String md5) {
        return Utils.isSameMD5(path, md5);
    }

    public static void createShortcut(Activity activity, Class<?> clazz, String name, int iconRes, boolean checkDuplicate) {
        Utils.addShortcut(activity, clazz, name, iconRes, checkDuplicate);
    }

    /** Whether the app with this package name is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty package name returns false without asking the PackageManager.
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed or
            // not visible to this app, and the catch turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return Utils.getImageAbsolutePath(context, uri);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return Utils.getImageAbsolutePath(context, uri);
    }

    /**
     * Reads ContextProvider's application context, so init or ContextProvider.init has to have run
     * first.
     */
    public static int dip2px(float dp) {
        return Utils.dip2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return Utils.dip2px(context, dp);
    }

    public static int dp2px(float dp) {
        return Utils.dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return Utils.dip2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static int dipToPx(float dp) {
        return Utils.dip2px(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }
}
