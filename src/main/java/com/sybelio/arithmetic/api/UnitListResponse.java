/*
 * Holds the unit list data of the unit list answer, read through getData.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.data.UnitListData;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of UnitListRequest.
 */
public class UnitListResponse extends ApiResponse {

    private UnitListData data;

    public UnitListData getData() {
        return data;
    }
}
