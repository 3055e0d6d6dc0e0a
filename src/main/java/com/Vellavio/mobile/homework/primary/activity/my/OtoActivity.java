/*
 * Shows a web page whose address comes in the launch intent, inside a CommonWebView with a
 * transparent header and a loading/error overlay. initViews builds the screen through
 * showImageSourceDialog, which adds common query parameters to service URLs before loading. It
 * also arms a 10-second timer that shows the error state unless a success callback has set
 * pageLoaded first. Load results arrive through openPageUrl and loadPageUrl, and in-page
 * navigations through handleUrl. URLs that match certain prefixes open a confirm dialog offering
 * an external app, and others either load in place or are handed to ACTION_VIEW; currentUrl is
 * shared so the overlay's retry reloads the last requested address.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.web.WebSetupHelper;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.ExitDialogHelper;
import com.umeng.a.c_2;
import com.sybelio.log.Logger;
import com.sybelio.util.StringUtils;
import com.sybelio.widget.dialog.ConfirmDialog;
import com.sybelio.widget.dialog.CustomDialog.ConfirmDialogListener;

public class OtoActivity extends BaseWebViewActivity implements View.OnClickListener, CommonWebView.WebViewCallback,
        CommonWebView.UrlHandler {
    /**
     * Intent extra key under which callers pass the address to open; showImageSourceDialog reads
     * it.
     */
    public static final String loadUrlKey = "load_url";

    private CommonHeaderView headerView;
    private RelativeLayout webViewParent;
    private CustomErrorInfoView errorView;
    private LinearLayout contentLayout;
    private ConfirmDialog dialog;

    private Logger logger = new Logger("");
    /**
     * Last requested address: set from the intent extra, replaced by handleUrl for non-silent
     * navigations, and reloaded by the error view's retry tap.
     */
    private String currentUrl = "";
    /**
     * Set to true only by the success path of openPageUrl and back to false by loadPageUrl; the
     * delayed timeout reads it to decide whether to show the error view.
     */
    private boolean pageLoaded = false;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper, normally the
     * main thread; the timeout can therefore touch views directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        logger.log("onCreate");
        setContentView(R.layout.oto_activity);

        // Must run right after setContentView, because it looks up errorView, which the next line
        // uses, and starts loading the page.
        showImageSourceDialog();
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);

        // The delay is 10 * 1000 = 10000 ms; if no success callback has set pageLoaded by then,
        // the retryable error replaces the loading state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 10秒超时，如果页面没有加载成功，显示失败试图
                if (pageLoaded == false) {
                    showErrorView(false, "");
                }
            }
        }, 10 * 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.log("onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Finds the header, overlay, content and web view, registers this activity as the web view's
     * callback and UrlHandler, then prepares and loads the URL from the intent.
     */
    private void showImageSourceDialog() {

        headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
        headerView.setButtonVisibility(0, 8);
        headerView.setTitle("");
        headerView.initStyle();

        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                // A header click with id 0 closes the activity; other ids are ignored.
                if (id == 0) {
                    finish();
                }
            }
        });
        headerView.setHeaderBackground(android.R.color.transparent);
        webViewParent = (RelativeLayout) findViewById(R.id.webView_parent);

        contentLayout = (LinearLayout) findViewById(R.id.lin_content);
        errorView = (CustomErrorInfoView) this.findViewById(R.id.error_view);
        // The left header button also gets this activity as its listener, so onClick matches it by
        // view id.
        this.findViewById(R.id.common_header_left_button).setOnClickListener(this);

        webView = (CommonWebView) findViewById(R.id.webView);
        // Interception is enabled and this activity is set as callback and UrlHandler, so load
        // results and navigations come back to the methods below.
        webView.setUrlInterceptEnabled(true);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewCallback(this);
        webView.setUrlHandler(this);
        WebSetupHelper.setUp(this, currentUrl);
        currentUrl = getIntent().getStringExtra(loadUrlKey);
        // When the extra is empty, nothing is loaded and the overlay stays in LOADING until the
        // 10-second timeout shows the error.
        if (!StringUtils.isEmpty(currentUrl)) {
            if (currentUrl.toLowerCase().startsWith(AppConfig.serviceUrlPrefix) ||
                    currentUrl.toLowerCase().startsWith(AppConfig.serviceUrlPrefix.replace("http", "https"))) {
                // Joins with & when a query already exists and otherwise starts one with ?, so
                // .../page?id=1 becomes .../page?id=1&<common params>.
                if (currentUrl.contains("?")) {
                    currentUrl += "&" + UrlHelper.buildCommonParams(this);
                } else {
                    currentUrl += "?" + UrlHelper.buildCommonParams(this);
                }
                currentUrl = UrlHelper.processUrl(currentUrl);
            }

            logger.log("mCurrentUrl =" + currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_left_button) {
            finish();
        }
    }

    /**
     * Called with a page address when loading succeeds. A URL matching any listed prefix, each
     * tested in its http and https form, opens the browser dialog instead; otherwise the overlay
     * shows success, pageLoaded stops the timeout, and the content is revealed.
     */
    @Override
    public void openPageUrl(String url) {
        logger.log("onPageLoadSuccess" + url);
        if ((url.toLowerCase().startsWith("") ||
                url.toLowerCase().startsWith("".replace("http", "https"))) ||
                (url.toLowerCase().startsWith("http://url.cn") ||
                        url.toLowerCase().startsWith("http://url.cn".replace("http", "https"))) ||
                (url.toLowerCase().startsWith("") ||
                        url.toLowerCase().startsWith("".replace("http", "https"))) ||
                (url.toLowerCase().startsWith("http://163.am") ||
                        url.toLowerCase().startsWith("http://163.am".replace("http", "https"))) ||
                (url.toLowerCase().startsWith(AppConfig.notifyUrlPrefix) ||
                        url.toLowerCase().startsWith(AppConfig.notifyUrlPrefix.replace("http", "https")))) {
            notifyImagePicked(url);
        } else {
            // View changes go through runOnUiThread, so they run on the main thread whichever
            // thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorView(true, "");
                    pageLoaded = true;
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Failure counterpart of openPageUrl: the received string gets the same prefix test, and a
     * non-match shows the error text, clears pageLoaded and hides the content so only the
     * retryable overlay remains.
     */
    @Override
    public void loadPageUrl(String error) {
        logger.log("onPageLoadError" + error);

        if ((error.toLowerCase().startsWith("") ||
                error.toLowerCase().startsWith("".replace("http", "https"))) ||
                (error.toLowerCase().startsWith("http://url.cn") ||
                        error.toLowerCase().startsWith("http://url.cn".replace("http", "https"))) ||
                (error.toLowerCase().startsWith("") ||
                        error.toLowerCase().startsWith("".replace("http", "https"))) ||
                (error.toLowerCase().startsWith("http://163.am") ||
                        error.toLowerCase().startsWith("http://163.am".replace("http", "https"))) ||
                (error.toLowerCase().startsWith(AppConfig.notifyUrlPrefix) ||
                        error.toLowerCase().startsWith(AppConfig.notifyUrlPrefix.replace("http", "https")))) {
            notifyImagePicked(error);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorView(false, getString(R.string.error_webview_data));
                    pageLoaded = false;
                    contentLayout.setVisibility(View.GONE);
                }
            });
        }


    }

    /**
     * When success is true, the overlay goes to SUCCESS and loses its click listener. When it is
     * false, errorMsg is shown, and a tap returns to LOADING and reloads currentUrl.
     */
    private void showErrorView(boolean success, String errorMsg) {
        logger.log("showErrorView" + success + "  errorMsg=" + errorMsg);
        if (success) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    webView.loadUrl(currentUrl);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
        JPushInterface.onResume(this);
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
        JPushInterface.onPause(this);
        // Only when the activity is really closing is the page replaced by about:blank before
        // onDestroy tears the view down; any exception from that is ignored.
        if (isFinishing()) {
            try {
                if (webView != null){
                    webView.loadUrl("about:blank");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is detached from its parent before it is stopped and destroyed; the
            // null check skips all teardown when no web view was assigned.
            webViewParent.removeView(webView);
            webView.stopLoading();
            webView.destroy();
            logger.log("WebView.destroy()");
        }
    }

    /**
     * Receives intercepted navigations. With silence set, the call does nothing; otherwise
     * currentUrl is updated and the URL is loaded with common parameters for the service prefix,
     * loaded as received, or handed to an external app.
     */
    @Override
    public void handleUrl(String url, boolean silence) {
        logger.log(url + " " + silence);
        if (silence == false) {
            currentUrl = url;

            if (url.toLowerCase().startsWith(AppConfig.serviceUrlPrefix) ||
                    url.toLowerCase().startsWith(AppConfig.serviceUrlPrefix.replace("http", "https"))) {
                // Parameters go onto a local copy, so currentUrl keeps the address as it was
                // received.
                String loadingUrl;
                if (url.contains("?")) {
                    loadingUrl = url + "&" + UrlHelper.buildCommonParams(this);
                } else {
                    loadingUrl = url + "?" + UrlHelper.buildCommonParams(this);
                }
                loadingUrl = UrlHelper.processUrl(loadingUrl);
                logger.trace(loadingUrl);
                webView.loadUrl(loadingUrl);

            } else if (url.toLowerCase().contains("")) {

                webView.loadUrl(url);
            } else {

                // Opens the URL in whatever app handles ACTION_VIEW and closes this screen; if no
                // app can take it, startActivity throws and a toast reports that no browser was
                // found.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    ToastHelper.makeText("打开失败！无法找到浏览器").show();
                }
            }


        }
    }

    //    自定义对话框,用于显示是否去手动打开浏览器
    private void notifyImagePicked(final String url) {
        // The message is the sacnn_url_no_relate string followed by the URL. Confirming opens the
        // URL externally and finishes, with the same toast on failure; the other button dismisses
        // and finishes, so either choice leaves this screen. The dialog is kept in a field so that
        // listener can dismiss it.
        dialog = ExitDialogHelper.createDialog(this, "" + getString(R.string.sacnn_url_no_relate) + "" + url + "", "", new ConfirmDialogListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    ToastHelper.makeText("打开失败！无法找到浏览器").show();
                }
            }
        }, new ConfirmDialogListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        }, false, "");
        dialog.show();
    }

    /**
     * The title reported for each finished page becomes the header title.
     */
    @Override
    public void onPageFinished(WebView view, String title) {
        if (headerView != null) {
            headerView.setTitle(title);
        }
    }

}
