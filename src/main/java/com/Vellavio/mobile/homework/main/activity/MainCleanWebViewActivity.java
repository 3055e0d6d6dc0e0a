/*
 * Shows one web page under a header with a back button, taking the URL and title from the intent
 * extras. onCreate sets the layout and styles the status bar, then configures the WebView and its
 * client, then reads the extras. The WebView client moves an overlay view through the LOADING,
 * ERROR and SUCCESS states. A pageFailed flag shared between its callbacks keeps the error overlay
 * on screen after a failed load finishes. Page scripts can call openSecondWebview through the
 * "external" JavaScript bridge to open another instance of this activity with a new URL and title.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.upload.LogHandlerManager;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class MainCleanWebViewActivity extends Activity {

    private StatusBarUtil statusBarUtil;

    private WebView webView;

    private CommonHeaderView headerView;

    private CustomErrorInfoView errorInfoView;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_clean_webview);
        // Any Throwable from status bar styling is only printed, so a failure there never stops
        // the views from being created.
        try {
            initStatusBar();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // initViews must run before loadFromIntent, because loading sets text on headerView and
        // calls loadUrl on webView, and both are found here.
        initViews();
        loadFromIntent();
    }

    protected void initStatusBar() {
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.
                statusBarDarkFont(true).
                navigationBarEnable(false).init();
    }

    private void initViews() {
        webView = findViewById(R.id.cleanWebview);

        errorInfoView = findViewById(R.id.primary_student_study_fragment_error_info_layout);

        // Exposes this activity to page scripts under the name "external". Only methods marked
        // @JavascriptInterface, here openSecondWebview, are callable from the page.
        webView.addJavascriptInterface(this, "external");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            // Set by showErrorPage and by main-frame errors, cleared in onPageStarted, and read in
            // onPageFinished so that a failed load keeps its error overlay.
            private boolean pageFailed;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView. Returning true stops the system from
                // handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handler cancels the load. The overlay then switches to ERROR, and
                // the failure is logged with status 3006 and a fixed message.
                super.onReceivedSslError(view, handler, error);
                showErrorPage(3006, "该网站的安全证书存在问题(可能由于设备系统时间不正确导致,请先校验设备系统时间)", view.getUrl());
            }

            public void showErrorPage(int status, String extraStatus, String url) {
                errorInfoView.setVisibility(View.VISIBLE);
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                pageFailed = true;
                // The status number is joined straight to the text, so status 3006 logs
                // "message=3006" followed by the message.
                LogHandlerManager.loadUrlLog(url, "message=" + status + extraStatus, false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset at every start, so an earlier failure does not hide a later page that
                // loads fine.
                pageFailed = false;
                errorInfoView.setVisibility(View.VISIBLE);
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load; returning here leaves the ERROR
                // state showing.
                if (pageFailed) {
                    return;
                }
                errorInfoView.setVisibility(View.GONE);
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure marks the page as failed, and the OR keeps an earlier
                // true. The overlay still switches to ERROR for any failing resource.
                pageFailed |= request.isForMainFrame();
                errorInfoView.setVisibility(View.VISIBLE);
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
            }
        });
        headerView = findViewById(R.id.cleanWebtitle);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setBackgroundColor(getResources().getColor(R.color.main_title_color));
        headerView.setLeftImageResource(R.drawable.main_back_selector);
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int position) {
                // Position 0 is the left back button; other positions are ignored.
                if (position == 0) {
                    MainCleanWebViewActivity.this.onBackPressed();
                }
            }
        });
    }

    /**
     * Called from page JavaScript with a JSON body such as {"url": "...", "headers": "..."}. The
     * "headers" value becomes the new page's title. An empty body, a missing url or bad JSON opens
     * nothing, and parse errors are only printed.
     */
    @JavascriptInterface
    public void openSecondWebview(String body) {
        // Does nothing while this activity is finishing, so a closing page cannot start a new one.
        if (isFinishing()) {
            return;
        }

        if (!Utils.isStringEmpty(body)) {
            try {
                JSONObject data = new JSONObject(body);
                String url = data.optString("url");
                if (!Utils.isStringEmpty(url)) {
                    // optString returns an empty string when "headers" is missing, so the new
                    // activity keeps its layout's title.
                    String title = data.optString("headers");
                    Intent intent = new Intent(MainCleanWebViewActivity.this, MainCleanWebViewActivity.class);
                    intent.putExtra("load_title", title);
                    intent.putExtra("load_url", url);
                    MainCleanWebViewActivity.this.startActivity(intent);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }

    }

    private void loadFromIntent() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        String load_url = bundle.getString("load_url");
        String load_title = bundle.getString("load_title");
        // The title is applied only when non-empty, and a page loads only when load_url is
        // non-empty.
        if (!Utils.isStringEmpty(load_title)) {
            headerView.setCenterText(load_title);
        }
        if (!Utils.isStringEmpty(load_url)) {
            webView.loadUrl(load_url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and finishes the activity only when there is no
        // earlier page.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the status bar helper before the base class tears the activity down.
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }
}
