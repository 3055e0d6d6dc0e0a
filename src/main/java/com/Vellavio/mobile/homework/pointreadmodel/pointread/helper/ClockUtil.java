package com.Vellavio.mobile.homework.pointreadmodel.pointread.helper;

/**
 * The time stamps the point-read statistics carry (milliseconds since 1970, as text).
 */
public class ClockUtil {

    private ClockUtil() {
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String currentTime() {
        return now();
    }
}
