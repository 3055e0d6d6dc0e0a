/*
 * Opens a link in an embedded WebView with OTO-link checking switched on, and hands short links or
 * slow pages to an external viewer through a confirm dialog. The start address comes from the
 * intent, and addresses on the app's own host get the common query parameters appended before
 * loading. Page callbacks drive a status view and the isLoaded flag. A ten-second timer started on
 * create offers the external-open dialog if no page has loaded successfully by then, and non-OTO
 * links reported by the WebView are reloaded here with the common parameters added.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.Vellavio.mobile.homework.webkit.CommonWebView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.ui.dialog.CommonDialog;
import com.sybelio.util.StringUtil;

/**
 * 加载OTO链接的网页页面
 */
public class OtoActiivty extends BaseWebViewActivity implements View.OnClickListener, CommonWebView.PageLoadListener,
        CommonWebView.OtoLinkListener {

    /**
     * Intent extra key holding the address to open. initViews reads it during creation.
     */
    public static final String LOAD_URL_KEY = "load_url";

    private RelativeLayout webViewParent;
    LinearLayout contentLayout;
    CustomErrorInfoView errorView;

    private CommonHeaderView headerView;
    private Logger logger = new Logger("OTO");
    // 真正加载的url地址
    String currentUrl = "";

    // 判断页面是否加载完成
    boolean isLoaded = false;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper, which the ten-second timer posts to.
     */
    private Handler handler = new Handler();

    // 提示对话框
    CommonDialog loadDialog;
    
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        logger.log("onCreate");
        setContentView(R.layout.oto_activity);
        // initViews sets currentUrl and errorView, so it must run before the status change and
        // before the timer can read currentUrl.
        initViews();
        // 刚开始请求数据的时候，显示正在加载进度条
        errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
        // 10秒后仍未加载完成则提示打开链接
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // isLoaded becomes true only after a successful load of a page that is not a short
                // link. If it is still false after 10 000 ms, for example after an error or a slow
                // page, the dialog offers the current address.
                if (!isLoaded) {
                    showOpenLinkDialog(currentUrl);
                }
            }
        }, 10 * 1000);

    }

    /**
     * Empty body with no super call, so nothing is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    
    /**
     * Only logs. The new intent's address is not loaded and currentUrl is unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        logger.log("onNewIntent");
        super.onNewIntent(intent);
    }
    

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
        headerView.setButtonVisibility(0, 8);
        headerView.setTitle("");
        headerView.updateTitle();
        headerView.setOnButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerView.setHeaderBackground(android.R.color.transparent);

        webViewParent = (RelativeLayout) findViewById(R.id.webView_parent);

        contentLayout = (LinearLayout) findViewById(R.id.lin_content);

        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

        findViewById(R.id.common_header_left_button).setOnClickListener(this);

        webView = (CommonWebView) findViewById(R.id.webView);
        // With OTO checking on, the WebView reports each checked link through onOtoLinkChecked.
        webView.setCheckOtoLink(true);
        webView.setVisibility(View.VISIBLE);
        webView.setPageLoadListener((CommonWebView.PageLoadListener) this);
        webView.setOtoLinkListener((CommonWebView.OtoLinkListener) this);

        currentUrl = getIntent().getStringExtra(LOAD_URL_KEY);

        // Only addresses on AppConfig.HOST_URL get the common parameters, joined with & when a
        // query already exists: /page becomes /page?<params>, and /page?id=1 becomes
        // /page?id=1&<params>. Addresses on other hosts go to buildUrl unchanged.
        if (currentUrl.startsWith(AppConfig.HOST_URL)) {
            if (currentUrl.contains("?")) {
                currentUrl = currentUrl + "&" + UrlUtil.getCommonParams(this);
            } else {
                currentUrl = currentUrl + "?" + UrlUtil.getCommonParams(this);
            }
        }
        currentUrl = UrlUtil.buildUrl(currentUrl);

        logger.log("mCurrentUrl =" + currentUrl);

        // Nothing is loaded for an empty address, which leaves the status view at LOADING until
        // the timer shows the dialog.
        if (!StringUtil.isEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_header_left_button:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageLoadSuccess(final String url) {
        logger.log("onPageLoadSuccess" + url);
        // An address starting with one of the listed short-link hosts or AppConfig.SHORT_URL_HOST
        // is not shown in place. The dialog offers to open it externally instead, and isLoaded is
        // left as it was.
        if (url.startsWith("http://dwz.cn") || url.startsWith("http://url.cn") || url.startsWith("http://t.cn")
                || url.startsWith("http://163.am") || url.startsWith(AppConfig.SHORT_URL_HOST)) {
            showOpenLinkDialog(url);
        } else {
            // Status changes go through runOnUiThread. Setting isLoaded here keeps the pending
            // timer from showing the dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorView(true, null);
                    isLoaded = true;
                }
            });
        }

    }

    @Override
    public void onPageLoadError(final String url) {
        logger.log("onPageLoadError" + url);
        if (url.startsWith("http://dwz.cn") || url.startsWith("http://url.cn") || url.startsWith("http://t.cn")
                || url.startsWith("http://163.am") || url.startsWith(AppConfig.SHORT_URL_HOST)) {
            showOpenLinkDialog(url);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorView(false, "亲，出错了，请重新加载");
                    // Leaving isLoaded false lets the ten-second timer still offer the
                    // external-open dialog if it has not fired yet.
                    isLoaded = false;
                }
            });
        }
    }

    private void showErrorView(boolean isLoadSuccess, String errMessage) {
        logger.log("showErrorView" + isLoadSuccess + "  errorMsg=" + errMessage);
        if (isLoadSuccess) {
            errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithMessage(CustomErrorInfoView.ErrorState.ERROR, errMessage);
            // A tap on the error view resets to LOADING and reloads currentUrl, which is the
            // address last set by initViews or onOtoLinkChecked.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
                    webView.loadUrl(currentUrl);
                    isLoaded = false;

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // The WebView is resumed here along with the analytics and push hooks.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);

        // Only when the activity is finishing, the WebView is given a placeholder address to move
        // it off the current page. Any exception is swallowed so pausing continues.
        if (isFinishing()) {
            try {
                if (null != webView) {
                    webView.loadUrl("about:black");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            //先把它从父容器移除，再销毁
            webViewParent.removeView(webView);
            // Loading is stopped only after the WebView is detached from its parent, and destroy
            // comes last so no later call here touches a destroyed WebView.
            webView.stopLoading();
            webView.destroy();
            logger.log("WebView.destroy()");

        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The header title shows the finished page's address rather than a fixed label.
        if (headerView != null) {
            headerView.setTitle(url);
        }

    }

    @Override
    public void onOtoLinkChecked(String link, boolean isOtoLink) {
        logger.log("isOtoLink " + link + " " + isOtoLink);
        // 不包含OTO的link就正常打开
        if (!isOtoLink) {
            // For a non-OTO link, the address becomes currentUrl and always gets the common
            // parameters, whatever its host, unlike initViews. An OTO link triggers nothing here.
            this.currentUrl = link;
            if (this.currentUrl.contains("?")) {
                this.currentUrl = this.currentUrl + "&" + UrlUtil.getCommonParams(this);
            } else {
                this.currentUrl = this.currentUrl + "?" + UrlUtil.getCommonParams(this);
            }
            logger.debug("isOtoLink url 1=" + this.currentUrl);
            // buildUrl runs after the parameters are appended, in the same order initViews uses.
            this.currentUrl = UrlUtil.buildUrl(this.currentUrl);
            logger.debug("isOtoLink url 2=" + this.currentUrl);
            webView.loadUrl(this.currentUrl);
        }

    }

    /**
     * 显示加载失败对话框
     * 可打开的url
     */
    private void showOpenLinkDialog(final String url) {
        // The dialog text is the no-related-link message plus the address on a new line.
        // Confirming dismisses, opens the address through ACTION_VIEW and finishes; if the parse
        // or launch throws, an invalid-link toast appears and the activity stays open. Cancelling
        // dismisses and finishes.
        loadDialog = DialogUtil.createAlertDialog(this, getString(R.string.sacnn_url_no_relate) + "\n" + url, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loadDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    ToastUtil.makeToast("链接无效！", true).show();
                }
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
                finish();
            }
        }, false, "打开链接");
        loadDialog.show();
    }

}
