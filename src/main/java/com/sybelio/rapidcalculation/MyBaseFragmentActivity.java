/*
 * Fragment-activity counterpart of MyBaseActivity: it reports resume and pause to MobclickAgent
 * and clears the log listener on pause, but leaves background music to its subclasses.
 */
package com.sybelio.rapidcalculation;

import android.os.Bundle;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.log.Logger;
import com.sybelio.log.listener.LogListener;
import com.sybelio.event.EventCenter;
import com.sybelio.utils.ScreenUtils;

public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventCenter.EventListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Unlike MyBaseActivity, there is no once-only flag, so ScreenUtils.init runs on every
        // onCreate.
        ScreenUtils.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e("force MyBaseFragmentActivity", "onResume");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		Logger.setLogListener((LogListener) null);
		super.onPause();
		MobclickAgent.onPause(this);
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
