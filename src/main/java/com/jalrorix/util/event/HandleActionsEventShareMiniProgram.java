/*
 * Holds one Gson JsonObject given at construction in a public, reassignable field.
 */
package com.jalrorix.util.event;

import com.google.gson.JsonObject;

public class HandleActionsEventShareMiniProgram {
    public JsonObject action;

    public HandleActionsEventShareMiniProgram(JsonObject action) {
        this.action = action;
    }
}
