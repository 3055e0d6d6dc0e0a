/*
 * Sends the unit index, unit id, zone id and book type to "zone/enter" and reads the reply into
 * EnterZoneResponse, which carries the exercise.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Starts a zone and gets its questions.
 */
public class EnterZoneRequest extends ArithRequest {

    /**
     * All four values are strings sent as given; unitIndex stays a string, so no number formatting
     * happens here.
     */
    private final String unitIndex;
    private final String unitId;
    private final String zoneId;
    private final String bookType;

    public EnterZoneRequest(String unitIndex, String unitId, String zoneId, String bookType) {
        this.unitIndex = unitIndex;
        this.unitId = unitId;
        this.zoneId = zoneId;
        this.bookType = bookType;
    }

    @Override
    public String getPath() {
        return "zone/enter";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return EnterZoneResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // Null values are dropped by put instead of being sent.
        put(params, "unit_index", unitIndex);
        put(params, "unit_id", unitId);
        put(params, "zone_id", zoneId);
        put(params, "book_type", bookType);
    }
}
