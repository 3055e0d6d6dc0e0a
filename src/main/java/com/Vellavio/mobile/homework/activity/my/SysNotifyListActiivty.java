/*
 * Shows a notification message as a web page. The intent supplies the URL, the message type and an
 * optional fragment class, and onCreateContent logs analytics events based on which notification
 * opened the screen. The processed URL is loaded into a CommonWebView while an error view shows
 * LOADING. The page-load callbacks record isLoaded and update the error view on the UI thread, and
 * onTitleReceived uses isLoaded to choose between a fixed header title and the page title plus a
 * script that reads subtitle and icon meta tags. The header's right button shares the page through
 * ShareManager, using the title and the homework id and type stored by setHomeworkInfo. finish
 * reopens MainActivity with the fragment class when one was passed in.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.activity.HomeWorkActivity;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.manager.EventCenter;
import com.Vellavio.mobile.homework.manager.ShareManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtil;

public class SysNotifyListActiivty extends BaseWebViewActivity implements
		OnClickListener, EventCenter.EventListener, ShareManager.ShareListener,
		CommonWebView.PageLoadListener {

	public static final String KEY_LOAD_URL = "load_url";
	public static final String KEY_TITLE = "key_title";
	public static final String KEY_MESSAGE_TYPE = "message_type";
	/**
	 * initViews replaces this with the processed URL, so retries and sharing both use the
	 * processed form.
	 */
	String loadUrl = "";
	private CommonHeaderView headerView;
	CustomErrorInfoView errorView;
	private ShareManager notifyManager;
	private String title = "";
	private String homeworkId = "";
	private String homeworkType = "";
	/**
	 * A value of 2 makes the header's second button visible once the page has loaded.
	 */
	private int messageType = 0;// 消息类型

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.class_rule_fragment);
		loadUrl = getIntent().getStringExtra(KEY_LOAD_URL);
		messageType = getIntent().getIntExtra(KEY_MESSAGE_TYPE, 0);
		notifyManager = new ShareManager(this);
		notifyManager.setListener(this);
		// Read before initViews so finish can use it even if the page never loads; it is null when
		// the extra is absent.
		fragmentClass = (Class<?>) getIntent().getSerializableExtra(
				"fragment_open_type");
		handleNoticeIntent(getIntent());
		initViews();
		// Must come after initViews, because that method assigns errorView.
		errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
	}

	/**
	 * Each recognised source logs its own event plus notification_message_open; the "default"
	 * source logs only the shared event. An unknown or absent value logs nothing.
	 */
	private void handleNoticeIntent(Intent intent) {
		if (intent != null) {
			String noticeFrom = intent.getStringExtra("from_noticefaction");
			if (StringUtil.isEqual(noticeFrom,
					"from_noticefaction_assign")) {
				StatisticsManager.logEvent("global", "homework_new_push_open");
				StatisticsManager.logEvent("global", "notification_message_open");
			} else if (StringUtil.isEqual(noticeFrom,
					"from_noticefaction_check")) {
				StatisticsManager.logEvent("global", "homework_check_push_open");
				StatisticsManager.logEvent("global", "notification_message_open");
			} else if (StringUtil.isEqual(noticeFrom,
					"from_noticefaction_operation")) {
				StatisticsManager.logEvent("global", "operation_push_open");
				StatisticsManager.logEvent("global", "notification_message_open");
			} else if (StringUtil.isEqual(noticeFrom,
					"from_noticefaction_school_message")) {
				StatisticsManager.logEvent("global", "school_message_push_open");
				StatisticsManager.logEvent("global", "notification_message_open");
			} else if (StringUtil.isEqual(noticeFrom,
					"from_noticefaction_teacher_reward")) {
				StatisticsManager.logEvent("global", "teacher_reward_push_open");
				StatisticsManager.logEvent("global", "notification_message_open");
			} else if (StringUtil.isEqual(noticeFrom,
					"from_noticefaction_default")) {
				StatisticsManager.logEvent("global", "notification_message_open");
			}
		}
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		// The second value, 8, is View.GONE; showLoadResult changes it to 0 only for message type
		// 2 after a successful load.
		headerView.setButtonsVisibility(0, 8);
		headerView.setTitle(title);
		headerView.refreshTitle();
		headerView.setRightImage(R.drawable.selector_share_btn);
		headerView.setHeaderClickListener(new CommonHeaderView.ActionImpl() {
			@Override
			public void onRightButtonClick() {
				// The share uses whatever title and homework info have been received by the time
				// of the tap, which is empty before the page reports them.
				requestData();
			}
		});
		findViewById(R.id.common_header_left_button)
				.setOnClickListener(this);
		webView = (CommonWebView) findViewById(R.id.webView);

		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		loadUrl = UrlUtil.processUrl(loadUrl);
		webView.loadUrl(loadUrl);
		webView.setVisibility(View.VISIBLE);
		webView.setPageLoadListener(this);
	}

	protected void requestData() {
		notifyManager.share(title, homeworkId, homeworkType, loadUrl, title, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Written by the page-load callbacks and read by onTitleReceived to tell a first title from
	 * later ones.
	 */
	private boolean isLoaded;

	@Override
	public void onPageLoadFailed() {
		isLoaded = false;
		// Posts to the UI thread so the error view and header are only touched there, whatever
		// thread calls this method.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadResult(false, "");
			}
		});
	}

	@Override
	public void onPageLoadFinished() {
		isLoaded = true;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadResult(true, "");
			}
		});
	}

	private void showLoadResult(boolean success, String status) {
		if (success) {
			if (messageType == 2) {
				headerView.setButtonsVisibility(0, 0);
			}
			errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			// Both callers pass an empty status, so the error state shows no extra message text.
			errorView.setStateWithMessage(CustomErrorInfoView.ErrorState.ERROR, status);
			// Tapping the error view shows LOADING again and reloads the same URL. A later success
			// removes this listener so taps do nothing.
			errorView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
					webView.loadUrl(loadUrl);
				}
			});
		}

	}

	@Override
	public void openHomework(String homeworkId, String homeworkType) {
		Intent i = new Intent(this, HomeWorkActivity.class);
		i.putExtra("homework_id", homeworkId);
		i.putExtra("homework_type", homeworkType);
		startActivity(i);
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
	public void onEventReceived(EventCenter.Event event) {

	}

	@Override
	protected void onDestroy() {
		// Loading is stopped before super.onDestroy, while the web view is still usable.
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
	}

	private Class<?> fragmentClass;

	@Override
	public void finish() {
		// Every exit through finish, including the header back button, launches MainActivity with
		// the saved fragment class first.
		if (fragmentClass != null) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("fragment_open_type", fragmentClass);
			startActivity(intent);
		}
		super.finish();
	}

	/**
	 * This activity passes results through only when some caller invokes this method; ShareManager
	 * receives them through no other path.
	 */
	public void forwardActivityResult(int requestCode, int resultCode,
			Intent data) {
		notifyManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageLoadStarted() {

	}

	/**
	 * Stores the values that requestData later passes to the share; they stay empty strings until
	 * this is called.
	 */
	@Override
	public void setHomeworkInfo(String id, String type) {
		homeworkId = id;
		homeworkType = type;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	public void onTitleReceived(WebView view,String title){
		// Once a load has finished, later titles only set a fixed header text and leave this.title
		// unchanged. Before that, the page title is stored for sharing and a script passes the
		// content of the subtitle and icon meta tags to window.external.getSubTitle.
		if (isLoaded) {
			this.headerView.setTitle("详情");
		} else {
			this.title = title;
			this.headerView.setTitle(title);
			view.loadUrl("javascript:window.external.getSubTitle(document.getElementsByTagName('meta')['subtitle'].getAttribute('content'), document.getElementsByTagName('meta')['icon'].getAttribute('content'));");
		}
	}
}
