/*
 * Wraps one Gson JsonObject in the action field, set by the constructor.
 */
package com.jalrorix.commonlib.event;

import com.google.gson.JsonObject;

/**
 * socket返回刷新魔法师勋章
 */
public class RefreshMedalEvent {

    public JsonObject action;

    public RefreshMedalEvent(JsonObject action) {
        this.action = action;
    }
}
