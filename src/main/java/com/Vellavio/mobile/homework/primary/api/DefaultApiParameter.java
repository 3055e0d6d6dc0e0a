/*
 * Provides a request parameter set with no entries, whichever constructor is used.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class DefaultApiParameter implements ApiParameter {
    private String extraValue = "";

    public DefaultApiParameter() {

    }

    public DefaultApiParameter(String extraValue) {
        this.extraValue = extraValue;
    }

    @Override
    public ApiParamMap buildParameter() {
        // A new map is built on each call, so entries one caller adds do not carry over.
        ApiParamMap param = new ApiParamMap();
        return param;
    }

}
