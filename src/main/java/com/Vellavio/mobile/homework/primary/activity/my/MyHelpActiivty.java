/*
 * Help-center web screen. initViews reads the address, an optional fixed title and several
 * feedback values from Intent extras, then calls showImageSourceDialog() to bind the header, error
 * overlay and WebView and to start loading. Relative addresses are prefixed with
 * AppConfig.BASE_URL, and each address goes through ThirdPartyLauncher.buildUrl. onPageFinished
 * pushes page titles onto history, which lets the header back button restore the previous title
 * after goBack. getInitParams2 hands out the formatted extra, exitFromService2 closes with
 * RESULT_OK, and questionNotSolveForHelp2 opens either customer service or the opinion screen
 * depending on service_open.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.data.ParamsHelper;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.a.c_2;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 帮助中心
 * 
 */
public class MyHelpActiivty extends BaseWebViewActivity {

    /**
     * Names the extra whose value getInitParams2 returns after ParamsHelper.format.
     */
    public static final String NOT_SUPPORT_HOMEWORK_LINK_PARAM = "not_support_homework_link_param";
    /**
     * Names the extra sent as question_type to UserOpinionActivity when service is off.
     */
    public static final String KEY_HOMEWORK_FEEDBACK_TYPE = "homework_feedback_type";

    /**
     * This extra and KEY_DEST_ID go into the service_params JSON for
     * PrimaryCustomerServiceActivity.
     */
    public static final String KEY_QUESTION_TYPE = "key_question_type";
    public static final String KEY_DEST_ID = "key_dest_id";
    /**
     * When true, questionNotSolveForHelp2 opens customer service instead of the opinion screen. It
     * defaults to false when absent.
     */
    public static final String KEY_SERVICE_OPEN = "service_open";
    /**
     * When true, the content and error views are re-laid flush under the header with zero margins
     * and padding.
     */
    public static final String KEY_IS_FROM_HOMEWORK = "is_from_homework";

    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;
    private LinearLayout contentLayout;

    /**
     * A fixed title from load_title. When non-empty it wins over every page title, including after
     * going back.
     */
    private String title;
    /**
     * The field is static, so its value is shared by all instances. initViews overwrites it from
     * load_url on each start.
     */
    private static String pageUrl = UrlConfig.HELP_URL;
    /**
     * The address actually loaded, reused by the retry listener.
     */
    private String fullUrl = "";
    private String notSupportLinkParam;
    private String feedbackType;
    private boolean serviceOpen;
    private String questionType;
    private String destId;
    private String opinionInfo;
    
    // 已打开页面的标题，用于后退时恢复标题
    private LinkedList<String> history = new LinkedList<String>();

    @Override
    protected void initViews(final Bundle savedInstance) {
    	setContentView(R.layout.class_rule_fragment);
        pageUrl = getIntent().getStringExtra("load_url");
        title = getIntent().getStringExtra("load_title");
        notSupportLinkParam = getIntent().getStringExtra(NOT_SUPPORT_HOMEWORK_LINK_PARAM);
        feedbackType = getIntent().getStringExtra(KEY_HOMEWORK_FEEDBACK_TYPE);
        opinionInfo = getIntent().getStringExtra("opinion_info");
        serviceOpen = getIntent().getBooleanExtra(KEY_SERVICE_OPEN, false);
        questionType = getIntent().getStringExtra(KEY_QUESTION_TYPE);
        destId = getIntent().getStringExtra(KEY_DEST_ID);
        
        // An empty load_url falls back to HELP_URL before the prefix check in
        // showImageSourceDialog.
        if(StringUtils.isEmpty(pageUrl)){
            pageUrl = UrlConfig.HELP_URL;
        }        
        // Views are bound inside showImageSourceDialog, so errorView can be used only after this
        // call.
        showImageSourceDialog();
        errorView.setState(ErrorViewState.LOADING);
        // history starts empty for each start, and onPageFinished fills it as pages finish.
        history.clear();
    }

