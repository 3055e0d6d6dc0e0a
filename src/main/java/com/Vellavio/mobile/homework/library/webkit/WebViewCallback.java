package com.Vellavio.mobile.homework.library.webkit;

import android.webkit.WebView;

/**
 * What a CommonWebView tells the screen that shows it about its pages.
 */
public interface WebViewCallback {

    /** The page at url finished loading. */
    void openPageUrl(String url);

    /** The page at url could not be loaded. */
    void loadPageUrl(String url);

    /** A link the web view does not open itself (filtered pages); needRefresh false opens it. */
    void openUrl(String url, boolean needRefresh);

    /** The page reported its title. */
    void onPageFinished(WebView view, String title);
}
