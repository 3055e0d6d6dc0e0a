/*
 * Sends an analytics event through LogHandlerManager.onEvent. The payload map holds an "etc" JSON
 * object with five fixed message slots and plugin version fields, plus a "_lv" value of 6.
 */
package com.sybelio.expandhomework.helper;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogger {

    /**
     * Slot names in order; message values beyond this count are ignored.
     */
    public static final String[] paramKeys = {"s0", "s1", "s2", "s3", "s4"};

    public static void logEvent(String moduleName, String eventName, String... message) {
        JSONObject etc = new JSONObject();
        try {
            int valueLength = message.length;
            int keyLength = paramKeys.length;
            // Example: three messages fill s0 to s2 in order, and a sixth message would be
            // dropped.
            for (int i = 0; i < valueLength && i < keyLength; i++) {
                etc.put(paramKeys[i], Utils.isStringEmpty(message[i]) ? "" : message[i]);
            }
            // Pads the remaining slots with empty strings so every key is always present.
            for (int i = valueLength; i < keyLength; i++) {
                etc.put(paramKeys[i], "");
            }
            etc.put("plugin_version_name", "1.0");
            etc.put("plugin_version_code", 1);
            Map<String,Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("etc", etc);
            stringObjectMap.put("_lv", 6);
            LogHandlerManager.onEvent(moduleName, eventName, stringObjectMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
