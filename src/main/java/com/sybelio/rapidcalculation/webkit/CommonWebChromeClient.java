package com.sybelio.rapidcalculation.webkit;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sybelio.rapidcalculation.activity.RapidBaseWebViewActivity;

/**
 * Tells the web screen the page's title.
 */
public class CommonWebChromeClient extends WebChromeClient {

    private final Context context;
    private final WebJsBridge bridge;

    public CommonWebChromeClient(Context context, WebJsBridge bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (context instanceof RapidBaseWebViewActivity) {
            ((RapidBaseWebViewActivity) context).onReceivedTitle(view, title);
        }
    }
}
