package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * Answer of MusicConfigRequest: where the background music is, empty for the bundled one.
 */
public class MusicConfigResponse extends ApiResponse {

    private String musicUrl;

    public String getMusicUrl() {
        return musicUrl;
    }
}
