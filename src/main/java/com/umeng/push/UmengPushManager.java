/*
 * Wraps the push SDK's agent as a lazily created singleton that registers the device and then adds
 * tags and an alias. Each outcome is saved as a preferences flag and reported to an optional
 * callback. A failed step calls itself again until its own counter reaches the retry limit, and a
 * success resets that counter. setTagInfoAndAliasName uses the stored flags to choose the next
 * step, while release removes the tags and the alias and clears the dispatch listeners. Once
 * registration succeeds, incoming messages go to MyPushIntentService, which hands them to
 * UmengPushDispatchManager.
 */
package com.umeng.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.HashSet;
import java.util.Set;

import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushManager {

	/**
	 * Receives the outcome of every attempt, including failures that will be retried, so one
	 * operation may report false several times before it reports true.
	 */
	public static interface UmengPushManagerCallBack {
		public void setAliasResult(boolean result);

		public void setTagResult(boolean result);

		public void registerResult(boolean result);
	}

	/**
	 * This alias type is used both when adding and when removing the alias, so the two calls
	 * match.
	 */
	private static final String DEFINE_ALIAS_TYPE = "alias_uid";

	private static UmengPushManager sInstance = null;
	private Context mContext;
	private String[] mTagSet = null;
	private String mAliasName;
	/**
	 * Failure counters start at -1 and are incremented before being compared with MAX_RETRY_NUM.
	 * With a limit of 3, failures give 0, 1 and 2, each of which retries, and then 3, which stops,
	 * so a step is tried up to four times.
	 */
	private int mInitRegitsterNum = -1;
	private int mAliasRegisterNum = -1;
	/**
	 * addTag and updateTag share this counter, so failures in either count toward the same limit.
	 */
	private int mTagRegisterNum = -1;
	private static final int MAX_RETRY_NUM = 3;

	private UmengPushManager(Context context) {
		mContext = context;
	}

	/**
	 * The context passed on the first call is kept for the singleton's whole lifetime, and later
	 * contexts are ignored.
	 */
	public static synchronized UmengPushManager getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new UmengPushManager(context);
		}
		return sInstance;
	}

	public void register(UmengPushManagerCallBack callBack) {
		register(callBack, false);
	}

	/**
	 * Created on first use by whichever of register, addTag, updateTag, addAlias or release runs
	 * first.
	 */
	private PushAgent mPushAgent;

	public void register(final UmengPushManagerCallBack callBack,
			final boolean addTagAndAlias) {
		if (mPushAgent == null) {
			mPushAgent = PushAgent.getInstance(mContext);
		}
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				// Message handling is routed to MyPushIntentService only after registration has
				// succeeded.
				setDefineHandler();
				mInitRegitsterNum = -1;
				if (callBack != null) {
					callBack.registerResult(true);
				}
				SharePreferenceManager.putBoolean(mContext,
						SharePreferenceManager.SHARED_PREFERENCES_UMENG_REGISTER_SUCCESS,
						true);
				// Tags and the alias are added only after a successful registration.
				// setTagInfoAndAliasName passes true here when the stored registration flag is
				// false.
				if (addTagAndAlias) {
					addTag(callBack);
					addAlias(callBack);
				}
			}

			@Override
			public void onFailure(String code, String message) {
				if (callBack != null) {
					callBack.registerResult(false);
				}
				SharePreferenceManager
						.putBoolean(
								mContext,
								SharePreferenceManager.SHARED_PREFERENCES_UMENG_REGISTER_SUCCESS,
								false);
				// Retries registration with the same callback and flag until the counter reaches
				// MAX_RETRY_NUM.
				mInitRegitsterNum++;
				if (mInitRegitsterNum < MAX_RETRY_NUM) {
					register(callBack, addTagAndAlias);
				}
			}

		});

	}

	private void setDefineHandler() {
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
	}

	UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {
			super.dealWithCustomAction(context, msg);

		}

	};

	@SuppressWarnings("unused")
	UmengMessageHandler messageHandler = new UmengMessageHandler() {
		/**
		 * 自定义消息的回调方法
		 */
		public void dealWithCustomMessage(final Context context,
				final UMessage msg) {
			// Posted to the main looper so the Toast is created and shown on the main thread,
			// whatever thread this callback runs on.
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {

					Toast.makeText(context, msg.custom, Toast.LENGTH_LONG)
							.show();
				}
			});
		}

		/**
		 * 自定义通知栏样式的回调方法
		 */
		public Notification getNotification(Context context, UMessage msg) {
			return super.getNotification(context, msg);
		}
	};

	public void setTagInfoAndAliasName(String[] tag, String name,
			UmengPushManagerCallBack callBack, boolean change) {
		// Duplicate tags are dropped through a HashSet, so ["a","b","a"] yields two tags in no
		// fixed order.
		Set<String> tagSet = new HashSet<String>();
		for (String str : tag) {
			tagSet.add(str);
		}
		mTagSet = tagSet.toArray(new String[tagSet.size()]);
		mAliasName = name;
		boolean register = SharePreferenceManager
				.getBoolean(
						mContext,
						SharePreferenceManager.SHARED_PREFERENCES_UMENG_REGISTER_SUCCESS);
		// When the device is not yet registered, registration runs first and its success path adds
		// the tags and the alias.
		if (!register) {
			this.register(callBack, true);
		} else {
			// When the device is registered but either flag is false, both the tags and the alias
			// are added again, even if one of them had already succeeded.
			if (!isAddTagAliasSuccess()) {
				addTag(callBack);
				addAlias(callBack);
			} else if (change) {
				// A change updates only the tags; the alias set earlier stays as it is.
				updateTag(callBack);
			}
		}

	}

	public boolean isAddTagAliasSuccess() {
		boolean tag = SharePreferenceManager
				.getBoolean(
						mContext,
						SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_TAG_SUCCCESS);
		boolean alias = SharePreferenceManager
				.getBoolean(
						mContext,
						SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_ALIAS_SUCCESS);
		// Both flags must be true, and an unwritten key counts as false.
		return alias && tag;
	}

	public void addTag(final UmengPushManagerCallBack callBack) {
		if (mPushAgent == null) {
			mPushAgent = PushAgent.getInstance(mContext);
		}
		// Sends mTagSet as it stands when this call runs; it stays null until
		// setTagInfoAndAliasName sets it.
		mPushAgent.getTagManager().add(new TagManager.TCallBack() {

			@Override
			public void onMessage(boolean isSuccess, ITagManager.Result result) {
				if (callBack != null) {
					callBack.setTagResult(isSuccess);
				}
				// The flag reflects only the latest attempt, so a failure overwrites an earlier
				// success.
				SharePreferenceManager
						.putBoolean(
								mContext,
								SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_TAG_SUCCCESS,
								isSuccess);
				if (!isSuccess) {
					mTagRegisterNum++;
					if (mTagRegisterNum < MAX_RETRY_NUM) {
						addTag(callBack);
					}
				} else {
					mTagRegisterNum = -1;
				}
			}
		}, mTagSet);
	}

	public void updateTag(final UmengPushManagerCallBack callBack) {
		if (mPushAgent == null) {
			mPushAgent = PushAgent.getInstance(mContext);
		}
		// Handles the result and retries the same way as addTag, but calls the tag manager's
		// update instead of add.
		mPushAgent.getTagManager().update(new TagManager.TCallBack() {

			@Override
			public void onMessage(boolean isSuccess, ITagManager.Result result) {
				if (callBack != null) {
					callBack.setTagResult(isSuccess);
				}
				SharePreferenceManager
						.putBoolean(
								mContext,
								SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_TAG_SUCCCESS,
								isSuccess);
				if (!isSuccess) {
					mTagRegisterNum++;
					if (mTagRegisterNum < MAX_RETRY_NUM) {
						updateTag(callBack);
					}
				} else {
					mTagRegisterNum = -1;
				}
			}
		}, mTagSet);
	}

	public void addAlias(final UmengPushManagerCallBack callBack) {
		if (mPushAgent == null) {
			mPushAgent = PushAgent.getInstance(mContext);
		}
		// Uses mAliasName, which setTagInfoAndAliasName sets, together with the fixed alias type.
		mPushAgent.addAlias(mAliasName, DEFINE_ALIAS_TYPE, new UTrack.ICallBack() {

			@Override
			public void onMessage(boolean isSuccess, String arg1) {
				if (callBack != null) {
					callBack.setAliasResult(isSuccess);
				}
				SharePreferenceManager
						.putBoolean(
								mContext,
								SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_ALIAS_SUCCESS,
								isSuccess);
				if (!isSuccess) {
					mAliasRegisterNum++;
					if (mAliasRegisterNum < MAX_RETRY_NUM) {
						addAlias(callBack);
					}
				} else {
					mAliasRegisterNum = -1;
				}

			}
		});
	}

	/**
	 * Flags are cleared only on confirmed success, while listeners are cleared at once.
	 */
	public void release() {
		if (mPushAgent == null) {
			mPushAgent = PushAgent.getInstance(mContext);
		}
		mPushAgent.getTagManager().reset(new TagManager.TCallBack() {

			@Override
			public void onMessage(boolean isSuccess, ITagManager.Result arg1) {
				if (isSuccess) {
					SharePreferenceManager
							.putBoolean(
									mContext,
									SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_TAG_SUCCCESS,
									false);
				}
			}
		});
		// Removes the alias under the name and type used to add it, so mAliasName must still hold
		// that value.
		mPushAgent.removeAlias(mAliasName, DEFINE_ALIAS_TYPE, new UTrack.ICallBack() {

			@Override
			public void onMessage(boolean isSuccess, String arg1) {
				if (isSuccess) {
					SharePreferenceManager
							.putBoolean(
									mContext,
									SharePreferenceManager.SHARED_PREFERENCES_UMENG_ADD_ALIAS_SUCCESS,
									false);
				}
			}
		});

		// Runs right after both requests are sent, without waiting for their results.
		UmengPushDispatchManager.getInstance().clearAllLintener();

	}

	//MI推送
	public void miPushRegister(String appId,String appKey){
		// Registers the given app id and key through MiPushRegistar, separately from the agent
		// registration.
		MiPushRegistar.register(mContext, appId, appKey);
	}
	
}
