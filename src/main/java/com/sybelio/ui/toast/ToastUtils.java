package com.sybelio.ui.toast;

import android.widget.Toast;

import com.sybelio.utils.ContextProvider;

/** Short toasts of a text on the application context; the caller shows the one it makes. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast makeText(String message) {
        return Toast.makeText(ContextProvider.getApplicationContext(), message == null ? "" : message, Toast.LENGTH_SHORT);
    }
}
