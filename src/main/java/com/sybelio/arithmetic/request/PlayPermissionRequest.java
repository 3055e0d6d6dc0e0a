/*
 * Posts the book type to "play/permission" and reads the reply into PlayPermissionResponse.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Whether the user may play a zone of this level now.
 */
public class PlayPermissionRequest extends ArithRequest {

    private final String bookType;

    public PlayPermissionRequest(String bookType) {
        this.bookType = bookType;
    }

    @Override
    public String getPath() {
        return "play/permission";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return PlayPermissionResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // A null bookType is dropped by put, so the request then goes out with no parameters at
        // all.
        put(params, "book_type", bookType);
    }
}
