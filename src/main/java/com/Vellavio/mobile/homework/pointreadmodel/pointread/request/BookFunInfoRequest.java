/*
 * Asks the point-read API, at path book/fun_info, for the function list of one book as seen by one
 * user. RequestSender sends it and parses the reply into BookFunInfoResponse.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The functions of a book for a user; answered by BookFunInfoResponse.
 */
public class BookFunInfoRequest extends PointReadRequest {

    private final String userId;
    private final String bookId;

    public BookFunInfoRequest(String userId, String bookId) {
        this.userId = userId;
        this.bookId = bookId;
    }

    @Override
    public String getPath() {
        return "book/fun_info";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return BookFunInfoResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // put leaves out a null value, so a null userId sends the request without user_id rather
        // than with the text "null".
        put(params, "user_id", userId);
        put(params, "book_id", bookId);
    }
}
