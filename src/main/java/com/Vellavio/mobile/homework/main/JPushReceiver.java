/*
 * Receives JPush broadcasts and hands custom-message extras to the PushMessageHandler singleton,
 * but only while PushSwitch reports push enabled; every other action is ignored.
 */
package com.Vellavio.mobile.homework.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.push.PushMessageHandler;
import com.Vellavio.mobile.homework.library.push.PushSwitch;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // The extras bundle is passed through as is, even when the intent carries none.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && PushSwitch.isEnabled()) { // 收到自定义消息

            PushMessageHandler.getInstance().handleMessage(context, bundle);
        }
    }

}
