/*
 * Posts to "pk/records" with no parameters; the reply is read into MyRecordResponse as a list of
 * RecordItem.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The user's PK records.
 */
public class MyRecordRequest extends ArithRequest {

    public MyRecordRequest() {
    }

    @Override
    public String getPath() {
        return "pk/records";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return MyRecordResponse.class;
    }
}
