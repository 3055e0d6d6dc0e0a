package com.Vellavio.mobile.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.push.PushMessageHandler;

public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		// Only custom messages are handled, and only while a user is logged in;
		// notifications and other JPush actions fall through untouched.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)&& LoginStateManager.isLogin()) {
			PushMessageHandler.getInstance().handleMessage(context,bundle);
		}

	}
}
