package com.Vellavio.mobile.homework.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting of the student library: record timers, day headers of lists and
 * media durations.
 */
public final class DateUtil {

    /** Pattern used when a caller passes no pattern. */
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    private DateUtil() {
    }

    /** A recorded time in seconds as mm:ss, e.g. 75 gives "01:15". */
    public static String showRecordTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A duration in milliseconds as mm:ss. */
    public static String getMMSS(long durationMs) {
        return showRecordTime((int) (Math.max(durationMs, 0) / 1000));
    }

    /** True when both times (ms) fall on the same calendar day. */
    public static boolean isOneDay(long firstMs, long secondMs) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMs);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMs);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** A time (ms) in the pattern; an empty pattern gives DEFAULT_DATE_FORMAT. */
    public static String longTimetoString(long timeMs, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_DATE_FORMAT;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMs));
    }
}
