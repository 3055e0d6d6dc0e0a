package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;

/**
 * Reports that the game was opened.
 */
public class StartupReportRequest extends ArithRequest {

    public StartupReportRequest() {
    }

    @Override
    public String getPath() {
        return "startup/report";
    }
}
