/*
 * Shows a help or customer-service web page under a title bar, with a loading and error overlay
 * that offers retry, and handles callbacks the page uses to open native screens. initContent reads
 * the intent extras, falls back to the default help URL and calls showPickerDialog, which wires
 * the header, makes relative paths absolute with page parameters and starts the load.
 * onPageFinished pushes each page title onto titleHistory, and the back button pops it while
 * walking the web view's history. An "intent_etc" tag, when passed, is logged on arrival and again
 * when customer service opens.
 */
package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.util.PageParamsCodec;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CommonHeaderView.OnHeaderClickListener;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ViewState;
import com.umeng.a.c_2;
import com.sybelio.network.NetworkUtils;
import com.sybelio.util.StringUtils;

import java.util.LinkedList;

import org.json.JSONObject;

public class HelpCenterActivity extends BaseWebViewActivity implements CommonWebView.WebViewCallback {

    public static final String LOAD_URL_EXTRA = "load_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_FROM = "key_from";
    /**
     * The values under these four keys go into the inherited fields pageName, pageTitle, webUrl
     * and needReload; needReload is false when SERVICE_OPEN is absent.
     */
    public static final String NOT_SUPPORT_HOMEWORK_LINK_PARAM = "not_support_homework_link_param";
    public static final String HOMEWORK_FEEDBACK_TYPE = "homework_feedback_type";
    public static final String HOMEWORK_FEEDBACK_CUSTOM_TYPE = "homework_feedback_custom_type";
    public static final String SERVICE_OPEN = "service_open";

