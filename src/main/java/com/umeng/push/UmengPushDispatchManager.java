/*
 * Fans out each incoming push intent to every registered listener, along with whether it arrived
 * through a service or an activity. A lazily created singleton holds a notification icon id, and
 * getRemoteViews builds a custom notification view from the library layout using that icon. The
 * listener set is static, so it is shared apart from any instance. Listeners are added one at a
 * time and are only ever removed all together.
 */
package com.umeng.push;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.umeng.message.lib.R;

import java.util.HashSet;
import java.util.Set;

public class UmengPushDispatchManager {

	public static final int JUMP_FROM_SERVICE =1;
	public static final int JUMP_FROM_ACTIVITY =2;
	private static UmengPushDispatchManager sInstance = null;
	/**
	 * Being a HashSet, adding a listener that is already present has no effect, and the set gives
	 * no fixed call order.
	 */
	private static Set<OnUmengPushDispatchLintener> mDisPatchLintenerSet=new HashSet<OnUmengPushDispatchLintener>();
	/**
	 * -1 means no custom icon was set, and getRemoteViews then falls back to the library's default
	 * drawable.
	 */
	private int mIconResId = -1;
    private UmengPushDispatchManager() {
    }
    
    public static synchronized UmengPushDispatchManager getInstance() {
        if (null == sInstance) {
            sInstance = new UmengPushDispatchManager();
        }
        return sInstance;
    }
	
	public void processJPushMessage(Context context, Intent intent,int from) {
		// A null intent is dropped without reaching any listener.
		if (null != intent) {
				processSystemNotices(context, intent,from);
		}
	}

	
	/**
	 * 处理系统消息
	 */
	private void processSystemNotices(Context context, Intent intent,int from) {

		String content = intent.getStringExtra("body");
		if (mDisPatchLintenerSet!=null) {
			// Listeners run synchronously on the caller's thread, one after another in the set's
			// iteration order.
			for(OnUmengPushDispatchLintener lintener:mDisPatchLintenerSet){
				lintener.dispatch(context, intent, from);
			}
		}

	}
	
	public static interface OnUmengPushDispatchLintener{
		public void dispatch(Context context, Intent intent,int from);
	}
	
	public void addUmengPushDispatcLintener(OnUmengPushDispatchLintener lintener){
		// Null listeners are ignored, so dispatch never calls through a null reference.
		if(lintener!=null){
			mDisPatchLintenerSet.add(lintener);
		}
	}
	
	public void clearAllLintener(){
		mDisPatchLintenerSet.clear();
	}
	
	public RemoteViews getRemoteViews(Context context,String title,String content,String time){
		RemoteViews view = new RemoteViews(context.getPackageName(),
				R.layout.umeng_push_message_notification_layout);
		view.setTextViewText(R.id.umeng_push_tv_title, title);
		view.setTextViewText(R.id.umeng_push_tv_content, content);
		view.setTextViewText(R.id.umeng_push_tv_time, time);
		view.setImageViewResource(R.id.umeng_push_icon, mIconResId==-1?R.drawable.umeng_push_notification_icon:mIconResId);
		return view;
	}

	public void setNotificationIcon(int id){
		mIconResId = id;
	}
	
	public int getNotificationIcon(){
		return mIconResId;
	}
}
