/*
 * Hosts a bridge-enabled web page under a header, with an overlay that shows loading and error
 * states. initWebView reads the URL, title and open type from the extras, then builds the views.
 * It turns the URL into a full address with host and default parameters before loading it. Load
 * results arrive through the OnWebViewCallBack methods, which switch to the UI thread and record
 * success or failure in loadFailed; onReceivedTitle reads that flag. Titles are stored per URL in
 * pageTitles and put back when that page loads again. A non-null open type makes finishing also
 * start GuideActivity.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.NativeCallJsUtils;
import com.sybelio.webkit.OnWebViewCallBack;

import java.util.HashMap;
import java.util.Map;

public class MainCommonWebViewActivity extends BaseWebViewActivity
        implements View.OnClickListener, OnWebViewCallBack {

    /**
     * The page function that refreshWebData invokes on the current page.
     */
    public static NativeCallJsFunctionName REFRESH_JS_FUNCTION = new NativeCallJsFunctionName("refreshData",
            "vox.task");
    public static final String OPEN_TYPE_KEY = "webview_open_type";

    private CommonHeaderView headerView;
    private ViewGroup webContainer;
    private CustomErrorInfoView errorView;
    private String url = "";
    /**
     * Maps each page URL to the last title reported for it, so that a successful reload of that
     * page restores its header text.
     */
    private Map<String, String> pageTitles = new HashMap<String, String>();
    private String pageTitle3 = null;
    /**
     * Only tested against null in finish; any non-null value makes closing also open
     * GuideActivity.
     */
    private Class<?> openType = null;
    private boolean loadFailed;

    @Override
    protected void initWebView(Bundle bundle) {
        setContentView(R.layout.main_common_webview_activity);
        // The extras are read before initViews, which uses both url and pageTitle3.
        url = getIntent().getStringExtra("load_url");
        pageTitle3 = getIntent().getStringExtra("load_title");
        openType = (Class<?>) getIntent().getSerializableExtra(OPEN_TYPE_KEY);
        initViews();
        // The overlay stays in LOADING until the first load callback arrives.
        errorView.setState(ErrorViewState.LOADING);
    }

    private void initViews() {
        webContainer = findViewById(R.id.webviewGroup);
        headerView = findViewById(R.id.main_class_rule_fragment_header);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setBackgroundColor(getResources().getColor(R.color.main_title_color));
        headerView.setLeftImageResource(R.drawable.main_back_selector);
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int position) {
                if (position == 0) {
                    // The header's own back callback closes the activity directly, without walking
                    // the web history.
                    MainCommonWebViewActivity.this.finish();
                }
            }
        });
        // Clicks on the left button view also go to onClick, which walks the web history through
        // onBackPressed.
        findViewById(R.id.main_common_header_left_button).setOnClickListener(this);
        headerView.setCenterText(pageTitle3);
        webView = findViewById(R.id.webView);
        errorView = findViewById(R.id.main_error_view);
        // The overlay is transparent while the page shows, so it does not cover the content.
        errorView.setBackgroundResource(android.R.color.transparent);

        // A relative URL first gains the web host, then the default parameters. The result is
        // stored back in url, so the retry tap reloads the same full address.
        url = ToolUtil.buildUrlByDefaultParams(AbstractJsBridgeWebViewFragment.withWebHost(url));
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        webView.setOnWebViewCallBackListener(this);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_common_header_left_button) {
            onBackPressed();
        }
    }

    @Override
    public void onPageLoadSuccess(final String webUrl) {
        loadFailed = false;
        // Views are changed on the UI thread whichever thread delivered the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViewState(true, "");
                // If a title was recorded for webUrl, it replaces the current header text.
                String title = pageTitles.get(webUrl);
                if (!Utils.isStringEmpty(title)) {
                    headerView.setCenterText(title);
                }
            }
        });
    }

    @Override
    public void onPageLoadError(String url) {
        loadFailed = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViewState(false, getString(R.string.main_error_webview_data));
            }
        });
    }

    private void updateViewState(boolean success, String errorInfo) {
        if (success) {
            errorView.setState(ErrorViewState.SUCCESS);
            // Drops the retry listener left over from an earlier error.
            errorView.setOnClickListener(null);
            errorView.setBackgroundResource(android.R.color.transparent);
            webView.setVisibility(View.VISIBLE);
            return;
        }
        // In the error state the overlay gets an opaque background, the page is hidden and the
        // message is set. Tapping the overlay shows LOADING and reloads url.
        errorView.setBackgroundResource(R.drawable.main_study_main_item_record_bg);
        webView.setVisibility(View.GONE);
        errorView.applyState(ErrorViewState.ERROR, errorInfo);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setState(ErrorViewState.LOADING);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        super.onHandleEvent(eventMessage);
    }

    /**
     * Because super is not called, neither view nor fragment state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save instance state.
    }

    @Override
    public String getInitParams2() {
        // The params are built from an empty string, so only ToolUtil's defaults go in.
        String args = "";
        args = ToolUtil.buildInitParams(args);
        return args;
    }

    @Override
    protected void onDestroy() {
        // Detaches the web view from its container before stopping and destroying it.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Runs on every close path, both the header back button and the last back press.
        if (openType != null) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onReceivedTitle(String titile) {
        // The title is stored under the current URL even when it is empty. The header changes only
        // for a non-empty title, and after a failed load it shows fixed text instead of the page
        // title.
        if (!Utils.isStringEmpty(webView.getUrl())) {
            pageTitles.put(webView.getUrl(), titile);
        }
        if (!TextUtils.isEmpty(titile)) {
            if (loadFailed) {
                headerView.setCenterText("详情");
            } else {
                headerView.setCenterText(titile);
            }
        }
    }

    protected void refreshWebData() {
        if (isFinishing()) {
            return;
        }
        // Skipped while finishing; passes a single empty string as the argument.
        NativeCallJsUtils.invokeJsFunction(webView, REFRESH_JS_FUNCTION, new String[]{""});
    }
}
