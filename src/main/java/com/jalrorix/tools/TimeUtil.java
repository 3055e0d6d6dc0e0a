package com.jalrorix.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the book pages: "yyyy-MM-dd HH:mm:ss" stamps and countdowns.
 */
public final class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    /** The time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** A "yyyy-MM-dd HH:mm:ss" text in milliseconds, or 0 when it cannot be read. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A countdown such as "还剩1天02:03:04" (days only when there are any), from milliseconds left. */
    public static String formatCountdown(long millis, String prefix) {
        long totalSeconds = Math.max(0, millis / 1000);
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        if (days > 0) {
            sb.append(days).append('天');
        }
        sb.append(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
        return sb.toString();
    }
}
