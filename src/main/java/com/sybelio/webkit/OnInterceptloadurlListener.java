package com.sybelio.webkit;

/** Gets the links a page opens in a new page ("new_page"), instead of the web view. */
public interface OnInterceptloadurlListener {

    void onInterceptUrl(String url);
}
