/*
 * Holds one Gson JsonObject, passed to the constructor, in a public field.
 */
package com.jalrorix.util.event;

import com.google.gson.JsonObject;

public class HandleActionsEvent {
    public JsonObject action;

    public HandleActionsEvent(JsonObject action) {
        this.action = action;
    }
}
