package com.sybelio.download.update.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sybelio.utils.ContextProvider;

/**
 * Tells the update service when the user comes back to the device (screen unlocked), a moment to
 * look for an update and notify of it; the callback is handed the broadcast's action.
 */
public final class UpdateCheckTrigger {

    public interface Callback {
        void onTrigger(String state);
    }

    private static final UpdateCheckTrigger sInstance = new UpdateCheckTrigger();

    private Callback mCallback;
    private boolean mStarted;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCallback != null && intent != null) {
                mCallback.onTrigger(intent.getAction());
            }
        }
    };

    private UpdateCheckTrigger() {
    }

    public static UpdateCheckTrigger getInstance() {
        return sInstance;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public synchronized void start() {
        Context context = ContextProvider.getApplicationContext();
        if (mStarted || context == null) {
            return;
        }
        mStarted = true;
        context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
