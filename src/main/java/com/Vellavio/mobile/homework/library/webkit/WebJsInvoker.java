package com.Vellavio.mobile.homework.library.webkit;

import android.webkit.WebView;

/**
 * Calls a page function in a WebView on its thread.
 */
public final class WebJsInvoker {
    private WebJsInvoker() {
    }

    public static void invoke(final WebView webView, final JsInvokeHandler handler, final Object[] params) {
        if (webView == null || handler == null || handler.getFunction().length() == 0) {
            return;
        }
        final String script = handler.buildScript(params);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
