/*
 * Wraps the JPush SDK. Static helpers configure and initialize it, and a lazily created singleton
 * binds one alias and a tag set, retrying on failure. setAlias issues the SDK requests, and the
 * SDK reports back through onAliasResult and onTagResult, called from MyJPushMessageReceiver.
 * Those turn the error code into a message for the inner handler, whose handleMessage retries or
 * reports to the JPushCallback. The retry counters double as state: -1 means idle, and 0 to 3 mean
 * a request is in flight with that many retries made.
 */
package com.sybelio.library.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

import java.util.HashSet;
import java.util.Set;

public class JPushManager {
	public static final int ACTION_NONE = 0;
	public static final int ACTION_ALIAS = ACTION_NONE+1;
	public static final int ACTION_TAG = ACTION_ALIAS+1;
	public static final int ACTION_CLEAR = ACTION_TAG+1;
	public static final int ACTION_QUERY_ALIAS = ACTION_CLEAR+1;
	public static final int ACTION_QUERY_TAGS = ACTION_QUERY_ALIAS+1;
	/**
	 * Message codes for the inner handler; each result callback maps to exactly one of them.
	 */
	private static final int MSG_ALIAS_TIMEOUT = 1;
	private static final int MSG_ALIAS_SUCCESS = MSG_ALIAS_TIMEOUT+1;
	private static final int MSG_ALIAS_FAILED = MSG_ALIAS_SUCCESS+1;
	private static final int MSG_TAG_FAILED = MSG_ALIAS_FAILED+1;
	private static final int MSG_TAG_SUCCESS = MSG_TAG_FAILED+1;
	private static final int MSG_TAG_TIMEOUT = MSG_TAG_SUCCESS+1;

	private static JPushManager instance = null;

	private JPushManager() {}


	/**
	 * 设置是否允许收集相关设备信息
	 */
	public static void setCollectionAuth(Context context,boolean defaultValue){
		JCollectionAuth.setAuth(context, defaultValue);
	}

	/**
	 * 初始化
	 */
	public static void init(Context context){
		initJPush(context,true);
	}

