/*
 * Forwards every broadcast it receives to the IntentListener given at construction, passing only
 * the Intent and dropping the Context; with a null listener, broadcasts are ignored.
 */
package com.sybelio.zalrerex.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HtSystemBroadcastReceiver extends BroadcastReceiver {
    private IntentListener listener;

    public HtSystemBroadcastReceiver(IntentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onIntent(intent);
        }
    }

    public interface IntentListener {
        void onIntent(Intent intent);
    }
}
