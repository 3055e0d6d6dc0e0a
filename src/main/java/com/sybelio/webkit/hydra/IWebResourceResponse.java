package com.sybelio.webkit.hydra;

import java.util.Map;

/** An answer to a page's request, whichever web engine received it. */
public interface IWebResourceResponse {

    int getStatusCode();

    String getReasonPhrase();

    Map<String, String> getResponseHeaders();
}
