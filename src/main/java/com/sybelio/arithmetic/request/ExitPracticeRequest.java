/*
 * Posts the session id to "practice/exit". With no response class of its own, the reply is read as
 * a bare ApiResponse, which is enough to tell success from failure.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;

/**
 * Leaves a practice before it is finished.
 */
public class ExitPracticeRequest extends ArithRequest {

    private final String sessionId;

    public ExitPracticeRequest(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getPath() {
        return "practice/exit";
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "session_id", sessionId);
    }
}
