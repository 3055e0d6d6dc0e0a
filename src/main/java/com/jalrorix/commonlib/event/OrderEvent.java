/*
 * Wraps one Gson JsonObject, kept by reference rather than copied.
 */
package com.jalrorix.commonlib.event;

import com.google.gson.JsonObject;

public class OrderEvent {

    public JsonObject jsonObject;

    public OrderEvent(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
