package com.sybelio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts. Timestamps are milliseconds.
 */
public class DateUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_TIME_FORMAT_TIME = "yyyy-MM-dd HH:mm";

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    protected DateUtil() {
    }

    public static String longTimetoString(long millis, String format) {
        if (Utils.isStringEmpty(format)) {
            format = DEFAULT_TIME_FORMAT_TIME;
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    public static String getStringToday(String format) {
        return longTimetoString(System.currentTimeMillis(), format);
    }

    /** A millisecond timestamp given as text, in format; "" when it is not a number. */
    public static String getTimeToDateFormat(String millis, String format) {
        try {
            return longTimetoString(Long.parseLong(millis.trim()), format);
        } catch (Exception e) {
            return "";
        }
    }

    /** A date text in one format rewritten in another; the input when it does not parse. */
    public static String getStringDateFormat(String date, String fromFormat, String toFormat) {
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toFormat, Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /** True when the time lies more than a day back. */
    public static boolean isOutOneDay(long millis) {
        return System.currentTimeMillis() - millis > ONE_DAY;
    }

    /** Seconds as "mm:ss" (minutes may pass 59). */
    public static String toTimeFormSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds as "mm:ss". */
    public static String toTime(long millis) {
        return toTimeFormSecond(millis / 1000);
    }

    /** A recording length in seconds as "mm:ss". */
    public static String showRecordTime(long seconds) {
        return toTimeFormSecond(seconds);
    }
}
