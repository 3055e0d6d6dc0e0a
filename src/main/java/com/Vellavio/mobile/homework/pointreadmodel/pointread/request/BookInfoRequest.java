/*
 * Sends one book id to book/info and has the reply read into BookInfoResponse, which carries the
 * book, its upgrade notice and the last finished unit.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * A point-read book with its directory; answered by BookInfoResponse.
 */
public class BookInfoRequest extends PointReadRequest {

    private final String bookId;

    public BookInfoRequest(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public String getPath() {
        return "book/info";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return BookInfoResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // With a null bookId the request goes out with no parameters at all.
        put(params, "book_id", bookId);
    }
}
