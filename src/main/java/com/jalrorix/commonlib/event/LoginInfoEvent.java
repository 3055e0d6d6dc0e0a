/*
 * Wraps a Gson JsonObject with an optional int loginType.
 */
package com.jalrorix.commonlib.event;

import com.google.gson.JsonObject;

public class LoginInfoEvent {

    public JsonObject jsonObject;
    public int loginType;

    /**
     * loginType stays 0 here, so this cannot be told apart from an explicit type of 0.
     */
    public LoginInfoEvent(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public LoginInfoEvent(JsonObject jsonObject, int loginType) {
        this.jsonObject = jsonObject;
        this.loginType = loginType;
    }
}
