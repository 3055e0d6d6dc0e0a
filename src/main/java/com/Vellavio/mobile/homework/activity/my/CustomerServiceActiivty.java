/*
 * Hosts the online customer-service web page in a CommonWebView and asks for a satisfaction rating
 * when the user leaves. initView builds the page address from the logged-in user id, loads it and
 * puts the error view into its loading state. The web view then reports back through the
 * PageLoadListener2 callbacks: load results switch the error view on the UI thread, onCustomerInfo
 * stores the session ids, and onCanShowDialog sets canShowDialog. Once that flag is set, Back
 * opens the non-cancelable rating dialog instead of leaving, and the flag survives recreation
 * through the saved-state bundle.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.utils.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;

public class CustomerServiceActiivty extends BaseWebViewActivity implements CommonWebView.PageLoadListener2 {

    Logger logger = new Logger("CustomerServiceActiivty");

    /**
     * Full page address, built in initView; it stays empty until then.
     */
    String url = "";

    String customerId;
    String employeeId;
    /**
     * Session id reported by the page through onCustomerInfo; onDestroy resets it to empty.
     */
    String soid = "";

    int retryLimit = 5;

    LinearLayout contentLayout;
    CustomErrorInfoView errorView;

    Dialog satisfactionDialog;

    Dialog loadingDialog;

    /**
     * Set only by onCanShowDialog, restored from the bundle in onCreateContent and written back in
     * onSaveInstanceState. While it is false, Back behaves normally.
     */
    boolean canShowDialog = false;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        logger.e("onCreate");
        // On recreation the flag is read back, so Back keeps showing the rating dialog for a
        // session that had already enabled it.
        if (savedInstanceState != null) {
            canShowDialog = savedInstanceState.getBoolean("isCanShowDialog");
        }
        setContentView(R.layout.customer_service_activity);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        logger.e("onNewIntent");
        super.onNewIntent(intent);
    }

    private void initView() {
        CommonHeaderView userHeader = (CommonHeaderView) findViewById(R.id.customer_service_header);
        userHeader.setLeftRightVisibility(0, View.GONE);
        userHeader.setCenterText("在线客服");
        userHeader.setOnHeaderClickListener(new CustomerServiceHeaderClickListener(this));
        userHeader.setHeaderBackground(android.R.color.transparent);

        contentLayout = (LinearLayout) findViewById(R.id.lin_content);

        webView = (CommonWebView) findViewById(R.id.webView);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

        webView.setVisibility(View.VISIBLE);
        // The listener is registered before loadUrl below, so callbacks from the first load reach
        // this activity.
        webView.setPageLoadListener((CommonWebView.PageLoadListener2) this);

        // Stays empty for a guest, giving BASE_URL + "/redirector/onlinecsm.vpage?userId=" with no
        // value; for a logged-in user the saved login_user_id is appended instead.
        String userId = "";
        if (MyApplication.getInstance().isLoggedIn()) {
            userId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
        }

        url = AppConfig.BASE_URL + "/redirector/onlinecsm.vpage?userId=" + userId;

        url = UrlUtil.formatUrl(url);

        // The dialog is built once here and is only shown later, from onKeyDown.
        initSatisfactionDialog();
        logger.e(url);
        if (!DisplayUtil.isEmpty(url)) {
            webView.loadUrl(url);
            // The error view stays in its loading state until onPageLoadSuccess or onPageLoadError
            // switches it.
            errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
        }
    }

    private void initSatisfactionDialog() {

        satisfactionDialog = new Dialog(CustomerServiceActiivty.this, R.style.normal_tran_dialog_style);
        // 不可以取消
        satisfactionDialog.setCancelable(false);
        // Inflated with a null parent, so the root layout parameters from the XML are not applied
        // until setContentView attaches the view to the dialog.
        View dialogView = LayoutInflater.from(CustomerServiceActiivty.this).inflate(R.layout.satisfaction_alert_dialog,
                null);
        RadioGroup radioGroup = ((RadioGroup) dialogView.findViewById(R.id.sati_radio_group));
        radioGroup.setOnCheckedChangeListener(new SatisfactionCheckedChangeListener(this));
        dialogView.findViewById(R.id.custom_alert_dialog_negative_button).setOnClickListener(new SatisfactionNegativeClickListener(this));
        dialogView.findViewById(R.id.custom_alert_dialog_positive_button).setOnClickListener(new SatisfactionPositiveClickListener(this));
        satisfactionDialog.setContentView(dialogView);
    }

    /**
     * Shows a loading dialog, then runs the submission on a new thread so it stays off the UI
     * thread. The loadingDialog field keeps the dialog reachable after this method returns.
     */
    protected void submitSatisfaction() {

        loadingDialog = DialogUtil.createLoadingDialog(CustomerServiceActiivty.this, "正在发送请求...");
        loadingDialog.show();
        Thread evaluateThread = new Thread(new SatisfactionSubmitRunnable(this));
        evaluateThread.start();
    }

    @Override
    public void onPageLoadSuccess() {
        logger.e("onPageLoadSuccess");
        runOnUiThread(new PageLoadSuccessRunnable(this));
    }

    @Override
    public void onPageLoadError() {
        logger.e("onPageLoadError");
        runOnUiThread(new PageLoadErrorRunnable(this));
    }

    /***
     * 根据加载结果切换错误页状态，失败时点击可重试
     */
    private void showErrorView(boolean isShow, String errorMsg) {
        logger.e("showErrorView" + isShow + "  errorMsg=" + errorMsg);
        if (isShow) {
            errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setState(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
            errorView.setOnClickListener(new ErrorViewClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the current load, run the page's closeWebCall script, detach the
        // view from contentLayout, clear its children, then destroy it. destroy must come last
        // because the web view cannot be used after it.
        super.onDestroy();
        if (webView != null) {
            logger.e("onDestroy javascript:closeWebCall");
            webView.stopLoading();
            webView.loadUrl("javascript:closeWebCall()");
            contentLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            logger.e("WebView.destroy()");
            soid = "";
        }
    }

    @Override
    public void onSessionInfo(String serviceStaffName, String serviceStaffLang) {

    }

    @Override
    public void onWebMessage(String messageType) {

    }

    @Override
    public void onCustomerInfo(String soid, String employeeId, String customerId) {

        logger.e("soid=" + soid + "   employeeId=" + employeeId + "   customerId=" + customerId);
        this.soid = soid;
        this.employeeId = employeeId;
        this.customerId = customerId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while canShowDialog is set opens the rating dialog and consumes the key, so the
        // activity stays open. Any other key, or Back before the flag is set, goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canShowDialog) {
            satisfactionDialog.show();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onPageFinishedUrl(WebView webView, String url) {

    }

    @Override
    public void onCanShowDialog() {
        logger.e("isCanShowDialog");
        canShowDialog = true;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Saved under the same key that onCreateContent reads back.
        outState.putBoolean("isCanShowDialog", canShowDialog);
        super.onSaveInstanceState(outState);
    }
}
