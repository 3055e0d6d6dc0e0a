package com.jalrorix.util.notch.rom;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads system properties to tell the phone maker's system (EMUI, ColorOS, Smartisan OS).
 */
public final class ByteStreamReader {

    private static Method getMethod;

    private ByteStreamReader() {
    }

    /** Looks up the system-properties reader. */
    public static synchronized void init() {
        if (getMethod != null) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            getMethod = cls.getMethod("get", String.class, String.class);
        } catch (Exception e) {
            getMethod = null;
        }
    }

    /** The property's value, or "" when it is not set or cannot be read. */
    public static String getProp(String key) {
        init();
        if (getMethod == null) {
            return "";
        }
        try {
            Object value = getMethod.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui"));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom"));
    }

    public static boolean isSmartisan() {
        return !TextUtils.isEmpty(getProp("ro.smartisan.version"));
    }
}
