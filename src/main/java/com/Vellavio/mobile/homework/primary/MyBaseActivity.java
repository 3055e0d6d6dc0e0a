/*
 * Adds shared lifecycle work on top of BaseActivity. Screen metrics are recorded once per process,
 * the status bar is styled in onCreate, an update check runs on each resume unless disabled, and
 * the soft keyboard is hidden on pause. BugTagsUtils is told of every resume, pause and touch
 * event, and EyeProtectManager of every resume and pause. onDestroy releases the status bar and
 * detaches this activity's update listener.
 */
package com.Vellavio.mobile.homework.primary;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

public class MyBaseActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener {
	
	/**
	 * Read in every onResume; call setUpdateCheckEnabled(false) before the activity resumes to
	 * skip the check.
	 */
	private boolean updateCheckEnabled = true;
	public void setUpdateCheckEnabled(boolean enabled) {
		updateCheckEnabled = enabled;
	}

    protected StatusBarUtil statusBar;

    /**
     * Static, so one flag serves the whole process: only the first MyBaseActivity created calls
     * DeviceInfo.setScreenInfo, and later ones skip it.
     */
    private static boolean screenInfoSet;

    private UpdateStateConfigureListener updateListener;

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
		
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);


        if (!screenInfoSet) {
            screenInfoSet = true;
            DeviceInfo.setScreenInfo(this);
        }

        if(shouldInitStatusBar()) initStatusBar();
	}

    protected void initStatusBar() {
        statusBar = StatusBarUtil.with(this);
        statusBar.statusBarDarkFont(true).navigationBarEnable(false).init();
    }

	@Override
	protected void onResume() {
		super.onResume();
		YrLogger.e("force MyBaseActivity","onResume "+this.getClass());
        if (updateCheckEnabled) checkForUpdate();

		BugTagsUtils.onResume(this);
        EyeProtectManager.onResumed();
	}
	
	
	@Override
	protected void onPause() {
		// The keyboard is hidden before super.onPause runs. peekDecorView returns null when the
		// window has no view yet, and then nothing is hidden.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getWindow().peekDecorView();
		if (null != v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		super.onPause();

		BugTagsUtils.onPause(this);
        EyeProtectManager.onPaused();
	}
	
	/**
	 * 应用更新
	 */
	public void checkForUpdate() {
        // The listener is stored on a shared singleton and holds this activity; setting it
        // replaces any earlier listener. onDestroy clears it if it is still the current one.
        updateListener = new UpdateStateConfigureListener() {
            @Override
            public void onDataReceived(int state, Object data) {
                AppBaseUpdateManager.getInstance().showUpdateDialog(MyBaseActivity.this);
            }
        };
        AppBaseUpdateManager.getInstance().setConfigureListener(updateListener);
        AppBaseUpdateManager.getInstance().showUpdateDialog(this);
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
        // If this activity's listener stayed on the singleton, it would keep the activity
        // reachable and let a later update callback show a dialog from a destroyed activity.
        if (updateListener != null && AppBaseUpdateManager.getInstance().getConfigureListener() == updateListener) {
            AppBaseUpdateManager.getInstance().setConfigureListener(null);
        }
        if (statusBar != null) {
            statusBar.destroy();
        }
		super.onDestroy();
	}
	
	
	/**
	 * Override to return false to skip initStatusBar; statusBar then stays null and onDestroy has
	 * nothing to release.
	 */
	protected boolean shouldInitStatusBar() {
		return true;
	}
}
