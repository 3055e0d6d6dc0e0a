/*
 * Receives push messages from the Umeng message service and hands each one, with its context and
 * intent, to the shared PushDispatcher instance.
 */
package com.Vellavio.mobile.homework.library;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.push.PushDispatcher;
import com.umeng.message.UmengMessageService;

public class MyPushIntentService extends UmengMessageService {
	
	private static final String TAG = MyPushIntentService.class.getName();
	
	@Override
	public void onMessage(Context context, Intent intent) {
		PushDispatcher.getInstance().dispatch(context, intent);
	}

}
