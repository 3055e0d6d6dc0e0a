package com.brirafen.tools.utils;

import com.brirafen.lib_net.converter.TypeGsonBuilderKt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers of the tools library: objects to JSON text and JSON text or trees to beans and lists.
 * Empty or null input gives null (an empty list for {@link #toList}).
 */
public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String createGsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    public static <T> T changeGsonToBean(JsonElement json, Class<T> cls) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    public static <T> T parseJsonString(String json, Class<T> cls) {
        return changeGsonToBean(json, cls);
    }

    public static <T> T parseJsonObject(JsonElement json, Class<T> cls) {
        return changeGsonToBean(json, cls);
    }

    public static <T> T parseJsonObject(String json, Class<T> cls) {
        return changeGsonToBean(json, cls);
    }

    /** Each element of the JSON array text becomes one bean of the given class. */
    public static <T> List<T> toList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }

    /**
     * The Gson that reads the book-open engine data: the net library's Gson, whose number adapters
     * also take numeric strings.
     */
    public static Gson getGsonBookOpenEngineBean() {
        return TypeGsonBuilderKt.getGson();
    }
}
