package com.sybelio.rapidcalculation.webkit;

import android.content.Context;

import com.sybelio.library.ajax.bridge.JsCallback;

import org.json.JSONObject;

/**
 * Between a rapid calculation page and the app: runs script in the page and calls its functions
 * (for the page's requests sent through the app), or hands such calls to the JsCallback set.
 */
public class WebJsBridge implements JsCallback {

    private final Context context;
    private final CommonWebView webView;
    private JsCallback jsCallback;

    public WebJsBridge(Context context, CommonWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setJsCallback(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    /**
     * Runs the script in the page, on the main thread.
     */
    public void callJs(final String js) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + js);
            }
        });
    }

    @Override
    public void callJsFunction(String functionName, Object[] jsonObjects) {
        if (jsCallback != null) {
            jsCallback.callJsFunction(functionName, jsonObjects);
            return;
        }
        StringBuilder js = new StringBuilder(functionName).append('(');
        if (jsonObjects != null) {
            for (int i = 0; i < jsonObjects.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                Object arg = jsonObjects[i];
                js.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
            }
        }
        callJs(js.append(')').toString());
    }
}
