package com.jalrorix.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a URL from the book library: web pages in the library's web page activity, other schemes
 * with the system.
 */
public final class UrlRouter {

    static final String WEB_ACTIVITY = "com.valletix.jalrorix.web.BaseWebViewActivity";

    private UrlRouter() {
    }

    public static void open(String url) {
        open(url, false);
    }

    /** scaleClose: the web page tells the SDK page listener when it closes (see BaseWebViewActivity). */
    public static void open(String url, boolean scaleClose) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Activity top = AppContextHolder.getTopActivity();
        Context context = top != null ? top : AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        Intent intent;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent().setClassName(context, WEB_ACTIVITY).putExtra("url", url).putExtra("scale_close", scaleClose);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No installed app handles this link.
        }
    }
}
