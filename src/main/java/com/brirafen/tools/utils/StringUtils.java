/*
 * Emptiness checks on any CharSequence where null counts as empty, so isNotEmpty(null) is false.
 */
package com.brirafen.tools.utils;

/**
 * String checks of the tools library.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
