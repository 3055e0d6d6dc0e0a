package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiResponse;

/**
 * Answer of GuideConfigRequest: the game's configuration as a JSON string (see AppConfig).
 */
public class GuideConfigResponse extends ApiResponse {

    private String config;

    public String getConfig() {
        return config;
    }
}
