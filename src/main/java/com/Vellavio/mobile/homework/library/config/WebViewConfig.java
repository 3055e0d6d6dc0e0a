package com.Vellavio.mobile.homework.library.config;

import android.webkit.WebView;

import com.Vellavio.mobile.homework.library.NativeLogger;

/**
 * Process-wide web view settings, applied once before the first web page opens: remote
 * debugging of the pages in debug builds.
 */
public final class WebViewConfig {
    private static boolean sDone;

    private WebViewConfig() {
    }

    public static synchronized void init() {
        if (sDone) {
            return;
        }
        sDone = true;
        try {
            WebView.setWebContentsDebuggingEnabled(NativeLogger.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
