package com.sybelio.webkit;

/** Told whether a page loaded. */
public interface OnWebViewCallBack {

    void onPageLoadSuccess(String url);

    void onPageLoadError(String url);
}
