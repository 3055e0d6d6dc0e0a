/*
 * Shows a web page in a CommonWebView under a header, using the URL and title passed in the intent
 * extras key_load_url and key_title. The URL goes through AnimationHelper.processUrl before
 * loading. The page listener callbacks then switch between the web view and RapidErrorInfoView
 * through setLoadState. Back steps through the web history first, and finishing also starts
 * RapidGuideActivity when the intent carried a class under KEY_WEBVIEW_OPEN_TYPE.
 */
package com.sybelio.rapidcalculation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.util.AnimationHelper;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.CommonHeaderView.HeaderClickListener;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView.ErrorInfoState;
import com.sybelio.rapidcalculation.webkit.CommonWebView;
import com.sybelio.rapidcalculation.webkit.CommonWebView.PageListener;

public class RapidCommonWebViewActivityRapid extends RapidBaseWebViewActivity implements
        OnClickListener, PageListener {

    public final static String KEY_WEBVIEW_OPEN_TYPE = "webview_open_type";
    private String pageTitle;
    private RapidErrorInfoView errorInfoView;
    /**
     * Holds the processed URL after initViews, so the retry click set up in setLoadState reloads
     * that same URL.
     */
    private String loadUrl = "";
    /**
     * Set by the page callbacks and read by onReceivedTitle to decide the header text.
     */
    private boolean loadFailed;
    private Class<?> returnClass;
    private CommonHeaderView headerView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.rapid_common_webview_layout);
        loadUrl = getIntent().getStringExtra("key_load_url");
        pageTitle = getIntent().getStringExtra("key_title");
        returnClass = (Class<?>) getIntent().getSerializableExtra(KEY_WEBVIEW_OPEN_TYPE);
        initViews();
        // The error view starts in the loading state and stays there until onPageLoaded or
        // onPageError arrives.
        errorInfoView.setState(ErrorInfoState.LOADING);
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.rapid_chapter_rule_fragment_header);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle(pageTitle);
        headerView.setLeftIcon(R.drawable.rapid_back_selector);
        headerView.setHeaderClickListener(new HeaderClickListener() {
            @Override
            public void onHeaderClick(int type) {
                if (type == 0) {
                    finish();
                }
            }
        });
        webView = (CommonWebView) findViewById(R.id.rapid_webView);
        errorInfoView = (RapidErrorInfoView) findViewById(R.id.rapid_webView_error_view);
        errorInfoView.setBackgroundResource(android.R.color.transparent);
        loadUrl = AnimationHelper.processUrl(loadUrl);
        webView.loadUrl(loadUrl);
        webView.setVisibility(View.VISIBLE);
        webView.setPageListener(this);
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
    public void onClick(View v) {

    }

    /**
     * Logs the load and posts the view change with runOnUiThread, so it runs on the main thread
     * whichever thread delivers the callback.
     */
    @Override
    public void onPageLoaded(String url) {
        loadFailed = false;
        StatService.log("m_kXC46qic", "pass_through_knowledge_point_rule_click");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setLoadState(true, "");
            }
        });
    }

    @Override
    public void onPageError(String url) {
        loadFailed = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadState(false,
                        getString(R.string.rapid_error_webview_data));
            }
        });
    }

    /**
     * On success the error view loses its click listener, so taps no longer reload. On failure the
     * web view is hidden, and a click on the error view shows loading and loads loadUrl again.
     */
    private void setLoadState(boolean isSuccess, String infoText) {
        if (isSuccess) {
            errorInfoView.setState(ErrorInfoState.SUCCESS);
            errorInfoView.setOnClickListener(null);
            errorInfoView.setBackgroundResource(android.R.color.transparent);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
            errorInfoView.applyState(ErrorInfoState.ERROR, infoText);
            errorInfoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    errorInfoView.setState(ErrorInfoState.LOADING);
                    webView.loadUrl(loadUrl);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onUrlChanged(String url, String title) {
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the base class tears the activity down.
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Any non-null value under KEY_WEBVIEW_OPEN_TYPE starts RapidGuideActivity before this
        // screen closes, and the header's back button also goes through finish.
        if (returnClass != null) {
            startActivity(new Intent(this,RapidGuideActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title)) {
            pageTitle = title;
            // pageTitle is updated either way, but after a failed load the header shows fixed text
            // instead of the error page's title.
            if (loadFailed) {
                headerView.setTitle("详情");
            } else {
                headerView.setTitle(title);
            }
        }
    }

}
