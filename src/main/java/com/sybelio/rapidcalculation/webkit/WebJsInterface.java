package com.sybelio.rapidcalculation.webkit;

import android.webkit.JavascriptInterface;

import com.sybelio.library.ajax.bridge.JsAjaxBridge;

/**
 * What a rapid calculation page may call on window.external: its requests, sent through the app's
 * network layer, with the answer handed back to the page's callback.
 */
public class WebJsInterface {

    private final WebJsBridge bridge;

    public WebJsInterface(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void requestProxy(String request) {
        new JsAjaxBridge(bridge).requestProxy(request);
    }
}