	/**
	 * 初始化
	 */
	public static void initJPush(Context context,boolean needLog){
		try {
			// Wake-up and location features are turned off before init, and any exception is
			// printed so a failed init does not propagate.
			JCoreInterface.setWakeEnable(context, false);
			JPushInterface.setLbsEnable(context, false);
			JPushInterface.setDebugMode(needLog);
			JPushInterface.init(context);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * The instance is created on first use; reset nulls it, so the next call builds a fresh
	 * manager.
	 */
	public static synchronized JPushManager getInstance(){
		if(instance == null) instance = new JPushManager();
		return instance;
	}

	public interface JPushCallback{
		void onAliasResult(boolean success);
		void onTagResult(boolean success);
	}

	/**
	 * A HashSet, so duplicate tags collapse; the whole set is sent on each setTags call.
	 */
	private Set<String> tags = new HashSet<>();
	private String alias;
	private int aliasRetryCount = -1;
	private int tagRetryCount = -1;
	private JPushCallback callback = null;

	public void setCallback(JPushCallback callback) {
		this.callback = callback;
	}

	public boolean isAliasReady() {
		// False only while the alias counter is exactly 0, meaning the first alias request is
		// pending.
		return !(aliasRetryCount == 0);
	}

	public void addTags(String [] tags){
		for(String tag:tags){
			this.tags.add(tag);
		}
	}


	public void setAlias(String alias){
		this.alias = alias;
		// The request goes out only when no alias request is in flight; otherwise only the field
		// changes, and a pending retry sends the new value. The counter is reset to 0 either way,
		// restarting the retry budget.
		if(aliasRetryCount==-1)
			JPushInterface.setAlias(ContextProvider.getApplicationContext(), 1, this.alias);
		aliasRetryCount = 0;

		// Tags follow the same rule, so tags added after an in-flight request go out only with a
		// later retry.
		if(tagRetryCount==-1) JPushInterface.setTags(ContextProvider.getApplicationContext(), 1, tags);
		tagRetryCount = 0;
	}

	public void onTagResult(Context context, JPushMessage jPushMessage) {
		int errorCode = jPushMessage.getErrorCode();
		YrLogger.e("","code--onTagOperatorResult---------------->"+errorCode);
		// 0 is success and 6002 goes to the timeout code; both non-success codes take the same
		// retry path, and the message text is never read.
		if (errorCode == 0) {
			handler.sendMessage(handler.obtainMessage(MSG_TAG_SUCCESS, "设置标签成功！"));
		} else if(errorCode == 6002) {
			handler.sendMessage(handler.obtainMessage(MSG_TAG_TIMEOUT, "连接超时，请重试"));
		} else {
			handler.sendMessage(handler.obtainMessage(MSG_TAG_FAILED, "请联系管理员，错误码为:"+errorCode));
		}
	}

	public void onAliasResult(Context context, JPushMessage jPushMessage) {
		int errorCode = jPushMessage.getErrorCode();
		YrLogger.e("","code--onAliasOperatorResult---------------->"+errorCode);
		if (errorCode == 0) {
			handler.sendMessage(handler.obtainMessage(MSG_ALIAS_SUCCESS, "设置标签成功！"));
		} else if(errorCode == 6002) {
			handler.sendMessage(handler.obtainMessage(MSG_ALIAS_TIMEOUT, "连接超时，请重试"));
		} else {
			handler.sendMessage(handler.obtainMessage(MSG_ALIAS_FAILED, "请联系管理员，错误码为:"+errorCode));
		}
	}

	/**
	 * Asks the SDK to drop the remote alias and tags, returns both counters to idle and forgets
	 * the singleton.
	 */
	public void reset(){
		clearAliasAndTags(ContextProvider.getApplicationContext());
		tagRetryCount = -1;
		aliasRetryCount = -1;
		alias = "";
		tags.clear();
		instance = null;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg!=null){
				switch (msg.what) {
					case MSG_ALIAS_SUCCESS:
						aliasRetryCount = -1;
						if(callback!=null) callback.onAliasResult(true);
						break;
					case MSG_ALIAS_FAILED:
					case MSG_ALIAS_TIMEOUT:
						YrLogger.d("ljfth","JPushManager retry num = "+aliasRetryCount);
						// Only the first and second alias failures are logged as events.
						if(aliasRetryCount==0)
							PushNotificationLogger.logEvent("m_mJOVpgSN","jpush_register_fail_1");
						if(aliasRetryCount==1)
							PushNotificationLogger.logEvent("m_mJOVpgSN","jpush_register_fail_2");
						// Example: a failure at 0 makes the counter 1 and resends, and failures at
						// 1 and 2 resend again. A failure at 3 reports false, so there are four
						// attempts at most.
						if(aliasRetryCount < 3){
							aliasRetryCount++;
							JPushInterface.setAlias(ContextProvider.getApplicationContext(), 1,alias);
						}else{
							aliasRetryCount = -1;
							if(callback!=null) callback.onAliasResult(false);
						}
						break;

					case MSG_TAG_SUCCESS:
						// Tag success also logs the registration-success event.
						tagRetryCount = -1;
						if(callback!=null) callback.onTagResult(true);
						PushNotificationLogger.logEvent("m_mJOVpgSN","jpush_register_success");
						break;
					case MSG_TAG_TIMEOUT:
					case MSG_TAG_FAILED:
						YrLogger.d("ljfth","JPushManager retry num = "+aliasRetryCount);
						// Tags get the same four-attempt budget but no per-failure events.
						if(tagRetryCount < 3){
							tagRetryCount++;
							JPushInterface.setTags(ContextProvider.getApplicationContext(),1,tags);
						}else{
							tagRetryCount = -1;
							if(callback!=null) callback.onTagResult(false);
						}
						break;

				default:
				}
			}
		}
	};

	/**
	 * Both calls are fire-and-forget with sequence 1, and each catches its own exception.
	 */
	public void clearAliasAndTags(Context context){
		deleteAlias(context);
		cleanTags(context);
	}

	public void cleanTags(Context context){
		try {
			JPushInterface.cleanTags(context,1);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void getAlias(Context context){
		try {
			JPushInterface.getAlias(context,1);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void getAllTags(Context context){
		try {
			JPushInterface.getAllTags(context,1);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void deleteAlias(Context context){
		try {
			JPushInterface.deleteAlias(context,1);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 释放本地缓存绑定
	 */
	public void releaseLocalCache(){
		PushRegistrationApi.unbindPushRegistration();
	}

	/**
	 * 恢复本地缓存绑定，失败时改为同步
	 */
	public void restoreLocalCache(){
		// If binding throws, it falls back to syncing the tags instead.
		try {
			PushRegistrationApi.bindPushRegistration();
		}catch (Exception e){
			e.printStackTrace();
			PushRegistrationApi.syncPushTags();
		}
	}

	/**
	 * The brand is lowercased and matched by substring in order, so the first matching branch
	 * wins; a null or unmatched brand gives 0.
	 */
	public static int getPlatformCode(){
		String platform = Build.BRAND;
		if(platform==null) return 0;
		String lower = platform.toLowerCase();
		if(lower.contains("xiaomi") || lower.contains("redmi")){
			return 1;
		}else if(lower.contains("huawei")){
			return 2;
		}else if(lower.contains("vivo")){
			return 3;
		}else if(lower.contains("oppo")){
			return 4;
		}else if(lower.contains("meizu")){
			return 5;
		}else{
			return 0;
		}
	}
}
