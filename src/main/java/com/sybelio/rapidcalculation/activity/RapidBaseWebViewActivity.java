package com.sybelio.rapidcalculation.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.webkit.CommonWebView;

/**
 * Base of the rapid calculation web screens: the screen builds its content in onCreateContent and
 * sets webView; it hears the page's title and address changes. The web view is destroyed with
 * the screen.
 */
public abstract class RapidBaseWebViewActivity extends MyBaseActivity {

    protected CommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
    }

    protected abstract void onCreateContent(Bundle savedInstanceState);

    public abstract void onUrlChanged(String url, String title);

    public abstract String getPageName();

    public abstract void onReceivedTitle(WebView view, String title);

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
