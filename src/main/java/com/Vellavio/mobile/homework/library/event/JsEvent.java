package com.Vellavio.mobile.homework.library.event;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An event the app dispatches to a page (dispatchEvent): its type and data, written as a JSON
 * object when it is handed to the page.
 */
public class JsEvent {
    private final String type;
    private final Object[] data;

    public JsEvent(String type) {
        this(type, null);
    }

    public JsEvent(String type, Object[] data) {
        this.type = type;
        this.data = data;
    }

    public static JsEvent create(String type, Object[] data) {
        return new JsEvent(type, data);
    }

    /** The result object events carry: code, message and value. */
    public static JSONObject buildResult(int code, String message, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message);
            json.put("value", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getType() {
        return type;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            JSONArray array = new JSONArray();
            if (data != null) {
                for (Object item : data) {
                    array.put(item instanceof JsEvent ? ((JsEvent) item).toJson() : item);
                }
            }
            json.put("data", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
