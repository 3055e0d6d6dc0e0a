/*
 * Turns any object into JSON text with a single Gson instance shared by every call.
 */
package com.jalrorix.tools;

import com.google.gson.Gson;

/**
 * Objects to JSON text.
 */
public final class JsonHelper {

    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
