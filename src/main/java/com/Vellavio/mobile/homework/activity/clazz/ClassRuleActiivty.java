/*
 * Shows a rules page in the shared web view activity and reflects its load outcome on an error
 * overlay. initContentView picks the page path from the intent, falling back to a default, then
 * builds the header and web view and starts loading the URL. After that it puts the overlay into
 * its loading state. The page-load success and error callbacks post runnables to the UI thread.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.sybelio.utils.DisplayUtil;

public class ClassRuleActiivty extends BaseWebViewActivity implements
    View.OnClickListener, CommonWebView.PageLoadListener2 {

    public static final String KEY_RULE_URL = "rule_url";
    public static final int SHOW_TYPE_LOAD_URL = 1;
    
    public static final String KEY_LOAD_URL = "load_url";
    private static final String KEY_SHOW_TYPE = "show_type";

    /**
     * Static, so every instance shares it. initContentView overwrites it from the intent on each
     * launch and restores the default when the extra is missing or empty.
     */
    private static String rulePath = "/studentMobile/center/rule.vpage";

    CustomErrorInfoView errorInfoView;
    
    String url = "";

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            default:
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The full URL is the host prefix plus rulePath, with the common parameters appended by
     * UrlUtil. The load listener is registered before loadUrl, so the first page's result is
     * reported.
     */
    private void initWebView() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle("规则");
        headerView.setOnHeaderClickListener(new ClassRuleHeaderListener(this));

        webView = (CommonWebView) findViewById(R.id.webView);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.error_view);
        url = AppConfig.HOST_URL + rulePath;
        webView.setPageLoadListener(this);
        url = UrlUtil.addCommonParams(url);
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the update through a runnable that holds this activity, so the overlay is changed on
     * the UI thread.
     */
    @Override
    public void onLoadSuccess() {
        runOnUiThread(new ClassRuleLoadSuccessRunnable(this));
    }

    @Override
    public void onLoadError() {
        runOnUiThread(new ClassRuleLoadErrorRunnable(this));
    }

    /**
     * On error the overlay shows the message and gets a ClassRuleRetryClickListener as its retry
     * listener. On success the retry listener is cleared.
     */
    private void showLoadState(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorInfoView.setOnRetryClickListener((View.OnClickListener) null);
        } else {
            errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
            errorInfoView.setOnRetryClickListener(new ClassRuleRetryClickListener(this));
        }
    }

    
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.class_rule_fragment);
        rulePath = getIntent().getStringExtra(KEY_RULE_URL);
        if (DisplayUtil.isEmpty(rulePath)) {
            rulePath = "/studentMobile/center/rule.vpage";
        }
        StatisticsManager.onEvent("main", "tab_class");
        initWebView();
        // The loading state is set after loadUrl has already started.
        errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING); //显示加载动画
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
    }

}
