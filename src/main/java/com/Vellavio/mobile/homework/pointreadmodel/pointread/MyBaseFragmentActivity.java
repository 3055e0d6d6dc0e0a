/*
 * Base for fragment activities, with the same update-check, push-agent and OrderPayManager hooks
 * as MyBaseActivity. It also discards saved fragment state before restore, calls
 * ScreenMetrics.init on every create, and calls PushSwitch.init only for some users. Each touch
 * event is reported to OrderPayManager before normal dispatch.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread;

import android.os.Bundle;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.library.pay.OrderPayManager;
import com.Vellavio.mobile.homework.library.push.PushSwitch;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.umeng.message.PushAgent;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.download.update.callback.UpdateListener;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.event.EventBus;
import com.sybelio.log.DebugLogger;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventBus.EventListener {

    private boolean checkUpdateOnResume = true;

    public void setCheckUpdateOnResume(boolean checkUpdateOnResume) {
        this.checkUpdateOnResume = checkUpdateOnResume;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The "android:support:fragments" entry must be removed before super.onCreate, so the
        // support FragmentActivity finds no fragments to recreate and subclasses build their
        // fragments anew. Doing it after super would be too late.
        if (savedInstanceState != null) {
            // Drop the saved fragment state so fragments are not restored.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // Unlike MyBaseActivity, there is no once-per-process guard, so this runs on every create.
        ScreenMetrics.init(this);

        // junior和senior
        UserInfoItem currentUser = UserInfoManager.getInstance().getUserInfo();
        // PushSwitch.init runs when no user info is stored, or when the user's ktwelve value is
        // JUNIOR_SCHOOL or SENIOR_SCHOOL; any other value skips it.
        if (null == currentUser || StringUtils.equals(currentUser.getKtwelve(), "JUNIOR_SCHOOL")
                || StringUtils.equals(currentUser.getKtwelve(), "SENIOR_SCHOOL")) {
            PushSwitch.init(this);
        }

        // The Throwable catch keeps a push-agent failure from stopping onCreate.
        try {
            PushAgent.getInstance(this).onAppStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the flag on each resume, so the log shows whether an update check follows.
        DebugLogger.e("force MyBaseFragmentActivity", "onResume" + checkUpdateOnResume);
        if (checkUpdateOnResume) {
            checkUpdate();
        }
        OrderPayManager.onActivityResume(MyBaseFragmentActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OrderPayManager.onActivityPause(this);
    }

    /**
     * Same pattern as MyBaseActivity: the listener registered on the shared UpdateManager reruns
     * the check with this activity whenever onUpdate fires.
     */
    public void checkUpdate() {
        UpdateManager.getInstance().setUpdateListener(new UpdateListener() {

            @Override
            public void onUpdate(int what, Object obj) {
                UpdateManager.getInstance().checkUpdate(MyBaseFragmentActivity.this);
            }
        });
        UpdateManager.getInstance().checkUpdate(this);

    }

    @Override
    public void onHandleEvent(EventBus.Event event) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pay manager sees every touch first. The return value still comes from super, so the
        // manager cannot consume the event.
        OrderPayManager.onActivityTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
