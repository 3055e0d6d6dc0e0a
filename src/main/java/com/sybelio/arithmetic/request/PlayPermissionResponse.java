/*
 * Carries the PlayPermission read from the reply's permission field; it is null when absent.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.arithmetic.data.PlayPermission;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of PlayPermissionRequest.
 */
public class PlayPermissionResponse extends ApiResponse {

    private PlayPermission permission;

    public PlayPermission getPermission() {
        return permission;
    }
}
