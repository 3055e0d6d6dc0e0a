/*
 * True for null or zero-length text; whitespace counts as not empty.
 */
package com.jalrorix.tools;

/**
 * Emptiness check of strings.
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
