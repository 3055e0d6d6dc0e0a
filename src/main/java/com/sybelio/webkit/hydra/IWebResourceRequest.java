package com.sybelio.webkit.hydra;

import android.net.Uri;

import java.util.Map;

/** A request of a page, whichever web engine made it. */
public interface IWebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
