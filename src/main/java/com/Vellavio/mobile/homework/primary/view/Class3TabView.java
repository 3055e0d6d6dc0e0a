/*
 * Drives a row of three image tabs found by id in the inflated layout, so the view must come from
 * XML before any other method runs. A tap lifts the chosen tab 8dp with a short animation and
 * drops the previously chosen one back. It also updates the selected state and reports TAB_LEFT,
 * TAB_CENTER or TAB_RIGHT to the listener. setTabSelect reuses the same click path to select a tab
 * from code, and it logs a statistics event for two of the three positions.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

/**
 * 
 * 三个tab的视图
 * 
 */
public class Class3TabView extends LinearLayout implements View.OnClickListener {

	/** tab0 */
	public static final int TAB_LEFT = 0;

	/** tab1 */
	public static final int TAB_CENTER = 1;

	/** tab2 */
	public static final int TAB_RIGHT = 2;

	/** tab0控件 */
	private ImageView leftTab;

	/** tab1控件 */
	private ImageView centerTab;

	/** tab2控件 */
	private ImageView rightTab;

	/** tab被选中执行的动画 */
	private Animation selectAnimation;

	/** tab被取消选中执行的动画 */
	private Animation deselectAnimation;

	/** 被选中的tab控件 */
	private View selectedView;

	/** tab切换监听器 */
	private OnTabSelectedListener tabSelectedListener = null;

	public Class3TabView(Context context) {
		super(context);
	}

	public Class3TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftTab = (ImageView) findViewById(R.id.primary_tab_left_text);
		centerTab = (ImageView) findViewById(R.id.primary_tab_center_text);
		rightTab = (ImageView) findViewById(R.id.primary_tab_right_text);
		leftTab.setOnClickListener(this);
		centerTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);

		// 选中上移
		selectAnimation = new TranslateAnimation(0, 0, 0, -Utils.dip2px(getContext(), 8));
		// The tab rises by 8dp, converted to pixels by Utils.dip2px, over 100 ms. fillAfter keeps
		// it raised after the animation ends instead of snapping back.
		selectAnimation.setInterpolator(new AccelerateInterpolator());
		selectAnimation.setDuration(100);
		selectAnimation.setFillAfter(true);

		// 下移取消选中
		deselectAnimation = new TranslateAnimation(0, 0, -Utils.dip2px(getContext(), 8), 0);
		// This animation starts at the raised offset, so a tab drops back from where the select
		// animation left it.
		deselectAnimation.setInterpolator(new AccelerateInterpolator());
		deselectAnimation.setDuration(100);
		deselectAnimation.setFillAfter(true);
	}

	@Override
	public void onClick(View view) {
		// Tapping the tab that is already selected is ignored, so neither animation nor the
		// listener runs again.
		if (selectedView == view) {
			return;
		}

		if (selectedView != null) {
			selectedView.setSelected(false);
			selectedView.startAnimation(deselectAnimation);
		}
		view.startAnimation(selectAnimation);
		view.setSelected(true);
		selectedView = view;

		int id = view.getId();
		if (id == R.id.primary_tab_left_text) {
			if (tabSelectedListener != null) {
				tabSelectedListener.onTabSelected(TAB_LEFT);
			}
		} else if (id == R.id.primary_tab_center_text) {
			if (tabSelectedListener != null) {
				tabSelectedListener.onTabSelected(TAB_CENTER);
			}
		} else if (id == R.id.primary_tab_right_text) {
			if (tabSelectedListener != null) {
				tabSelectedListener.onTabSelected(TAB_RIGHT);
			}
		}
	}

	/**
	 * 设置默认选中
	 */
	public void setTabSelect(int position) {
		// Selection goes through onClick, so the listener fires here too. A position outside 0 to
		// 2 changes nothing. For an already selected tab onClick returns early, but the left or
		// center statistics event is still logged.
		if (position == TAB_LEFT) {
			onClick(leftTab);
			StudentStatisticsManager.onEvent("class", "class_term_scholar_rank");
		} else if (position == TAB_RIGHT) {
			onClick(rightTab);
		} else if (position == TAB_CENTER) {
			onClick(centerTab);
			StudentStatisticsManager.onEvent("class", "class_integral_rank");
		}
	}

	public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
		this.tabSelectedListener = tabSelectedListener;
	}

	/**
	 * affect all the views in this tab view
	 */
	public void setClickEnable(boolean enable) {
		// Disabled tabs stop receiving taps, but setTabSelect still works because it calls onClick
		// directly.
		leftTab.setEnabled(enable);
		centerTab.setEnabled(enable);
		rightTab.setEnabled(enable);
	}

	/**
	 * 
	 * 三个tab的点击监听器
	 * 
	 */
	public interface OnTabSelectedListener {

		/**
		 * tab点击选中执行的方法
		 */
		public void onTabSelected(int position);

	}

}
