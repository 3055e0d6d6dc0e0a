/*
 * Asks the "chapter/list" path for the chapters of a unit and reads the reply into
 * ChapterListResponse.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Chapters (zones) of a unit.
 */
public class ChapterListRequest extends ArithRequest {

    private final String unitId;
    private final String bookType;

    public ChapterListRequest(String unitId, String bookType) {
        this.unitId = unitId;
        this.bookType = bookType;
    }

    @Override
    public String getPath() {
        return "chapter/list";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return ChapterListResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // put skips null values, so a null unitId or bookType is left out of the form rather than
        // sent as "null".
        put(params, "unit_id", unitId);
        put(params, "book_type", bookType);
    }
}
