/*
 * Hosts a CommonWebView page whose URL, title, origin module and open type come from the launching
 * intent. When the page was opened from a notification, it also records statistics. Load start and
 * load failure both swap the web view for an error view, and tapping that view reloads the URL.
 * The header share button hands the title, the page-supplied subtitle and description, and the URL
 * to ShareManager. When an open type was passed, finish starts MainActivity with it before
 * closing.
 */
package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.ShareManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.DisplayUtil;

/**
 * 通用的页面
 */
public class CommonWebViewActiivty extends BaseWebViewActivity implements OnClickListener, EventManager.EventListener,
		ShareManager.ShareListener, CommonWebView.PageLoadListener2 {

    /**
     * Intent extra keys read in init.
     */
    public static final String keyLoadUrl = "load_url";

    public static final String keyTitle = "key_title";

	public static final String keyMessageType = "message_type";

	public static final String keyFromModule = "from_module";

	public static final String keyNotSupportHomeworkLinkParam = "not_support_homework_link_param";

	/**
	 * Holds the raw intent URL until setupViews replaces it with UrlUtil.processUrl's result. That
	 * processed value is what share and the error-view retry use.
	 */
	String url = "";

	private String title = "";

	private String shareSubtitle = "";

	private String shareDescription = "";

	private ShareManager shareManager;

	/**
	 * Class passed under "fragment_open_type". It is null when the extra is absent, and then
	 * finish starts nothing.
	 */
	private Class<?> openType;

	private CommonHeaderView headerView;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.common_webview_activity);
        url = getIntent().getStringExtra(keyLoadUrl);
		notSupportHomeworkLinkParam = getIntent().getStringExtra(keyNotSupportHomeworkLinkParam);
        title = getIntent().getStringExtra(keyTitle);

		shareManager = new ShareManager(this);
		shareManager.setShareListener(this);

        openType = (Class<?>)getIntent().getSerializableExtra("fragment_open_type");
		fromModule = getIntent().getStringExtra(keyFromModule);
		// setupViews assigns errorView, so the LOADING state below must stay after this call.
		handleNoticeIntent(getIntent());
		setupViews();
		errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
	}

	/**
	 * Each known "from_noticefaction" value logs its own event plus the shared notification-open
	 * event. The default value logs only the shared event, and a missing or unknown value logs
	 * nothing.
	 */
	private void handleNoticeIntent(Intent intent) {
		if (intent != null) {
			String from = intent.getStringExtra("from_noticefaction");
			if (DisplayUtil.isEqual(from, "from_noticefaction_assign")) {
				StatisticsManager.onEvent("global", "homework_new_push_open");
				StatisticsManager.onEvent("global", "notification_message_open");
			} else if (DisplayUtil.isEqual(from, "from_noticefaction_check")) {
				StatisticsManager.onEvent("global", "homework_check_push_open");
				StatisticsManager.onEvent("global", "notification_message_open");
			} else if (DisplayUtil.isEqual(from, "from_noticefaction_operation")) {
				StatisticsManager.onEvent("global", "operation_push_open");
				StatisticsManager.onEvent("global", "notification_message_open");
			} else if (DisplayUtil.isEqual(from, "from_noticefaction_school_message")) {
				StatisticsManager.onEvent("global", "school_message_push_open");
				StatisticsManager.onEvent("global", "notification_message_open");

			} else if (DisplayUtil.isEqual(from, "from_noticefaction_teacher_reward")) {
				StatisticsManager.onEvent("global", "teacher_reward_push_open");
				StatisticsManager.onEvent("global", "notification_message_open");
			} else if (DisplayUtil.isEqual(from, "from_noticefaction_default")) {
				StatisticsManager.onEvent("global", "notification_message_open");
			}
		}
	}

	private void setupViews() {

		headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
		// 0 and 8 equal View.VISIBLE and View.GONE.
		headerView.setButtonVisibility(0, 8);
        headerView.setTitle(title);
		headerView.showRightButton();

		headerView.setRightImageResource(R.drawable.selector_share_btn);
		headerView.setRightClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});

		// Routed through onClick to onBackPressed, so the left button steps back through web
		// history before leaving.
		findViewById(R.id.common_header_left_button).setOnClickListener(this);

		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		errorView.setBackgroundResource(android.R.color.transparent);
		// The processed URL is kept in the field, so later reloads and shares use it rather than
		// the raw extra.
		url = UrlUtil.processUrl(url);
		webView.loadUrl(url);
		webView.setVisibility(View.VISIBLE);
		webView.setPageLoadListener((CommonWebView.PageLoadListener2) this);
		if (!TextUtils.isEmpty(title)) {
			headerView.setTitle(title);
		}
	}

	protected void share() {
		// The title fills both the first and fifth arguments. Subtitle and description stay empty
		// until the page calls setShareInfo.
		shareManager.share(title, shareSubtitle, shareDescription, url, title, true);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the web view's history, and only when none is left does it fall through
		// to the superclass.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_header_left_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Set true by onLoadFail and false by onLoadStart. onPageTitle reads it to show the fixed
	 * detail title instead of the page's title.
	 */
	private boolean isDetailPage;
	CustomErrorInfoView errorView;
	@Override
	public void onLoadStart() {
		isDetailPage = false;
		// Posted with runOnUiThread so the view changes run on the UI thread whichever thread
		// reports the event.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showState(false, "");
			}
		});

	}

	@Override
	public void onLoadFail() {
		// Set before the posted UI work, so a title callback arriving afterwards already sees the
		// failed state.
		isDetailPage = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				showState(false, "商品没有找到");
				headerView.setTitle("详情");
			}
		});
	}

	/**
	 * On success, restores the web view and removes the tap handler. Otherwise it hides the web
	 * view, shows ERROR with the message, and makes a tap set LOADING and reload the stored URL.
	 */
	private void showState(boolean isSuccess, String errorMessage){
		if (isSuccess) {
			errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
			errorView.setBackgroundResource(android.R.color.transparent);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorView.setBackgroundResource(R.drawable.study_main_item_record_bg);
			webView.setVisibility(View.GONE);
			errorView.setStateWithMessage(CustomErrorInfoView.ErrorState.ERROR, errorMessage);
			errorView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
					webView.loadUrl(url);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		// Starts the analytics and push sessions for this screen; onPause ends them.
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
	public void handleEvent(EventManager.Event event) {

	}

	@Override
	protected void onDestroy() {
		// Stops any page load before the superclass tears the activity down.
		if (webView != null) {
			webView.stopLoading();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {

		// The open type is forwarded as the same "fragment_open_type" extra it arrived under.
		if(openType != null){
			Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", openType);
			startActivity(intent);
		}
		super.finish();
	}

	/**
	 * Not an override, so a caller must route activity results here for ShareManager to see them.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		shareManager.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onShareDone() {

	}

	@Override
	public void setShareInfo(String subTitle, String shareUrl) {
		shareSubtitle = subTitle;
		shareDescription = shareUrl;
	}

	@Override
	public void onPageTitle(WebView view, String title) {
        // A title from the intent always wins. Otherwise a failed page gets the fixed detail
        // title, and the first page title is adopted and stored. Because it is stored, later pages
        // keep it: a first title "A" and then "B" leaves the header at "A".
        if(TextUtils.isEmpty(CommonWebViewActiivty.this.title)){
     	   if(isDetailPage){
     		  headerView.setTitle("详情"); 
     	   }else{
     		  CommonWebViewActiivty.this.title = title;
     		 headerView.setTitle(title); 
     	   
     		   // Runs script in the page that reads the "subtitle" and "icon" meta contents and
     		   // passes them to window.external.getSubTitle. It runs only when the page's own
     		   // title was adopted.
     		   view.loadUrl("javascript:window.external.getSubTitle(document.getElementsByTagName('meta')['subtitle'].getAttribute('content'), "
 					+ "document.getElementsByTagName('meta')['icon'].getAttribute('content'));"); 
     	   }
        }else{
     	   headerView.setTitle(CommonWebViewActiivty.this.title);
        }
	}

}
