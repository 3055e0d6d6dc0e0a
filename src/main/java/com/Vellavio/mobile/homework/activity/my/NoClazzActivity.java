/*
 * Shows a plain screen whose header title comes from the launching intent under TITLE_KEY. It
 * falls back to the saved instance state when the intent carries no extras, and saves that title
 * again whenever state is saved. The header button finishes the activity.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.umeng.analytics.MobclickAgent;

/**
 * 无班级id的活动
 * 
 */
public class NoClazzActivity extends MyBaseActivity {

	private CommonHeaderView headerView;
	//标题信息
	private String title = "";
	public static final String TITLE_KEY = "key_title";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_no_clazzid);
		
		headerView = (CommonHeaderView) findViewById(R.id.user_more_header_title);
		headerView.setButtonVisibility(0, 8);
		Bundle bundle = getIntent().getExtras();
		// Saved state is read only when the intent has no extras at all. An extras bundle without
		// TITLE_KEY gives a null title.
		if (bundle != null) {
			title = bundle.getString(TITLE_KEY);
		} else if (savedInstanceState != null) {
			title = savedInstanceState.getString(TITLE_KEY);
		}
		headerView.setTitle(title);
		headerView.updateTitle();
		headerView.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoClazzActivity.this.finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 保存当前的标题
		if (outState != null) {
			outState.putString(TITLE_KEY, title);
		}
		super.onSaveInstanceState(outState);
	}

}
