package com.jalrorix.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens the book library's web pages from a book page for a result, in the library's web page
 * activity, so the book hears (onActivityResult) when the page is closed.
 */
public final class PageRouter {

    private PageRouter() {
    }

    /**
     * scaleClose: the page saves a picture of itself when it closes, and the book shrinks that
     * picture into the control that opened it. useFont: the page's fonts and resources come from
     * local files.
     */
    public static void openWebForResult(String url, int requestCode, Activity activity, boolean scaleClose, boolean useFont) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, UrlRouter.WEB_ACTIVITY)
                .putExtra("url", url)
                .putExtra("scale_close", scaleClose)
                .putExtra("user_font", useFont);
        activity.startActivityForResult(intent, requestCode);
    }
}
