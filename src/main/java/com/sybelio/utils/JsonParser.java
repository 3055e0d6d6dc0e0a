package com.sybelio.utils;

import com.google.gson.Gson;

/** The shared Gson under the name the web view screens use (see GsonUtils). */
public final class JsonParser {

    private JsonParser() {
    }

    public static Gson getInstance() {
        return GsonUtils.getGson();
    }

    public static Gson getGson() {
        return GsonUtils.getGson();
    }
}
