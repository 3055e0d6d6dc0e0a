/*
 * Stand-in for the scoring engine's error record used in its logs (the engine SDK is not here).
 */
package com.sybelio.library.engine.log;

import org.json.JSONObject;

public class LogErrorResult {

    private final int code;
    private final String message;

    public LogErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (Exception ignored) {
        }
        return json;
    }
}
