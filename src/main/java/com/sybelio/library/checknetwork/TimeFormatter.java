/*
 * Turns a time in milliseconds into text by a date pattern, using the device's default locale and
 * time zone.
 */
package com.sybelio.library.checknetwork;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of the network check's files and reports. */
public final class TimeFormatter {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private TimeFormatter() {
    }

    public static String format(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
