/*
 * Gson model that carries the session_key string as a single public field.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

public class PrimaryThirdPartSessionKey {
    @SerializedName("session_key")
    public String sessionKey;
}
