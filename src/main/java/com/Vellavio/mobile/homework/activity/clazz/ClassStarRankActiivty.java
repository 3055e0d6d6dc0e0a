/*
 * Shows the star reward ranking page from a fixed path in the shared web view activity, with an
 * error overlay on top. initContentView sets the layout, builds the header and web view, and
 * starts loading the host URL plus the common parameters. It then shows the overlay in its loading
 * state on a transparent background. The load success and error callbacks post runnables to the UI
 * thread.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.graphics.Color;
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

public class ClassStarRankActiivty extends BaseWebViewActivity implements
    View.OnClickListener, CommonWebView.PageLoadListener2 {

    public static final int SHOW_TYPE_LOAD_URL = 1;
    
    public static final String KEY_LOAD_URL = "load_url";
    private static final String KEY_SHOW_TYPE = "show_type";

    /**
     * Fixed path; unlike the rules screen, no intent extra can replace it.
     */
    private static final String STAR_RANK_PATH = "/studentMobile/center/starrankdetail.vpage";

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

    /**
     * Not calling super means the framework stores none of this activity's view state in the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initWebView() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle("星星奖励");
        headerView.setOnHeaderClickListener(new StarRankHeaderListener(this));

        webView = (CommonWebView) findViewById(R.id.webView);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.error_view);
        url = AppConfig.HOST_URL + STAR_RANK_PATH;
        // UrlUtil appends the common parameters to the host prefix plus the fixed path before the
        // page is loaded.
        url = UrlUtil.addCommonParams(url);
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        webView.setPageLoadListener(this);
    }


    /**
     * Posts the update through a runnable that holds this activity, so the views are changed on
     * the UI thread.
     */
    @Override
    public void onLoadSuccess() {
        runOnUiThread(new StarRankLoadSuccessRunnable(this));
    }

    @Override
    public void onLoadError() {
        runOnUiThread(new StarRankLoadErrorRunnable(this));
    }

    /**
     * Unlike the rules screen, this also switches the web view itself. An error hides it and gives
     * the overlay a card background, the message and a StarRankRetryClickListener for retries.
     * Success shows the web view again and clears the overlay's plain click listener.
     */
    private void showLoadState(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            webView.setVisibility(View.VISIBLE);
            errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            webView.setVisibility(View.GONE);
            errorInfoView.setBackgroundResource(R.drawable.study_main_item_record_bg);
            errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
            errorInfoView.setOnRetryClickListener(new StarRankRetryClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.reward_layout);
        StatisticsManager.onEvent("main", "tab_class");
        initWebView();
        errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING); //显示加载动画
        // Applied after the loading state, so the loading overlay sits on a transparent
        // background.
        errorInfoView.setBackgroundColor(Color.TRANSPARENT); //全透明背景色
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }


}
