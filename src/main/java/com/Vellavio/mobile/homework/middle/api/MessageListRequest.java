package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Loads one page of the message center. The answer is a MessageListResponse.
 */
public class MessageListRequest extends MiddleBaseRequest {

    private final int page;

    public MessageListRequest(int page) {
        super("/v1/appmessage/loaduserMessage.vpage", MessageListResponse.class);
        this.page = page;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "page", String.valueOf(page));
    }
}