    /**
     * Binds the views, wires header back navigation, builds fullUrl and starts the load. It must
     * run before errorView or webView is used.
     */
    private void showImageSourceDialog() {
        contentLayout = (LinearLayout) findViewById(R.id.lin_contain);
        headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);

        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        if (!StringUtils.isEmpty(title)) {
            headerView.setTitle(title);
        } else {
            headerView.setTitle("");
        }

        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {

            @Override
            public void onHeaderClick(int id) {
                // Id 0 is the back action, and other ids are ignored.
                if (id == 0) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        // The title of the page being left is dropped, then the previous one is
                        // shown unless a fixed title is set. For example, history [A, B] becomes
                        // [A] after back, and the header shows A.
                        if(history.size() > 0){
                            history.removeLast();
                        }
                        if(history.size() > 0){
                            if (!StringUtils.isEmpty(title)) {
                                headerView.setTitle(title);
                            } else {
                                headerView.setTitle(history.getLast());
                            }
                        }
                        // With no network the activity closes even though goBack was issued.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            }
        });

        webView = (CommonWebView) findViewById(R.id.webView);
        // LOAD_NO_CACHE makes WebView skip its cache and load from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
        if (pageUrl.startsWith("http://") || pageUrl.startsWith("https://")) {
            fullUrl = pageUrl;
        } else {
            fullUrl = AppConfig.BASE_URL + pageUrl;
        }
        fullUrl = ThirdPartyLauncher.buildUrl(fullUrl);
        WebPageHelper.prepare(this, fullUrl);
        // History is cleared so that canGoBack starts false on this first page, and back from it
        // finishes the activity.
        webView.clearHistory();
        webView.loadUrl(fullUrl);
        webView.setVisibility(View.VISIBLE);
        
        // This branch applies only when is_from_homework is true. The background is removed, and
        // both the content and error views fill the space below the header with no margins.
        if (getIntent().getBooleanExtra(KEY_IS_FROM_HOMEWORK, false)) {
            contentLayout.setBackgroundDrawable(null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.class_rule_fragment_header);
            lp.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(lp);
            contentLayout.setPadding(0, 0, 0, 0);
            
            errorView.setBackgroundColor(getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams errorViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            errorViewLayoutParams.addRule(RelativeLayout.BELOW,R.id.class_rule_fragment_header);
            errorViewLayoutParams.setMargins(0,0,0,0);
            errorView.setLayoutParams(errorViewLayoutParams);
        }
    }

    @Override
    public void openPageUrl(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadState(true, "");
            }
        });
    }

    @Override
    public void loadPageUrl(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadState(false, getString(R.string.error_webview_data));
            }
        });
    }

    /**
     * Unlike the base class, the retry is set through setErrorClick. The retry also clears WebView
     * history before reloading fullUrl, so back after a retry starts fresh.
     */
    private void showLoadState(boolean isSuccess, String message) {
        if (isSuccess) {
            errorView.setState(ErrorViewState.SUCCESS);
            errorView.setErrorClick((View.OnClickListener) null);
        } else {
            errorView.applyState(ErrorViewState.ERROR, message);
            errorView.setErrorClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorView.setState(ErrorViewState.LOADING);
                    webView.clearHistory();
                    webView.loadUrl(fullUrl);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * A null title changes nothing. A page titled 找不到网页 is shown as 帮助和客服 and is kept out of
     * history, so back never restores it.
     */
    @Override
    public void onPageFinished(WebView view, String title) {
        if (title != null) {
            if (!StringUtils.isEmpty(this.title)) {
                headerView.setTitle(this.title);
            } else {
                headerView.setTitle(title.equals("找不到网页") ? "帮助和客服" : title);
            }
            if(!title.equals("找不到网页")){
            history.add(title);
            }
        }
    }

    /**
     * Returns the not_support_homework_link_param extra formatted by ParamsHelper.
     */
    @Override
    public String getInitParams2() {        
        return ParamsHelper.format(notSupportLinkParam);        
    }

    /**
     * Reports RESULT_OK to the caller, then closes.
     */
    @Override
    public void exitFromService2() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Both branches use request code 212. If JSONObject.put throws, the trace is printed and the
     * JSON built so far is still sent as service_params.
     */
    @Override
    public void questionNotSolveForHelp2() {
        if (serviceOpen) {
            Intent intent = new Intent(this, PrimaryCustomerServiceActivity.class);
            JSONObject object = new JSONObject();
            try {
                object.put("question_type", questionType);
                object.put("dest_id", destId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("service_params", object.toString());
            startActivityForResult(intent, 212);
        } else {
            Intent intent = new Intent(this, UserOpinionActivity.class);
            intent.putExtra("question_type", feedbackType);
            intent.putExtra("opinion_info", opinionInfo);
            startActivityForResult(intent, 212);
        }
    }

    @Override
    protected void onResume() {
        // The c_2 and JPushInterface calls here are paired with those in onPause.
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
}
