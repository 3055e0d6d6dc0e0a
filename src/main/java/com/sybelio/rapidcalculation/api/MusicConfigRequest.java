/*
 * Request to "music/config" with no parameters; the reply is read into MusicConfigResponse, which
 * holds the music URL.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * The background music of the game.
 */
public class MusicConfigRequest extends RapidRequest {

    @Override
    public String getPath() {
        return "music/config";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return MusicConfigResponse.class;
    }
}
