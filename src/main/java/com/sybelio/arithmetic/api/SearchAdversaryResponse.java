/*
 * Holds the matched opponent's PK user data from the search answer; nothing here sets it, and only
 * getUserData reads it.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.model.PkUserData;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of SearchAdversaryRequest: the match found.
 */
public class SearchAdversaryResponse extends ApiResponse {

    private PkUserData userData;

    public PkUserData getUserData() {
        return userData;
    }
}
