package com.sybelio.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson for the whole app.
 */
public final class GsonUtils {

    private static final Gson sGson = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtils() {
    }

    public static Gson getGsson() {
        return sGson;
    }

    public static Gson getGson() {
        return sGson;
    }
}
