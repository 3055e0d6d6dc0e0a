package com.sybelio.library.xwalk;

import android.webkit.CookieManager;

/**
 * Cookie store of the XWalk web views. The views run on the android WebView here, so the cookies
 * are kept in the system CookieManager that those views read.
 */
public class WebCookieSyncer {

    private static WebCookieSyncer sInstance;

    private final CookieManager mCookieManager;

    private WebCookieSyncer() {
        mCookieManager = CookieManager.getInstance();
    }

    public static synchronized WebCookieSyncer getInstance() {
        if (sInstance == null) {
            sInstance = new WebCookieSyncer();
        }
        return sInstance;
    }

    public String getCookie(String url) {
        return mCookieManager.getCookie(url);
    }

    public void setAcceptCookie(boolean accept) {
        mCookieManager.setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        mCookieManager.setCookie(url, value);
    }

    /** Writes the cookies held in memory to storage. */
    public void flush() {
        mCookieManager.flush();
    }
}
