/*
 * Builds a javascript: URL that calls the page function by its owner path, and loads it into the
 * web view; a null view or function does nothing.
 */
package com.sybelio.webkit;

import android.webkit.WebView;

import org.json.JSONObject;

/** Calls a page's JavaScript function from native code with text arguments. */
public final class NativeCallJsUtils {

    private NativeCallJsUtils() {
    }

    public static void invokeJsFunction(WebView webView, NativeCallJsFunctionName function, String[] args) {
        if (webView == null || function == null) {
            return;
        }
        StringBuilder js = new StringBuilder("javascript:").append(function.getFunctionName()).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                // Each argument becomes an escaped JSON string, and a null entry becomes bare
                // null, so args {"a", null} give f("a",null).
                js.append(args[i] == null ? "null" : JSONObject.quote(args[i]));
            }
        }
        js.append(')');
        webView.loadUrl(js.toString());
    }
}
