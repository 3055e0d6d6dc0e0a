package com.sybelio.utils;

import java.io.Closeable;

/** Stream helpers. */
public final class IOUtils {

    private IOUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing more can be done with a stream that fails to close
        }
    }
}
