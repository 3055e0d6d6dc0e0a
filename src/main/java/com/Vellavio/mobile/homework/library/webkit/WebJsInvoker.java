package com.Vellavio.mobile.homework.library.webkit;

import android.webkit.WebView;

import com.sybelio.webkit.NativeCallJsFunctionName;

/**
 * Calls a page function in a WebView on its thread.
 */
public final class WebJsInvoker {
    private WebJsInvoker() {
    }

    /** The same for a page function named as the app's NativeCallJsFunctionName constants name it. */
    public static void invoke(WebView webView, NativeCallJsFunctionName function, Object[] params) {
        if (function != null) {
            invoke(webView, new JsInvokeHandler(function.getName(), function.getOwner()), params);
        }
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
