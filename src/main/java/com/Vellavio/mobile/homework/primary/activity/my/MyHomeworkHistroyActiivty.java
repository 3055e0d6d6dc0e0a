/*
 * Study-record web screen that loads the homework history list at AppConfig.BASE_URL plus
 * HISTORY_LIST_PATH. initViews calls showImageSourceDialog() to bind the views and start the load,
 * then shows the loading overlay and registers for EventBus event 1018. Each such event reloads
 * the same url, and onDestroy unregisters the screen. If PushSwitch.isLoggedIn() is false, the
 * screen hands off to LoginRedirector, finishes, and stores learningRecord under jzt_type. The
 * header back button closes the activity at once instead of stepping back through WebView history.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.app.LoginRedirector;
import com.Vellavio.mobile.homework.library.push.PushSwitch;
import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.a.c_2;
import com.sybelio.event.EventBus;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 历史作业记录
 * 
 */
public class MyHomeworkHistroyActiivty extends BaseWebViewActivity implements View.OnClickListener,
        EventBus.EventSubscriber {
    public static final String KEY_LOAD_URL = "load_url";

    private static final String HISTORY_LIST_PATH = "/studentMobile/homework/historylist.vpage";
    /**
     * The built address. It is reloaded on retry and on each 1018 event.
     */
    private String url = "";
    private CustomErrorInfoView errorView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initViews(final Bundle savedInstance) {
        setContentView(R.layout.class_rule_fragment);
        showImageSourceDialog();
        // This must follow showImageSourceDialog, because errorView is only looked up there. The
        // load has already started by this point.
        errorView.setState(ErrorViewState.LOADING);
        // This registration is matched by EventBus.unregister in onDestroy.
        EventBus.register(1018, this);

        // finish() does not end this method, so the preference write below still runs after the
        // redirect.
        if (!PushSwitch.isLoggedIn()) {
            LoginRedirector.redirect(this);
            this.finish();

            SharedPreferencesManager.putString("shared_preferences_set", "jzt_type", "learningRecord");
        }

    }

    private void showImageSourceDialog() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
        headerView.setButtonVisibility(View.VISIBLE, View.GONE);
        headerView.setTitle(getResources().getString(R.string.study_record));
        headerView.updateHeaderStyle();
        // Header id 0 and the left button both close the screen without consulting WebView
        // history.
        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {

            @Override
            public void onHeaderClick(int id) {
                if (id == 0) {
                    MyHomeworkHistroyActiivty.this.finish();
                }
            }
        });
        findViewById(R.id.common_header_left_button).setOnClickListener(this);

        webView = (CommonWebView) findViewById(R.id.webView);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);

        // BASE_URL plus the list path is passed through buildUrl, and the result is stored in url
        // for reuse.
        url = AppConfig.BASE_URL + HISTORY_LIST_PATH;
        url = ThirdPartyLauncher.buildUrl(url);
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        WebPageHelper.prepare(this, url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_header_left_button) {
            finish();
        }
    }

    /**
     * The success overlay change is posted through runOnUiThread, and the url argument is not
     * read.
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
     * Failure shows the error_webview_data text and arms tap-to-retry.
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

    /**
     * Success clears the overlay's click listener. Failure shows the message and sets a listener
     * that returns to LOADING and reloads url.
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

    @Override
    public void onHandleEvent(EventBus.EventMessage message) {
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Exceptions from stopLoading are swallowed so that unregistering and super.onDestroy
        // still run.
        if (webView != null) {
            try {
                webView.stopLoading();
            } catch (Exception ignored) {
            }
        }
        EventBus.unregister(1018, this);
        super.onDestroy();
    }

    @Override
    public void onPageFinished(WebView view, String title) {

    }
}
