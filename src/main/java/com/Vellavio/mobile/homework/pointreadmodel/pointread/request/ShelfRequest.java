/*
 * Asks the shelf path for one user's bookshelf, sending user_id. The reply is parsed into
 * ShelfResponse with its books, banner and page links.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The parent's point-read bookshelf; answered by ShelfResponse.
 */
public class ShelfRequest extends PointReadRequest {

    private final String userId;

    public ShelfRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getPath() {
        return "shelf";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return ShelfResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // A null userId sends the request with no parameters.
        put(params, "user_id", userId);
    }
}
