package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Configuration of the game (tips, music, switches) read at start.
 */
public class GuideConfigRequest extends ArithRequest {

    public GuideConfigRequest() {
    }

    @Override
    public String getPath() {
        return "guide/config";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return GuideConfigResponse.class;
    }
}
