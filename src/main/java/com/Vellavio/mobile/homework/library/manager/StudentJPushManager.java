/*
 * Wraps push setup and teardown for the logged-in student. registerJPush initialises push,
 * restores its local cache, grants collection consent and binds the stored user id as the alias.
 * release later resets push and drops the cache on the UI thread.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;

import cn.jiguang.api.utils.JCollectionAuth;

import com.sybelio.library.jpush.JPushManager;
import com.sybelio.library.jpush.PushEventDispatcher;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 极光推送封装类
 */

public class StudentJPushManager {

    private static StudentJPushManager sInstance = new StudentJPushManager();

    public static StudentJPushManager getInstance() {
        return sInstance;
    }

    /**
     * The activity must be non-null. The Runnable runs reset and then releaseLocalCache,
     * immediately if already on the UI thread and posted to it otherwise.
     */
    public void release(Activity activity) {
        //清理推送缓存
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JPushManager.getInstance().reset();
                JPushManager.getInstance().releaseLocalCache();
            }
        });
    }

    public void registerJPush(PushEventDispatcher.PushEventListener studentActor) {
        // Nothing happens when no user is logged in, and init comes before the cache restore and
        // alias calls.
        if (LoginStateManager.isLogin()) {
            JPushManager.initJPush(ContextProvider.getApplicationContext(), true);
            JPushManager.getInstance().restoreLocalCache();
            JCollectionAuth.setAuth(ContextProvider.getApplicationContext(), true);
            try {
                // The alias is the saved login user id, or an empty string if none is stored; a
                // failure reading it or setting it is printed and ignored.
                String alias = SharedPreferencesManager.getString("shared_preferences_set",
                        "login_user_id", "");
                JPushManager.getInstance().setAlias(alias);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
