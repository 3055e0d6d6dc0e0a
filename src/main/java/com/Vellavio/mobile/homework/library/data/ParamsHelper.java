package com.Vellavio.mobile.homework.library.data;

import org.json.JSONObject;

/**
 * The start parameters a page asks for (getInitParams): the page's params as a JSON object text,
 * an empty object when there are none or they are no JSON.
 */
public final class ParamsHelper {
    private ParamsHelper() {
    }

    public static String format(String params) {
        if (params == null || params.trim().length() == 0) {
            return "{}";
        }
        try {
            return new JSONObject(params).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
