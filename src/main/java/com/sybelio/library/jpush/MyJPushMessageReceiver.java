/*
 * Receives JPush service callbacks. Alias and tag results are handed to the JPushManager singleton
 * before the superclass call, so its retry logic sees every result. The other callbacks only log,
 * except that onCommandResult also pulls out a vendor push token and labels its platform for the
 * log.
 */
package com.sybelio.library.jpush;

import android.content.Context;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageService;

import com.sybelio.logger.YrLogger;

public class MyJPushMessageReceiver extends JPushMessageService {
	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		// getInstance recreates the manager if reset cleared it, so a result arriving after reset
		// lands on a fresh, idle instance.
		JPushManager.getInstance().onAliasResult(context,jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
		YrLogger.d("MessageReceiver","JPushManager onAliasOperatorResult = "+jPushMessage);
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		JPushManager.getInstance().onTagResult(context,jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
		YrLogger.d("MessageReceiver","JPushManager onTagOperatorResult = "+jPushMessage);
	}

	@Override
	public void onGeofenceReceived(Context context, String geofence) {
		super.onGeofenceReceived(context, geofence);
		YrLogger.d("MessageReceiver","JPushManager onGeofenceReceived = "+geofence);
	}


	@Override
	public void onConnected(Context context, boolean b) {
		super.onConnected(context, b);
		YrLogger.d("MessageReceiver","JPushManager onConnected = "+b);
	}

	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		super.onCommandResult(context, cmdMessage);
		YrLogger.d("MessageReceiver","JPushManager onCommandResult:" + cmdMessage );
		//获取token
		if (cmdMessage != null && cmdMessage.cmd == 10000){
			if (cmdMessage.extra == null){
				return;
			}
			// A missing token is logged as "null" by the string concatenation below.
			String token = cmdMessage.extra.getString("token");
			String platForm;
			// Maps the numeric platform id to a label used only in the log; any value outside 1 to
			// 8 gets the default label.
			switch (cmdMessage.extra.getInt("platform")){
				case 1:
					platForm = "小米";
					break;
				case 2:
					platForm = "华为";
					break;
				case 3:
					platForm = "魅族";
					break;
				case 4:
					platForm = "OPPO";
					break;
				case 5:
					platForm = "VIVO";
					break;
				case 6:
					platForm = "ASUS";
					break;
				case 7:
					platForm = "荣耀";
					break;
				case 8:
					platForm = "FCM";
					break;
				default:
					platForm = "unkown";
					break;
			}
			YrLogger.d("MessageReceiver","JPushManager onCommandResult:获取到" + platForm + "的 token:" + token);
		}

	}
}
