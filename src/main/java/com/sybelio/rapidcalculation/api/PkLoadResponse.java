/*
 * Typed answer of the PK screen load; data is null when the reply carries none.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.model.PkLoadData;

/**
 * Answer of PkLoadRequest.
 */
public class PkLoadResponse extends ApiResponse {

    private PkLoadData data;

    public PkLoadData getData() {
        return data;
    }
}
