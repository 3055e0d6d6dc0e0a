package com.Vellavio.mobile.homework.library.utils;

import java.util.Calendar;

/**
 * Time helpers of the student library.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /** True when time (milliseconds) lies on a day before today, so a daily count starts over. */
    public static boolean isExpired(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }
}
