package com.Vellavio.mobile.homework.util;

import com.sybelio.utils.StringUtils;

import java.util.Locale;

/**
 * Dates and lengths of the older screens.
 */
public final class DateFormatUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private DateFormatUtil() {
    }

    /** The timestamp (milliseconds, as text) in format; "" when it is not a number. */
    public static String formatDate(String millis, String format) {
        return StringUtils.formatTimestamp(millis, format);
    }

    /** A length in seconds as minutes and seconds, "mm:ss". */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
