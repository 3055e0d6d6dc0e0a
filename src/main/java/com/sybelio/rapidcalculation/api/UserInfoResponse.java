/*
 * Typed answer of the player info request; getData and getUserInfo return the same object, which
 * is null when the reply lacks it.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.model.UserInfoData;

/**
 * Answer of UserInfoRequest: the player.
 */
public class UserInfoResponse extends ApiResponse {

    private UserInfoData data;

    public UserInfoData getData() {
        return data;
    }

    public UserInfoData getUserInfo() {
        return data;
    }
}
