/*
 * Shows a help page in a web view under a header bar with a back button. initWebView reads the
 * launch extras, falls back to the default help path when no url is given, and calls
 * showFileChooserDialog. That method binds the views, resolves the url to an absolute one with
 * default parameters and loads it. Load callbacks switch the error view between success and a
 * retryable error that reloads resolvedUrl. Page titles go into titleHistory so the header can
 * show the previous title after going back, unless a fixed title was passed in.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.OnWebViewCallBack;

import java.util.LinkedList;

import org.json.JSONObject;

public class HelpCenterActivity extends BaseWebViewActivity implements OnWebViewCallBack {

    public static final String LOAD_URL_KEY = "load_url";

    public static final String TITLE_KEY = "key_title";

    public static final String FROM_KEY = "key_from";

    public static final String NOT_SUPPORT_LINK_PARAM_KEY = "not_support_homework_link_param";

    public static final String FEEDBACK_TYPE_KEY = "homework_feedback_type";

    public static final String FEEDBACK_CUSTOM_TYPE_KEY = "homework_feedback_custom_type";

    //是否打开客户服务按钮
    public static final String SERVICE_OPEN_KEY = "service_open";

    /**
     * Static, so it is shared across instances. initWebView overwrites it on each launch and puts
     * the default back when the extra is empty.
     */
    private static String helpUrl = StaticResourceDataManager.PATH_HOMEWORK_HELP;

    private CommonHeaderView headerView;

    private String pageTitle2;

    private String etcInfo;

    /**
     * Final url after host prefixing and default parameters. The retry handler reloads exactly
     * this url.
     */
    private String resolvedUrl = "";

    /**
     * Stack of received titles. onReceivedTitle pushes onto it and the back button pops from it.
     */
    private LinkedList<String> titleHistory = new LinkedList<String>();

    private CustomErrorInfoView errorView;

    @Override
    protected void initWebView(Bundle savedInstanceState) {
        setContentView(R.layout.main_help_center);

        helpUrl = getIntent().getStringExtra(LOAD_URL_KEY);
        pageTitle2 = getIntent().getStringExtra(TITLE_KEY);
        // These extras are stored in fields declared in BaseWebViewActivity.
        pageUrl = getIntent().getStringExtra(NOT_SUPPORT_LINK_PARAM_KEY);
        pageTitle = getIntent().getStringExtra(FEEDBACK_TYPE_KEY);
        pageTag = getIntent().getStringExtra(FEEDBACK_CUSTOM_TYPE_KEY);
        pageLoaded = getIntent().getBooleanExtra(SERVICE_OPEN_KEY, false);

        if (Utils.isStringEmpty(helpUrl)) {
            helpUrl = StaticResourceDataManager.PATH_HOMEWORK_HELP;
        }

        // Must run before the next line, because it is where errorView is first assigned.
        showFileChooserDialog();
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        titleHistory.clear();

        etcInfo = getIntent().getStringExtra("intent_etc");
        if (!Utils.isStringEmpty(etcInfo)) {
            try {
                JSONObject mJSONObject = new JSONObject();
                mJSONObject.put("info", etcInfo);
            } catch (Exception e) {

            }
        }

    }

    private void showFileChooserDialog() {
        headerView = (CommonHeaderView) findViewById(R.id.main_class_rule_fragment_header);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setBackgroundColor(getResources().getColor(R.color.main_title_color));
        headerView.setLeftImageResource(R.drawable.main_back_selector);
        if (!Utils.isStringEmpty(pageTitle2)) {
            headerView.setCenterText(pageTitle2);
        } else {
            headerView.setCenterText("");
        }
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int id) {
                // Id 0 is handled as the back button. Any other id does nothing.
                if (id == 0) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        // Drops the current page's title. If titles remain, the header shows the
                        // fixed title when one was given, and otherwise the last remaining title.
                        if (titleHistory.size() > 0) {
                            titleHistory.removeLast();
                        }
                        if (titleHistory.size() > 0) {
                            if (!Utils.isStringEmpty(pageTitle2)) {
                                headerView.setCenterText(pageTitle2);
                            } else {
                                headerView.setCenterText(titleHistory.getLast());
                            }
                        }
                        // After going back while offline, the screen closes instead of showing a
                        // page that cannot load.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
        webView = (CommonWebView) findViewById(R.id.main_webView);
        // Pages are always fetched from the network, never from the web view cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        errorView = (CustomErrorInfoView) findViewById(R.id.main_error_view);

        // Relative paths get the host prefix. For example, "/help" becomes YR_HOST + "/help". Both
        // kinds then get the default parameters appended.
        if (helpUrl.startsWith("http://") || helpUrl.startsWith("https://")) {
            resolvedUrl = helpUrl;
        } else {
            resolvedUrl = PreferenceKeys.YR_HOST + helpUrl;
        }

        resolvedUrl = ToolUtil.buildUrlByDefaultParams(resolvedUrl);
        webView.setOnWebViewCallBackListener(this);
        webView.loadUrl(resolvedUrl);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageLoadSuccess(final String successUrl) {
        // Posted to the UI thread because showLoadState changes views.
        runOnUiThread(new Runnable() {

            public void run() {
                showLoadState(true, "");
            }
        });
    }

    @Override
    public void onPageLoadError(String errorUrl) {
        runOnUiThread(new Runnable() {
            public void run() {
                showLoadState(false, getString(R.string.student_error_network_connect));
            }
        });
    }

    /**
     * Success hides the error state and clears its click handler. Failure shows msg and sets a tap
     * handler that clears history and reloads resolvedUrl.
     */
    private void showLoadState(boolean loadState, String msg) {
        if (loadState) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setErrorClick(null);
        } else {
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, msg);
            errorView.setErrorClick(new View.OnClickListener() {
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    webView.clearHistory();
                    webView.loadUrl(resolvedUrl);
                }
            });
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (title != null) {
            if (!Utils.isStringEmpty(pageTitle2)) {
                headerView.setCenterText(pageTitle2);
            } else {
                // A fixed title from the intent always wins. Otherwise the "找不到网页" title is shown
                // as "帮助和客服" and not pushed onto titleHistory.
                headerView.setCenterText(title.equals("找不到网页") ? "帮助和客服" : title);

            }
            if (!title.equals("找不到网页")) {
                titleHistory.add(title);
            }
        }


    }

    @Override
    public String getInitParams2() {
        return ToolUtil.buildInitParams("");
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

    /**
     * super is not called, so no state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onJumpToIdentifyByPhone(String phoneNumber) {
        startActivity(new Intent(this, InputPhoneActivity.class));
    }

    @Override
    public void onCustomServiceJump(final String url) {
        // Skips the launch when the screen is already closing.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CustomerServiceLauncher.startOnlineService(HelpCenterActivity.this, url);
            }
        });
    }
}
