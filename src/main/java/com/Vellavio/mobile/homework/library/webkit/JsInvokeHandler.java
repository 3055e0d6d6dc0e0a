package com.Vellavio.mobile.homework.library.webkit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page function the app calls: its name, and the object it belongs to when it is not global.
 * Builds the script that calls it with arguments.
 */
public class JsInvokeHandler {
    private final String function;
    private final String owner;

    public JsInvokeHandler(String function, String owner) {
        this.function = function == null ? "" : function;
        this.owner = owner == null ? "" : owner;
    }

    public String getFunction() {
        return function;
    }

    public String getOwner() {
        return owner;
    }

    public String getFullName() {
        return owner.length() == 0 ? function : owner + "." + function;
    }

    /** The call as script text: strings quoted, JSON and numbers as they are. */
    public String buildScript(Object[] params) {
        StringBuilder script = new StringBuilder();
        script.append(getFullName()).append("(");
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    script.append(",");
                }
                script.append(toArgument(params[i]));
            }
        }
        script.append(")");
        return script.toString();
    }

    private static String toArgument(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof JSONObject
                || value instanceof JSONArray || value instanceof com.Vellavio.mobile.homework.library.event.JsEvent) {
            return value.toString();
        }
        return JSONObject.quote(value.toString());
    }
}
