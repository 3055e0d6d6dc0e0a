package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Changes the password; the answer carries the new session key. The answer is a PasswordResetResponse.
 */
public class PasswordChangeRequest extends MiddleBaseRequest {

    private final String oldPassword;

    private final String newPassword;

    public PasswordChangeRequest(String oldPassword, String newPassword) {
        super("/v1/user/password/change.api", PasswordResetResponse.class);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "old_password", oldPassword);
        put(params, "new_password", newPassword);
    }
}
