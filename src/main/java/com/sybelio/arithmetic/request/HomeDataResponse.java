/*
 * Wraps the player's MembershipState, read from the reply's data field.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of HomeDataRequest: the player's state.
 */
public class HomeDataResponse extends ApiResponse {

    private MembershipState data;

    public MembershipState getData() {
        return data;
    }

    /**
     * getData, getMembershipState and getAccountData all return the same object, which is null
     * when data was missing.
     */
    public MembershipState getMembershipState() {
        return data;
    }

    public MembershipState getAccountData() {
        return data;
    }
}
