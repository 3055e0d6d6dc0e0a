/*
 * Base activity that styles the status bar on creation, records screen info once per process,
 * hides the soft keyboard on pause, and passes resume, pause and touch events to BugTagsUtils.
 * initStatusBar creates statusBarUtil, and onDestroy releases it.
 */
package com.Vellavio.mobile.homework.main;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

public class MyBaseActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener {
    /**
     * Static, so every instance shares it. Only the first onCreate in the process calls
     * DeviceInfo.setScreenInfo. The flag is set before that call, so a call that throws is not
     * retried.
     */
    private static boolean screenInfoSet;
    protected StatusBarUtil statusBarUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A status-bar setup failure is only printed, so the activity still starts, but
        // statusBarUtil may stay null.
        try {
            initStatusBar();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!screenInfoSet) {
            screenInfoSet = true;
            DeviceInfo.setScreenInfo(this);
        }
    }

    protected void initStatusBar() {
        statusBarUtil = StatusBarUtil.with(this);

        statusBarUtil.statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Null when initStatusBar threw before assigning it.
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugTagsUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        // peekDecorView returns null instead of creating the window decor when none exists yet.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        BugTagsUtils.onPause(this);
        super.onPause();
    }

    /**
     * Ignores every message unless a subclass overrides it.
     */
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sees each touch first, but the return value still comes from the normal dispatch.
        BugTagsUtils.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
