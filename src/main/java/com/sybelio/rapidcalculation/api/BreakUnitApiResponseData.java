/*
 * Typed answer of the break units request; data holds both volumes and is null when the reply
 * lacks it.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.data.BreakUnitData;

/**
 * Answer of BreakUnitApiParameter.
 */
public class BreakUnitApiResponseData extends ApiResponse {

    private BreakUnitData data;

    public BreakUnitData getData() {
        return data;
    }
}
