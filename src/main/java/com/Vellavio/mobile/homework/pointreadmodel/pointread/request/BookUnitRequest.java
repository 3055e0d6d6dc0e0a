/*
 * Asks book/unit for one unit of a book, identified by the pair of book id and unit id. The reply
 * is parsed into UnitInfoResponse, not the UnitDetailResponse that UnitRequest uses.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The pages of one unit of a book; answered by UnitInfoResponse.
 */
public class BookUnitRequest extends PointReadRequest {

    private final String bookId;
    private final String unitId;

    public BookUnitRequest(String bookId, String unitId) {
        this.bookId = bookId;
        this.unitId = unitId;
    }

    @Override
    public String getPath() {
        return "book/unit";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return UnitInfoResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // Both ids are sent as form fields; a null one is dropped rather than sent.
        put(params, "book_id", bookId);
        put(params, "unit_id", unitId);
    }
}
