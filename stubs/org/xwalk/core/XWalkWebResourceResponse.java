/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  an answer the app gives to a page's request instead of the network.
 */
package org.xwalk.core;

import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class XWalkWebResourceResponse {
    final WebResourceResponse response;

    XWalkWebResourceResponse(String mimeType, String encoding, InputStream data, int statusCode,
                             String reasonPhrase, Map<String, String> responseHeaders) {
        response = new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }
}
