/*
 * Copies the login cookies held by the network layer for a URL into the platform web view's cookie
 * store, one name=value pair at a time, keyed to that URL's scheme and host.
 */
package com.Vellavio.mobile.homework.library.cookie;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.sybelio.network.YrCookieManager;

/**
 * Hands the app's login cookies for a page's host to the web view before the page loads.
 */
public final class CookieHelper {
    private CookieHelper() {
    }

    public static void syncCookie(Context context, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        String cookies = YrCookieManager.getCookiesByUrl(url);
        if (cookies == null || cookies.length() == 0) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        String host = Uri.parse(url).getHost();
        String target = host == null ? url : url.substring(0, url.indexOf(host) + host.length());
        for (String cookie : cookies.split(";")) {
            if (cookie.trim().length() > 0) {
                manager.setCookie(target, cookie.trim());
            }
        }
        // Writes the new cookies to storage before the page loads.
        manager.flush();
    }
}
