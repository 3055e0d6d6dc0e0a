/*
 * Converts dp to whole pixels rounding to nearest, and closes a stream while ignoring null and
 * logging an IOException.
 */
package com.sybelio.library.graffiti.util;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers of the graffiti screens.
 */
public class Util {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest; e.g. 9 dp at density 1.5
        // is 13.5, plus 0.5 gives 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
