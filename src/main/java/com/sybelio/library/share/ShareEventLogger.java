/*
 * Reports a share analytics event. Up to five string values are packed into a JSON object under
 * the keys s0 to s4. That JSON text is sent to LogHandlerManager.onEvent together with fixed
 * attributes and the server environment read from shared preferences. A JSONException is printed
 * and the event is dropped.
 */
package com.sybelio.library.share;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareEventLogger {
    /**
     * Positional keys; any values beyond the fifth are ignored.
     */
    public static final String[] ETC_KEYS = {"s0", "s1", "s2", "s3", "s4"};

    public static void logEvent(String eventId, String type, String... values) {
        JSONObject jsonEtc = new JSONObject();
        try {
            int count = values.length;
            int size = ETC_KEYS.length;
            int i = 0;
            // Example: with two values, s0 and s1 are filled and the second loop sets s2 to s4 to
            // empty strings. A value that Utils.isStringEmpty reports as empty is also stored as
            // an empty string.
            while (i < count && i < size) {
                String key = ETC_KEYS[i];
                String value = "";
                if (!Utils.isStringEmpty(values[i])) {
                    value = values[i];
                }
                jsonEtc.put(key, value);
                i++;
            }
            // Remaining keys are sent with empty values
            while (count < size) {
                jsonEtc.put(ETC_KEYS[count], "");
                count++;
            }
            reportEvent(eventId, type, jsonEtc.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void reportEvent(String eventId, String type, String etc) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("server_type", getServerType());
        attributes.put("etc", etc);
        attributes.put("_lv", 6);
        attributes.put("ktwelve", "PRIMARY_SCHOOL");
        LogHandlerManager.onEvent(eventId, type, attributes);
    }

    private static String getServerType() {
        String serverType = "prod";
        // Maps the stored server setting: 1 and 3 give test, 2 gives staging, and any other value,
        // including the default -1, gives prod.
        int env = SharedPreferencesManager.getInt("shared_preferences_set", "setting_server", -1);
        if (env == 1) {
            return "test";
        }
        if (env != 2) {
            return env != 3 ? serverType : "test";
        }
        return "staging";
    }
}
