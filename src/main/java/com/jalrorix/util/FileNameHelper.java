package com.jalrorix.util;

/**
 * A file name for a key or URL: its MD5, which is safe on every file system and unique per key.
 */
public final class FileNameHelper {

    private FileNameHelper() {
    }

    public static String toFileName(String key) {
        return i.a(key);
    }
}
