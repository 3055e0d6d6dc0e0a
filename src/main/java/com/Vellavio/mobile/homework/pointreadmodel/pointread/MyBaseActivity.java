/*
 * Adds shared setup to BaseActivity: screen metrics once per process, a push-agent start on every
 * create, an update check on each resume unless turned off, and pause and resume notices to
 * OrderPayManager. Subclasses override onHandleEvent to receive EventBus events; here it does
 * nothing.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread;

import android.os.Bundle;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.library.pay.OrderPayManager;
import com.umeng.message.PushAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.update.callback.UpdateListener;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.event.EventBus;
import com.sybelio.log.DebugLogger;
import com.sybelio.utils.ScreenMetrics;

public class MyBaseActivity extends BaseActivity implements EventBus.EventListener {
    /**
     * Static, so ScreenMetrics.init runs once per process, in the first of these activities
     * created.
     */
    private static boolean appInitialized = false;

    /**
     * To affect a given resume, this must be changed through setCheckUpdateOnResume before
     * onResume runs, for example in a subclass onCreate.
     */
    private boolean checkUpdateOnResume = true;

    public void setCheckUpdateOnResume(boolean checkUpdateOnResume) {
        this.checkUpdateOnResume = checkUpdateOnResume;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!appInitialized) {
            appInitialized = true;
            ScreenMetrics.init(this);
        }
        // Any Throwable from the push agent, errors included, is caught and printed, so a push
        // failure cannot stop onCreate.
        try {
            PushAgent.getInstance(this).onAppStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.e("force MyBaseActivity", "onResume " + String.valueOf(getClass()));
        if (checkUpdateOnResume) {
            checkUpdate();
        }

        OrderPayManager.onActivityResume(MyBaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OrderPayManager.onActivityPause(this);
    }

    /**
     * Registers a listener on the shared UpdateManager instance on every call, then starts a
     * check. Whenever the manager calls onUpdate, the check runs again with this activity. The
     * listener keeps a reference to this activity.
     */
    public void checkUpdate() {
        UpdateManager.getInstance().setUpdateListener(new UpdateListener() {

            @Override
            public void onUpdate(int what, Object obj) {
                UpdateManager.getInstance().checkUpdate(MyBaseActivity.this);
            }
        });
        UpdateManager.getInstance().checkUpdate(this);
    }

    @Override
    public void onHandleEvent(EventBus.Event event) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
