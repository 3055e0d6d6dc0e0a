/*
 * Stand-in for the Umeng push message handler (push host, not served): custom messages are
 * handed to dealWithCustomMessage; getNotification returns null for the default style.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
