/*
 * Builds short-duration toasts on the application context, so no activity is needed; a null
 * message becomes empty text, and makeToast and show both go through makeText.
 */
package com.sybelio.arithmetic.view;

import android.widget.Toast;

import com.sybelio.utils.ContextProvider;

/**
 * Short toasts of the arithmetic game.
 */
public class ToastUtil {

    public static Toast makeText(String message) {
        return Toast.makeText(ContextProvider.getApplicationContext(), message == null ? "" : message, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(String message) {
        return makeText(message);
    }

    public static void show(String message) {
        makeText(message).show();
    }
}
