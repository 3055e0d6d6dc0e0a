package com.jalrorix.util;

/**
 * MD5 of a text as 32 lower-case hex digits.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String getMd5(String text) {
        return i.a(text);
    }
}
