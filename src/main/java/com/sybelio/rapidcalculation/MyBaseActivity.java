/*
 * Base activity that, on top of BaseActivity, runs ScreenUtils.init once per process, reports
 * resume and pause to MobclickAgent, and resumes or pauses the shared MusicManager along with the
 * activity's own lifecycle; onEvent does nothing here, so subclasses that register with
 * EventCenter override it.
 */
package com.sybelio.rapidcalculation;

import android.os.Bundle;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.log.Logger;
import com.sybelio.log.listener.LogListener;
import com.sybelio.event.EventCenter;
import com.sybelio.rapidcalculation.manager.MusicManager;
import com.sybelio.utils.ScreenUtils;

public class MyBaseActivity extends BaseActivity implements EventCenter.EventListener {
	/**
	 * Static, so it survives across instances: only the first MyBaseActivity created in the
	 * process calls ScreenUtils.init, and later ones skip it.
	 */
	private static boolean initialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!initialized) {
			initialized = true;
            ScreenUtils.init(this);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e("force MyBaseActivity", "onResume " + getClass());
		MobclickAgent.onResume(this);
		MusicManager.getInstance().resume();
	}

	@Override
	protected void onPause() {
		// The log listener is cleared before super.onPause, so none stays set while the activity
		// is in the background.
		Logger.setLogListener((LogListener) null);
		super.onPause();
		MobclickAgent.onPause(this);
		MusicManager.getInstance().pause();
	}

	// 处理监听
	@Override
	public void onEvent(EventCenter.Event event) {
	}
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	return super.dispatchTouchEvent(ev);
    };
}
