/*
 * Receives JPush broadcast intents and, by action, forwards custom messages, received
 * notifications and opened notifications to PushEventDispatcher, logging each through
 * PushNotificationLogger. Intents without extras are ignored.
 */
package com.sybelio.library.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		// 接收到自定义消息
		if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			// Custom messages dispatch the whole bundle, while the notification branches pass only
			// the EXTRA string, which may be null.
			String extraString = bundle.getString("cn.jpush.android.EXTRA");
			PushEventDispatcher.getInstance().dispatchMessage(context, bundle);
			PushNotificationLogger.logNotificationReceived(extraString);
		}

		// 接收到通知
		else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			PushEventDispatcher.getInstance().dispatchNotificationReceived(context, extra);
			PushNotificationLogger.logAlertReceived(context, extra);
		}

		// 用户点击通知，不处理
		else if ("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION".equals(intent.getAction())) {

		}

		// 用户打开通知
		else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			PushEventDispatcher.getInstance().dispatchNotificationClicked(context, extra);
			PushNotificationLogger.logNotificationClick(extra);
		}
	}
}
