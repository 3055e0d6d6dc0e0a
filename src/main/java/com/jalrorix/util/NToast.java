/*
 * Shows a short toast through the application context, and does nothing when the context is null
 * or the text is null or empty.
 */
package com.jalrorix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the book pages.
 */
public final class NToast {

    private NToast() {
    }

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
