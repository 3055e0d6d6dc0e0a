/*
 * Base activity that runs one-time app setup, checks for updates on every resume, and reports
 * lifecycle and touch events to BugTagsUtils. AppInitializer runs from whichever subclass is
 * created first, guarded by a static flag. Subclasses that override these lifecycle methods or
 * dispatchTouchEvent must call super to keep the hooks.
 */
package com.Vellavio.mobile.homework;

import android.os.Bundle;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.Vellavio.mobile.homework.primary.util.AppInitializer;
import com.sybelio.activity.BaseActivity;
import com.sybelio.log.YiqiLogger;
import com.sybelio.download.update.callback.UpdateCallback;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.event.EventBus.EventMessage;
import com.sybelio.event.EventBus.EventSubscriber;

public class MyBaseActivity extends BaseActivity implements EventSubscriber {

	/**
	 * Static, so it holds for the whole process: once set, later activities skip AppInitializer
	 * even after the first activity is gone.
	 */
	private static boolean initialized = false;
	/**
	 * Read in onResume, so a subclass that wants no update check must clear it through the setter
	 * before its first onResume, for example in onCreate.
	 */
	private boolean checkUpdateOnResume = true;
	
	public void setCheckUpdateOnResume(boolean checkUpdateOnResume) {
		this.checkUpdateOnResume = checkUpdateOnResume;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!initialized) {
			initialized = true;
			AppInitializer.init(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		YiqiLogger.debug("force " + "MyBaseActivity", "onResume "
				+ this.getClass());
		
		if(checkUpdateOnResume) {
			checkUpdate();
		}
		// Registered on resume and unregistered on pause, so BugTagsUtils holds this activity
		// only while it is in the foreground.
		BugTagsUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		// Clears the logger listener each time any subclass leaves the foreground.
		YiqiLogger.setListener(null);
		super.onPause();
		BugTagsUtils.onPause(this);
	}
		
	public void checkUpdate() {
		UpdateManager.getInstance().checkUpdate(new UpdateCallback() {
			@Override
			public void onUpdateResult(int resultCode, Object value) {
				UpdateManager.getInstance().checkUpdate(MyBaseActivity.this);
			}
		});
		
		UpdateManager.getInstance().checkUpdate(MyBaseActivity.this);
	}
	
	@Override
	public void onEvent(EventMessage message) {}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// Every touch is reported to BugTagsUtils before normal dispatch, whatever dispatch
		// returns.
		BugTagsUtils.dispatchTouchEvent(this, ev);
		
		
		return super.dispatchTouchEvent(ev);
    }
  
}
