/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  told when the page starts a download.
 */
package org.xwalk.core;

import android.content.Context;

public abstract class XWalkDownloadListener {
    public XWalkDownloadListener(Context context) {
    }

    public abstract void onDownloadStart(String url, String userAgent, String contentDisposition,
                                         String mimetype, long contentLength);
}
