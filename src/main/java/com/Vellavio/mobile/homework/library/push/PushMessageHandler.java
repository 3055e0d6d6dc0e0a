package com.Vellavio.mobile.homework.library.push;

import android.content.Context;
import android.os.Bundle;

import com.sybelio.library.jpush.PushEventDispatcher;

/**
 * Hands a JPush custom message (the extras of the receiver's intent) to the push listeners
 * registered with PushEventDispatcher (the primary PushNotificationManager).
 */
public class PushMessageHandler {

    private static final PushMessageHandler INSTANCE = new PushMessageHandler();

    private PushMessageHandler() {
    }

    public static PushMessageHandler getInstance() {
        return INSTANCE;
    }

    public void handleMessage(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        PushEventDispatcher.getInstance().dispatchMessage(context, bundle);
    }
}
