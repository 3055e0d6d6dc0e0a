/*
 * Keeps an app-wide key-value store in a single enum instance. It is filled by single entries or
 * by merging a JSON object's top-level keys, and is read back one key at a time as a JSON string.
 */
package com.Vellavio.mobile.homework.primary.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public enum ShareMemoryManager {
    INSTANCE;

    private Map<String, Object> data;

    ShareMemoryManager() {
        if (data == null) {
            data = new HashMap<String, Object>();
        }
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void memorySet(String key, Object value) {
        data.put(key, value);
    }

    public void memorySet(String jsonString) {
        try {
            // Parsing fails before any key is copied, so invalid JSON leaves the map unchanged;
            // valid keys overwrite existing entries.
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                Object value = jsonObject.get(key);
                data.put(key, value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String memoryGet(String key) {
        Object value = data.get(key);

        // A stored 5 under "score" comes back as {"score":5}; a missing key gives a null value,
        // which put drops, so the result is {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clear() {
        data.clear();
    }

}
