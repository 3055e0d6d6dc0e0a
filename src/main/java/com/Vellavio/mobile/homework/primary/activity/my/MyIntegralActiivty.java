/*
 * Displays the page at INTEGRAL_PATH in a web view under a native header, and rearranges the
 * header depending on whether the current page's path matches that page. initViews binds the views
 * and starts the load. The WebViewClient callbacks then update currentUrl, loadFailed and the
 * layout. onReceivedError sets loadFailed and calls loadPageUrl, which shows the error view, while
 * page events with no error recorded call openPageUrl, which hides it. Tapping the error view
 * reloads currentUrl when the network is available, and the finished flag set in finish() makes
 * the callbacks return early.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.cookie.CookieHelper;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.clazz.ClassRuleActiivty;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logging.AppLogger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

/**
 * 我的学豆
 */
public class MyIntegralActiivty extends BaseWebViewActivity implements android.view.View.OnClickListener {

	public static final String LOAD_URL = "load_url";
	private static final String INTEGRAL_PATH = "/studentMobile/center/integral.vpage";
	private AppLogger logger = new AppLogger ("MyIntegralActiivty");
	private TextView titleView;
	private TextView rightButton;
	private ImageView leftButton;
	/**
	 * Set true by onReceivedError or by a retry tap with no network, and cleared by a retry tap
	 * that reloads. While it is true, page events never call openPageUrl, so the error view stays
	 * up, and the reward head stays hidden.
	 */
	private boolean loadFailed;// 数据加载失败
	/**
	 * Holds the last http URL seen by shouldOverrideUrlLoading or onPageFinished, and is the URL
	 * the error view reloads on retry.
	 */
	private String currentUrl = "";
	private CustomErrorInfoView errorView;
	/**
	 * Set in finish() before the activity closes; every WebViewClient callback checks it so that
	 * late events do not touch views.
	 */
	private boolean finished = false;
	/**
	 * Natural height of the reward head image in pixels, used as the web view's top margin on
	 * pages whose path differs from the integral page.
	 */
	private int headHeight;
	private ImageView rewardHead;
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.my_integral_activity);
		showImageSourceDialog();
		// Runs after showImageSourceDialog has assigned errorView and started the load; the view
		// stays in loading until a callback reports success or failure.
		errorView.setState(ErrorViewState.LOADING);
		
	}

	/**
	 * Binds the header, web view, error view and reward head, measures the head, loads the start
	 * URL, syncs cookies and installs the WebViewClient. errorView is assigned here, so initViews
	 * must call this before using it.
	 */
	private void showImageSourceDialog() {
		titleView = (TextView) findViewById(R.id.common_header_center_title);
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		rightButton = (TextView) findViewById(R.id.common_header_right_button);
		leftButton = (ImageView) findViewById(R.id.common_header_left_button);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		webView = (CommonWebView) findViewById(R.id.webView);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		rewardHead = (ImageView) findViewById(R.id.reward_head);
		
		//测量奖励头图高度，作为webview的上边距
		int w = View.MeasureSpec.makeMeasureSpec(0,
				  View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				  View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs let the image report its natural height before the first layout pass,
		// when getHeight would still be 0.
		rewardHead.measure(w, h);
		headHeight = rewardHead.getMeasuredHeight();
		
		currentUrl = AppConfig.BASE_URL + INTEGRAL_PATH;
        // The same buildUrl call is repeated in notifyImagePicked, so the loaded URL and the
        // comparison target have the same path.
        currentUrl = ThirdPartyLauncher.buildUrl(currentUrl);
		webView.loadUrl(currentUrl);
        webView.setVisibility(View.VISIBLE);
        CookieHelper.syncCookie(this, currentUrl);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    logger.debug("-----------shouldOverrideUrlLoading " + url);
			    // For non-http schemes, or once the activity is finishing, returning false lets
			    // the WebView handle the URL with no layout change.
			    if (finished == true || !url.startsWith("http")) {
                    return false;
                }
			    // With no error recorded, starting a navigation counts as success and hides the
			    // error view.
			    if(!loadFailed){//加载成功时回调
			        openPageUrl(url);
			    }
			    currentUrl = url;
			    logger.debug("___________________onPageFinished ......." + url);
			    // If the path differs from the integral page (for example REWARD_PATH), the rule
			    // button is hidden, the head is shown and the top margin is headHeight. On the
			    // integral page itself the head is hidden, the rule button is shown and the top
			    // margin is 15dp. The side margins are 15dp in both cases.
			    if(!notifyImagePicked(currentUrl)){
			        rightButton.setVisibility(View.GONE);
			        rewardHead.setVisibility(View.VISIBLE);
			        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
			        params.setMargins(StringUtils.dip2px(MyIntegralActiivty.this, 15), headHeight, StringUtils.dip2px(MyIntegralActiivty.this, 15), 0); 
			        webView.setLayoutParams(params);
			    }else{
			        rightButton.setVisibility(View.VISIBLE);
			        rewardHead.setVisibility(View.GONE);
			        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
			        params.setMargins(StringUtils.dip2px(MyIntegralActiivty.this, 15), StringUtils.dip2px(MyIntegralActiivty.this, 15), StringUtils.dip2px(MyIntegralActiivty.this, 15), 0); 
			        webView.setLayoutParams(params);
			    }
			    // A recorded error keeps the head hidden whichever branch ran above.
			    if(loadFailed){
			        rewardHead.setVisibility(View.GONE);
			    }
			    if (!notifyImagePicked(currentUrl)) {
			        titleView.setText("我的学豆");
			    }
			    // Returns the default WebViewClient result, so the WebView still loads the URL
			    // itself.
			    return super.shouldOverrideUrlLoading(view, url);
			}
			
            @Override
            public void onLoadResource(WebView view, String url) {
                if (finished == true) {
                    return;
                }
                logger.debug("-----------onLoadResource " + url);
                super.onLoadResource(view, url);
            }

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			    super.onPageStarted(view, url, favicon);
			    if (finished == true) {
                    return;
                }
			    logger.debug("___________________onPageStarted " + url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			    super.onPageFinished(view, url);
			    // Same guard as shouldOverrideUrlLoading, followed by the same success call and
			    // layout switch once the page has loaded.
			    if (finished == true || !url.startsWith("http")) {
			        return;
			    }
			    if(!loadFailed){//加载成功时回调
			        openPageUrl(url);
			    }
			    currentUrl = url;
			    logger.debug("___________________onPageFinished ......." + url);

			    if(!notifyImagePicked(currentUrl)){
			        rightButton.setVisibility(View.GONE);
			        rewardHead.setVisibility(View.VISIBLE);
			        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
			        params.setMargins(StringUtils.dip2px(MyIntegralActiivty.this, 15), headHeight, StringUtils.dip2px(MyIntegralActiivty.this, 15), 0); 
			        webView.setLayoutParams(params);
			    }else{
			        rightButton.setVisibility(View.VISIBLE);
			        rewardHead.setVisibility(View.GONE);
			        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
			        params.setMargins(StringUtils.dip2px(MyIntegralActiivty.this, 15), StringUtils.dip2px(MyIntegralActiivty.this, 15), StringUtils.dip2px(MyIntegralActiivty.this, 15), 0); 
			        webView.setLayoutParams(params);
			    }
			    
			    if(loadFailed){
			        rewardHead.setVisibility(View.GONE);
			    }
			    // When the loaded page's path equals the integral page path, the header title is
			    // set to the fixed text.
			    if (notifyImagePicked(currentUrl)) {
			        titleView.setText("我的学豆");
			    }
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
			    logger.debug("___________________onReceivedError ");
			    if (finished == true) {
			        return;
			    }
                // Set before loadPageUrl so that later page events skip openPageUrl and leave the
                // error message visible.
                loadFailed = true;
                loadPageUrl(failingUrl);
			    logger.debug("-----------onReceivedError "+errorCode);
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			    if (finished == true) {
                    return;
                }
			    // Aborts the load on any SSL error; the page is not shown.
			    handler.cancel();
			    logger.debug("-----------onReceivedSslError ");
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Posts to the UI thread so the error view changes there, whatever thread makes the call.
	 */
	@Override
	public void openPageUrl(String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadResult(true,"");                 
			}
		});
	}

	@Override
	public void loadPageUrl(String url) {
	    runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadResult(false, getString(R.string.error_webview_data));                
            }
        });
	}

	/**
	 * On success, removes any retry listener. On failure, shows errorInfo and installs a listener
	 * that retries on tap.
	 */
	private void showLoadResult(boolean success, String errorInfo) {
		if (success) {
			errorView.setState(ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.applyState(ErrorViewState.ERROR, errorInfo);
			errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A retry reloads only when the network is available; otherwise it re-shows
					// the no-network message and keeps loadFailed true.
					if(NetworkUtils.isNetworkAvailable()){
						errorView.setState(ErrorViewState.LOADING);
						webView.loadUrl(currentUrl);
						// Cleared after loadUrl has been called; the load's callbacks arrive later
						// on the UI thread, so they see the cleared flag.
						loadFailed=false;
					}else{
						showLoadResult(false, getString(R.string.error_no_network));
						loadFailed=true;
					}
					
				}
			});
		}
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
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.common_header_left_button) {
			// The header back button walks back through the web history first and finishes only
			// when there is no history left; onBackPressed does the same.
			if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
		} else if (id == R.id.common_header_right_button) { // 规则按钮
			// The rule button logs an event and opens ClassRuleActiivty, passing the rule page as
			// a relative path under "rule_url".
			EventLogger.onEvent("integralandreward", "page_integral_regularl");
			Intent intent = new Intent(this, ClassRuleActiivty.class);
			intent.putExtra("rule_url", "/studentMobile/center/integralrule.vpage");
			startActivity(intent);
		}
	}

    @Override
    public void finish() {
        // Set before super.finish() so that WebViewClient events arriving during teardown return
        // early.
        finished = true;
        super.finish();
    }

	@Override
	public void onBackPressed() {
		if (!webView.canGoBack()) {
            super.onBackPressed();           
        } else {
            webView.goBack();
        }
	}
	@Override
	protected void onDestroy() {
		if(webView!=null){
			// Stops any load in progress before the base class tears down.
			webView.stopLoading();
		}

		super.onDestroy();
	}

    /**
     * 获取webview的title
     */
    @Override
    public void onPageFinished(WebView view, String title) {
        // The second parameter carries the page title. After an error, a fixed title is chosen by
        // whether currentUrl's path matches the integral page; otherwise the page's own title is
        // shown.
        logger.debug("-----------title  "+title);
        if(loadFailed){
            if(notifyImagePicked(currentUrl)){
                titleView.setText("我的学豆");
            }else{
                titleView.setText("奖品中心");
            }
        }else{
            titleView.setText(title);
        }
       
    }

    /**
     * Compares only URL paths, ignoring host, query and fragment; for example, currentUrl with an
     * added "?a=1" still matches the built integral URL. It returns false when the parsed path is
     * null, as it is for opaque URIs such as "mailto:x".
     */
    private boolean notifyImagePicked(final String filePath) {
        Uri destPath = Uri.parse(ThirdPartyLauncher.buildUrl(AppConfig.BASE_URL + INTEGRAL_PATH));
        Uri weboPath = Uri.parse(filePath);
        if((weboPath != null && weboPath.getPath() != null && weboPath.getPath().equals(destPath.getPath()))){
            return true;
        }
        return false;
    }
}
