/*
 * Stand-in for the Crosswalk web view runtime (xwalk, not served; a host):  a request the page makes.
 */
package org.xwalk.core;

import android.net.Uri;

import java.util.Map;

public interface XWalkWebResourceRequest {
    Uri getUrl();

    Map<String, String> getRequestHeaders();
}
