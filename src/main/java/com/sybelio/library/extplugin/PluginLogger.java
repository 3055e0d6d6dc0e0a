/*
 * Packs up to five string parameters into a JSON object under fixed keys and passes it, with a
 * fixed level entry, to LogHandlerManager.onEvent.
 */
package com.sybelio.library.extplugin;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginLogger {

    private static final String LEVEL_KEY = "_lv";
    private static final int LEVEL = 6;
    /**
     * Parameters fill these keys in order. For example, two parameters set s0 and s1 and leave s2
     * to s4 as empty strings; any parameter past the fifth is dropped.
     */
    public static final String[] KEYS = {"s0", "s1", "s2", "s3", "s4"};

    public static void logEvent(String eventkind, String eventId, String... params) {
        JSONObject obj = new JSONObject();
        try {
            int size = params.length;
            int keyslen = KEYS.length;
            for (int i = 0; i < size && i < keyslen; i++) {
                obj.put(KEYS[i], Utils.isStringEmpty(params[i]) ? "" : params[i]);
            }
            for (int i = size; i < keyslen; i++) {
                obj.put(KEYS[i], "");
            }
            String etc = obj.toString();
            LogHandlerManager.onEvent(eventkind, eventId, buildExtras(etc));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造扩展字段
     *
     * @param etc
     * @return
     */
    public static Map buildExtras(String etc) {
        Map map = new HashMap();
        map.put("etc", etc);
        map.put(LEVEL_KEY, LEVEL);
        return map;
    }
}
