/*
 * Request to "rank" for one ranking; the reply is read into RankResponse.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The ranking in a region (school, city or country) by PK score or gold.
 */
public class RankRequest extends RapidRequest {

    private final String regionType;
    private final String sortType;

    public RankRequest(String regionType, String sortType) {
        this.regionType = regionType;
        this.sortType = sortType;
    }

    @Override
    public String getPath() {
        return "rank";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return RankResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // The region type is sent as region and the sort type as sort, both passed on as given; a
        // null one is left out.
        put(params, "region", regionType);
        put(params, "sort", sortType);
    }
}
