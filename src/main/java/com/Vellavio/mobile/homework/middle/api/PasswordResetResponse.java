package com.Vellavio.mobile.homework.middle.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to PasswordChangeRequest: the new session key.
 */
public class PasswordResetResponse extends MiddleBaseResponse {

    @SerializedName("session_key")
    private String sessionKey;

    public String getSessionKey() {
        return sessionKey;
    }
}
