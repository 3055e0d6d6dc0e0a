/*
 * Base screen for a single web page with a header bar, a loading/error overlay and back handling.
 * Subclasses supply the address through showImageSourceDialog() and the header text through
 * openCamera(). initViews binds the views, sets the overlay to LOADING, passes the address through
 * ThirdPartyLauncher.buildUrl and loads it. openPageUrl and loadPageUrl switch the overlay to
 * success or error on the UI thread. On error, a tap on the overlay reloads the stored url. Back,
 * from the key or the header's left button, first steps through WebView history before leaving.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.a.c_2;

/**
 * 带标题栏和错误页的网页基类，子类提供要加载的地址和标题。
 * 
 * 若Webview可后退，则返回键优先让webview进行后退
 * 
 */
public abstract class AbstractBaseH5Activity extends BaseWebViewActivity implements View.OnClickListener {

    /**
     * Holds the address after buildUrl, so the retry listener reloads exactly what was first
     * loaded.
     */
    private String url;
    private View headerLayout;
    private CustomErrorInfoView errorView;
    private TextView titleView;

    // 返回要加载的地址
    protected abstract String showImageSourceDialog();

    // 返回标题栏文字
    protected abstract String openCamera();

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        setContentView(R.layout.fragment_base_h5);

        // webView is inherited. onBackPressed, the retry listener and onDestroy all read it, so it
        // is bound before anything else here.
        webView = (CommonWebView)findViewById(R.id.webview);
        errorView = (CustomErrorInfoView)findViewById(R.id.error_view);
        headerLayout = findViewById(R.id.common_header_title_layout);
        headerLayout.findViewById(R.id.common_header_left_button).setOnClickListener(this);
        titleView = (TextView)headerLayout.findViewById(R.id.common_header_center_title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Only openPageUrl or loadPageUrl moves the overlay out of LOADING.
        errorView.setState(ErrorViewState.LOADING);
        url = showImageSourceDialog();
        notifyImagePicked(openCamera());
        // The subclass's raw address is replaced by its built form. prepare and loadUrl both
        // receive that built form.
        url = ThirdPartyLauncher.buildUrl(url);
        WebPageHelper.prepare(this, url);
        webView.loadUrl(url);

    }

    public void setHeaderTitleRes(final int resId) {
        notifyImagePicked(getResources().getString(resId));
    }

    public void notifyImagePicked(String title) {
        titleView.setText(title);
    }

    /**
     * On success the overlay shows SUCCESS and its click listener is cleared, so taps stop
     * retrying. On failure it shows the message and arms a retry that returns to LOADING and
     * reloads url.
     */
    private void showLoadState(boolean isSuccess, String message) {
        if (isSuccess) {
            errorView.setState(ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.applyState(ErrorViewState.ERROR, message);
            errorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorView.setState(ErrorViewState.LOADING);
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Pages opened inside the WebView are walked back one at a time. Only when no history
        // remains does the activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The overlay change is posted through runOnUiThread. The url argument is not read.
     */
    @Override
    public void openPageUrl(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadState(true, "");
            }
        });
    }

    /**
     * Failure shows the error_webview_data text and enables tap-to-retry.
     */
    @Override
    public void loadPageUrl(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadState(false, getString(R.string.error_webview_data));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Exceptions from stopLoading are swallowed so that detaching and destroy() still run. The
        // view is removed from its parent before destroy().
        if (webView != null) {
            try {
                webView.stopLoading();
            } catch (Exception e) {
            }
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The header's left button reuses onBackPressed, so it also steps back through WebView
        // history first.
        if (v.getId() == R.id.common_header_left_button) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // c_2.b and JPushInterface.onResume run after super.onResume and are paired with c_2.a and
        // JPushInterface.onPause in onPause.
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
