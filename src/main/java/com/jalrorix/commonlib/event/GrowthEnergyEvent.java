/*
 * Wraps an optional Gson JsonObject; the no-argument constructor leaves jsonObj null.
 */
package com.jalrorix.commonlib.event;

import com.google.gson.JsonObject;

public class GrowthEnergyEvent {

    public GrowthEnergyEvent() {

    }

    public GrowthEnergyEvent(JsonObject jsonObj) {
        this.jsonObj = jsonObj;
    }

    public JsonObject jsonObj;
}
