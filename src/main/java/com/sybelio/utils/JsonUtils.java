package com.sybelio.utils;

import com.google.gson.Gson;

/** The shared Gson under the name some screens use (see GsonUtils). */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GsonUtils.getGson();
    }
}
