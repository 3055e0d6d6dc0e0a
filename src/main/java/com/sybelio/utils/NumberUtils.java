package com.sybelio.utils;

/**
 * Number helpers.
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /** part as a percentage of total (0 when total is 0). */
    public static int percent(int part, int total) {
        if (total == 0) {
            return 0;
        }
        return (int) (part * 100L / total);
    }
}