    /**
     * Static, so it is shared by every instance; initContent overwrites it on each creation and
     * falls back to HELP_CENTER_URL when the extra is missing or empty.
     */
    private static String url = UrlConfig.HELP_CENTER_URL;
    /**
     * Absolute URL with page parameters appended, kept so the retry handler reloads the same
     * address.
     */
    private String currentUrl = "";
    /**
     * Titles of finished pages in visiting order, popped once per back step so the header can show
     * the previous page's title.
     */
    private LinkedList<String> titleHistory = new LinkedList<String>();
    /**
     * Fixed title from KEY_TITLE; when non-empty it wins over every title the page reports.
     */
    private String pageTitle2;
    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;
    private String extraInfo;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.main_help_center);
        url = getIntent().getStringExtra(LOAD_URL_EXTRA);
        pageTitle2 = getIntent().getStringExtra(KEY_TITLE);
        pageName = getIntent().getStringExtra(NOT_SUPPORT_HOMEWORK_LINK_PARAM);
        pageTitle = getIntent().getStringExtra(HOMEWORK_FEEDBACK_TYPE);
        webUrl = getIntent().getStringExtra(HOMEWORK_FEEDBACK_CUSTOM_TYPE);
        needReload = getIntent().getBooleanExtra(SERVICE_OPEN, false);
        if (StringUtils.isEmpty(url)) {
            url = UrlConfig.HELP_CENTER_URL;
        }
        // Looks up errorView and webView, so it must run before the next line or errorView would
        // still be null.
        showPickerDialog();
        errorView.setState(ViewState.LOADING);
        titleHistory.clear();

        // When present, the tag is logged as {"info": tag} under login / fill_in_user_information;
        // InputPhoneActivity sets it according to the path that led here.
        extraInfo = getIntent().getStringExtra("intent_etc");
        if (!StringUtils.isEmpty(extraInfo)) {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("info", extraInfo);
            } catch (Exception e) {

            }
            EventLogger.logEventWithInfo("login", "fill_in_user_information", object.toString());
        }
    }

    private void showPickerDialog() {
        headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setBackgroundColor(getResources().getColor(R.color.main_title_color));
        headerView.setLeftIcon(R.drawable.main_back_selector);
        if (!StringUtils.isEmpty(pageTitle2)) {
            headerView.setCenterTitle(pageTitle2);
        } else {
            headerView.setCenterTitle("");
        }
        headerView.setClickListener(new OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int btnId) {
                switch (btnId) {
                // Button 0 is the left back icon. With history the web view steps back and the
                // last title is dropped, e.g. [A, B] becomes [A] and the header shows A unless a
                // fixed title is set. Without network the activity closes even after stepping
                // back; with no history it closes directly.
                case 0:
                    if (webView.canGoBack()) {
                        webView.goBack();
                        if (titleHistory.size() > 0) {
                            titleHistory.removeLast();
                        }
                        if (titleHistory.size() > 0) {
                            if (!StringUtils.isEmpty(pageTitle2)) {
                                headerView.setCenterTitle(pageTitle2);
                            } else {
                                headerView.setCenterTitle(titleHistory.getLast());
                            }
                        }
                        if (!NetworkUtils.isNetworkAvailable()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
                }
            }
        });

        webView = (CommonWebView) findViewById(R.id.webView);
        // Every load bypasses the web view cache and goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

        // A path without an http or https scheme is prefixed with AppConfig.HOST_URL, e.g. "/help"
        // becomes HOST_URL + "/help"; page parameters are appended in both cases.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            currentUrl = url;
        } else {
            currentUrl = AppConfig.HOST_URL + url;
        }
        currentUrl = PageParamsCodec.appendPageParams(currentUrl);

        webView.setWebViewCallback((CommonWebView.WebViewCallback) this);
        webView.loadUrl(currentUrl);
        webView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadSuccess(String path) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise, so errorView is only touched there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadResult(true, "");
            }
        });
    }

    @Override
    public void onLoadError(String path) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadResult(false, getString(R.string.error_webview_data));
            }
        });
    }

    /**
     * Success removes the click handler so tapping the overlay does nothing; failure shows the
     * message and installs a retry that shows loading, clears the web view's back list and reloads
     * currentUrl.
     */
    private void showLoadResult(boolean success, String errorInfo) {
        if (success) {
            errorView.setState(ViewState.SUCCESS);
            errorView.setClickHandler(null);
        } else {
            errorView.setStateInfo(ViewState.ERROR, errorInfo);
            errorView.setClickHandler(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(ViewState.LOADING);
                    webView.clearHistory();
                    webView.loadUrl(currentUrl);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPageFinished(WebView view, String title) {
        // A null title changes nothing. The literal "找不到网页" is shown as "帮助和客服" and is never
        // pushed to titleHistory.
        if (title != null) {
            if (!StringUtils.isEmpty(pageTitle2)) {
                headerView.setCenterTitle(pageTitle2);
            } else {
                headerView.setCenterTitle(title.equals("找不到网页") ? "帮助和客服" : title);
            }
            if (!title.equals("找不到网页")) {
                titleHistory.add(title);
            }
        }
    }

    @Override
    public String getPageParams() {
        // Always the params built from an empty argument, whatever page is loaded.
        return PageParamsCodec.buildPageParams("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
        JPushInterface.onPause(this);
    }

    /**
     * Ignores type and opens phone input in forget-password mode marked FROM_H5, which makes
     * InputPhoneActivity log the info "help" and pass that tag on.
     */
    @Override
    public void onForgetPassword(String type) {
        Intent intent = new Intent(this, InputPhoneActivity.class);
        intent.putExtra(InputPhoneActivity.TYPE_EXTRA, InputPhoneActivity.TYPE_FORGET_PWD);
        intent.putExtra(InputPhoneActivity.FROM_TYPE_EXTRA, InputPhoneActivity.FROM_H5);
        startActivity(intent);
    }

    /**
     * Does nothing once the activity is finishing; otherwise logs page_online_service with the
     * intent_etc tag when one was given and hands serviceParams to CustomerServiceActivity as
     * "service_params".
     */
    @Override
    public void openCustomerService(final String serviceParams) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(extraInfo)) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject();
                            object.put("info", extraInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventLogger.logEventWithInfo("login", "page_online_service", object.toString());
                    }
                    Intent intent = new Intent(HelpCenterActivity.this, CustomerServiceActivity.class);
                    intent.putExtra("service_params", serviceParams);
                    startActivity(intent);
                }
            });
        }
    }

}
