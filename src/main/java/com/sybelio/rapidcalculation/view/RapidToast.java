package com.sybelio.rapidcalculation.view;

import android.widget.Toast;

import com.sybelio.utils.ContextProvider;

/**
 * Short toasts of the rapid calculation game.
 */
public class RapidToast {

    public static Toast makeText(String message) {
        return Toast.makeText(ContextProvider.getApplicationContext(), message == null ? "" : message, Toast.LENGTH_SHORT);
    }

    public static void show(String message) {
        makeText(message).show();
    }
}
