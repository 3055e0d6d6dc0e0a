/*
 * Wraps the body text of a 2xx answer, which AjaxHelper hands to the listener's onApiCompleted on
 * the main thread.
 */
package com.sybelio.library.ajax;

import com.sybelio.network.api.ApiResponseData;

/** The answer text of a page's request. */
public class AjaxResponseData extends ApiResponseData {

    private final String mResponseString;

    public AjaxResponseData(String responseString) {
        mResponseString = responseString;
    }

    public String getResponseString() {
        return mResponseString;
    }
}
