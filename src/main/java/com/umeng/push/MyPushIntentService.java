/*
 * Receives push messages from the push SDK's message service and forwards each intent to the
 * dispatch manager, marked as coming from a service.
 */
package com.umeng.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

public class MyPushIntentService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        UmengPushDispatchManager.getInstance().processJPushMessage(context,intent,UmengPushDispatchManager.JUMP_FROM_SERVICE);
    }
}
