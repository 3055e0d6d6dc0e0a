/*
 * Wraps a single Gson JsonElement, passed through as given without checks.
 */
package com.jalrorix.commonlib.event;

import com.google.gson.JsonElement;

public class AudioListEvent {

    public JsonElement jsonElement;

    public AudioListEvent(JsonElement jsonElement) {
        this.jsonElement = jsonElement;
    }




}
