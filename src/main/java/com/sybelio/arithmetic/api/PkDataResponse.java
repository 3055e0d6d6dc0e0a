/*
 * Holds the PK zone data answered to PkDataRequest; no code here sets it, and only getResult reads
 * it.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.model.PkDataResult;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of PkDataRequest.
 */
public class PkDataResponse extends ApiResponse {

    private PkDataResult result;

    public PkDataResult getResult() {
        return result;
    }
}
