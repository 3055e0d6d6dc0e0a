/*
 * Full-screen first-launch guide that pages through three fixed images with an indicator bound to
 * the pager. The back key is swallowed, so the screen closes only when EventCenterManager delivers
 * EVENT_GUIDE_FINISHED to it. It registers for that event in onCreate and unregisters in
 * onDestroy, where it also releases the status bar helper.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.LaunchGuidePagerAdapter;
import com.Vellavio.mobile.homework.main.bean.LaunchGuideBean;
import com.Vellavio.mobile.homework.main.view.ViewPagerIndicator;
import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.manager.EventCenterManager;

import java.util.ArrayList;
import java.util.List;

public class LaunchGuideActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener {

	/**
	 * Event id this screen listens for; receiving it closes the guide.
	 */
	public static final int EVENT_GUIDE_FINISHED = 37824;

	protected StatusBarUtil statusBarUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_guide_layout);
		statusBarUtil = StatusBarUtil.with(this);
		statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
		bindViews();
		setupGuidePages();
		// Registered after the pages are set up; paired with deleteEventListener in onDestroy so
		// the manager drops its reference to this activity.
		EventCenterManager.addEventListener(EVENT_GUIDE_FINISHED, this);
	}

	private ViewPager viewPager;
	private ViewPagerIndicator indicator;

	private void bindViews() {
		viewPager = findViewById(R.id.launch_guide_view_pager);
		indicator = findViewById(R.id.launch_guide_indicator);
	}

	private LaunchGuidePagerAdapter pagerAdapter;

	private void setupGuidePages() {
		List<LaunchGuideBean> guides = new ArrayList<>();
		guides.add(new LaunchGuideBean(R.drawable.primary_new_ui_guide_1));
		guides.add(new LaunchGuideBean(R.drawable.primary_new_ui_guide_2));
		guides.add(new LaunchGuideBean(R.drawable.primary_new_ui_guide_3));
		pagerAdapter = new LaunchGuidePagerAdapter(this);
		pagerAdapter.setGuides(guides);
		viewPager.setAdapter(pagerAdapter);
		// A failure while binding the indicator is logged and ignored, so the pager still shows
		// its pages.
		try {
			indicator.setViewPager(viewPager);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Empty override: a back press does nothing, leaving the finish event as the way out.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		if (null != statusBarUtil) {
			statusBarUtil.destroy();
		}
		EventCenterManager.deleteEventListener(EVENT_GUIDE_FINISHED, this);
		super.onDestroy();
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
		if (eventMessage.mEvent == EVENT_GUIDE_FINISHED) {
			finish();
			// Zero animations, so closing the guide shows no exit transition.
			overridePendingTransition(0, 0);
		}
	}
}
