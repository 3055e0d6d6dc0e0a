/*
 * Opens a customer-service page by posting encoded parameters from the launch intent to the
 * service URL in a CommonWebView, with a loading/error overlay whose tap repeats the same post.
 * Overridden callbacks receive the session, employee and customer ids, and isCanShowDialog2
 * switches the back key and header back button from finishing to the CustomerServiceHelper exit
 * flow. That helper reports ratings to OnEvaluateListener, which submits them through
 * CustomerServiceManager when a session id is known and otherwise finishes. canShowDialog is saved
 * and restored, so the back behaviour survives recreation.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.service.CustomerServiceHelper;
import com.Vellavio.mobile.homework.library.service.CustomerServiceManager;
import com.Vellavio.mobile.homework.library.service.ParamEncoder;
import com.Vellavio.mobile.homework.library.service.ServiceUrls;
import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.umeng.a.c_2;
import com.sybelio.log.Logger;
import com.sybelio.util.StringUtils;

public class PrimaryCustomerServiceActivity extends BaseWebViewActivity {
    /**
     * Intent extra key for the string that ParamEncoder.build encodes with a fixed tag and posts
     * to the service URL.
     */
    public static final String serviceParamsKey = "service_params";

    private CustomErrorInfoView errorView;

    /**
     * Created in openCamera; its back() is called only while canShowDialog is true.
     */
    private CustomerServiceHelper exitDialog;
    private LinearLayout contentLayout;

    /**
     * Set by getParameterFromCustomService2 and sent along with submitted ratings.
     */
    private String customerId;
    private String employeeId;

    private Logger logger = new Logger("PrimaryCustomerServiceActivity");
    /**
     * Empty until the session callback arrives. While it is empty, the rating listener finishes
     * instead of submitting, and onDestroy empties it again.
     */
    private String soid = "";
    private String serviceParams;
    private int retryLimit = 5;

    /**
     * Becomes true only through isCanShowDialog2 or restored state, and then routes Back to
     * exitDialog.back() instead of finishing.
     */
    private boolean canShowDialog = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        logger.log("onCreate");
        // Restores the flag that onSaveInstanceState writes under the same key.
        if (savedInstanceState != null){
            canShowDialog = savedInstanceState.getBoolean("isCanShowDialog");
        }

        setContentView(R.layout.customer_service_activity);
        serviceParams = getIntent().getStringExtra(serviceParamsKey);
        // Must follow reading serviceParams, because it posts them immediately.
        showImageSourceDialog();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.log("onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isCanShowDialog",canShowDialog);
        super.onSaveInstanceState(outState);
    }

    private void showImageSourceDialog() {

        CommonHeaderView headerView = (CommonHeaderView)findViewById(R.id.customer_service_header);
        headerView.setButtonVisibility(0, 8);
        headerView.setTitle("");
        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener(){
            @Override
            public void onHeaderClick(int id) {
                if(id == 0){
                    logger.log("mSoid="+soid);
                    // Same routing as the hardware Back key in onKeyDown.
                    if (canShowDialog){
                        exitDialog.back();
                    }else {
                        finish();
                    }
                }
            }
        });
        headerView.setBackgroundColorRes(android.R.color.transparent);

        contentLayout = (LinearLayout) findViewById(R.id.lin_content);
        webView = (CommonWebView)findViewById(R.id.webView);
        errorView = (CustomErrorInfoView)this.findViewById(R.id.error_view);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewCallback(this);
        WebPageHelper.prepare(this,ServiceUrls.getServiceUrl());
        // Creates exitDialog before the page loads, so a restored canShowDialog of true already
        // has a helper to call.
        openCamera();
        // The retry in showErrorView sends this same request, a fixed tag combined with
        // serviceParams.
        webView.postUrl(ServiceUrls.getServiceUrl(),ParamEncoder.build("17Student_primary",serviceParams));
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }

    private void openCamera() {
        exitDialog = new CustomerServiceHelper(this, new CustomerServiceHelper.OnEvaluateListener() {
            @Override
            public void onEvaluate(int type, int starLevel1, int starLevel2, int starLevel3, int starLevel4,int starLevel5,boolean resolved) {
                logger.log(type + "---" + starLevel1 + "---" + starLevel2 + "---" + starLevel3+"---"+starLevel4+"---"+starLevel5);
                if (!StringUtils.isEmpty(soid)) {
                    CustomerServiceManager.getInstance().submitEvaluation(PrimaryCustomerServiceActivity.this,soid,employeeId,customerId, starLevel1 + "",starLevel2,starLevel3,starLevel4,starLevel5,type,resolved);
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * Success hides the overlay and reveals the content; the url argument is not used.
     */
    @Override
    public void openPageUrl(String url) {
        logger.log("onPageLoadSuccess");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView(true,"");
                contentLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Failure hides the content and shows the retryable error text; the error argument is not
     * used.
     */
    @Override
    public void loadPageUrl(String error) {
        logger.log("onPageLoadError");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView(false,getString(R.string.error_webview_data));
                contentLayout.setVisibility(View.GONE);
            }
        });

    }

    private void showErrorView(boolean success,String errorMsg){
        logger.log("showErrorView"+success+"  errorMsg="+errorMsg);
        if (success){
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        }else {
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR,errorMsg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    webView.postUrl(ServiceUrls.getServiceUrl(),ParamEncoder.build("17Student_primary",serviceParams));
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
    }

    /**
     * Stops loading and asks the page to run closeWebCall() before the view is detached, cleared
     * of child views and destroyed; destroy has to come last, after the other calls on the view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null){
            logger.log("onDestroy"+" "+"javascript:closeWebCall");
            webView.stopLoading();
            webView.loadUrl("javascript:closeWebCall()");
            contentLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            logger.log("WebView.destroy()");
            soid = "";
        }
    }

    @Override
    public void log(String tag, String msg) {
    }

    @Override
    public void onPageFinished(WebView view, String title) {
    }

    @Override
    public void redirectLogin2(final String retry) {
    }

    /**
     * The parameters shadow the fields, so this. is needed to store them.
     */
    @Override
    public void getParameterFromCustomService2(final String soid, final String employeeId, final String customerId) {
        logger.log("soid="+soid+"   employeeId="+employeeId+"   customerId="+customerId);
        this.soid = soid;
        this.employeeId = employeeId;
        this.customerId = customerId;
    }

    /**
     * Back is consumed, returning true, only while canShowDialog is set; otherwise the default
     * handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (canShowDialog){
                    exitDialog.back();
                    return true;
                }else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * One-way switch: nothing in this class sets the flag back to false except restored state.
     */
    @Override
    public void isCanShowDialog2() {
        logger.log("isCanShowDialog");
        canShowDialog = true;
    }

}
