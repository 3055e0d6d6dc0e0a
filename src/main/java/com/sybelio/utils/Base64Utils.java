package com.sybelio.utils;

/** Base64 of bytes and of whole files. */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    /** The Base64 text of the bytes (same as encodeToString). */
    public static String encode(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    /** The Base64 text of a file's content, or null when it cannot be read. */
    public static String encodeFile(String path) {
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
