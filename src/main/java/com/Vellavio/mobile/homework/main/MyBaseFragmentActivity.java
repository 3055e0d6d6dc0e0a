/*
 * Fragment-capable counterpart of MyBaseActivity with the same status-bar, keyboard and
 * BugTagsUtils handling. Unlike it, this class drops saved fragment state before creation and sets
 * screen info on every onCreate, not once per process. It also logs each resume.
 */
package com.Vellavio.mobile.homework.main;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventCenterManager.OnHandleEventListener {
    protected StatusBarUtil statusBarUtil;
    private boolean logEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved-fragment entry before super.onCreate stops old
        // fragments from being recreated out of the bundle. After super.onCreate the removal would
        // come too late.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // Setup errors are printed and swallowed, so statusBarUtil can stay null and onDestroy
        // checks for that.
        try {
            initStatusBar();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        DeviceInfo.setScreenInfo(this);
    }

    protected void initStatusBar() {
        statusBarUtil = StatusBarUtil.with(this);

        statusBarUtil.statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        YrLogger.e("force MyBaseFragmentActivity", "onResume" + this.logEnabled);
        BugTagsUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        // Closes the soft keyboard before pausing. peekDecorView avoids creating a decor view just
        // to get a window token.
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
        BugTagsUtils.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }
}
