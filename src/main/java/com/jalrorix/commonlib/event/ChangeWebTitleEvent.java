/*
 * Wraps one Gson JsonObject; its expected keys are not checked here.
 */
package com.jalrorix.commonlib.event;

import com.google.gson.JsonObject;

public class ChangeWebTitleEvent {
    public JsonObject jsonObject;

    public ChangeWebTitleEvent(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
