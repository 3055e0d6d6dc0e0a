/*
 * Serializes objects to JSON text through one shared Gson instance, built when the class loads.
 */
package com.jalrorix.tools;

import com.google.gson.Gson;

/**
 * Objects to JSON text.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String createGsonString(Object object) {
        return GSON.toJson(object);
    }
}
