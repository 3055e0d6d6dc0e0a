package com.sybelio.rapidcalculation.manager;

import com.sybelio.utils.ContextProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the rapid calculation game: an event (module, operation and optional values) sent
 * to the analytics service.
 */
public class StatService {

    public static void onEvent(String module, String op) {
        onEvent(module, op, null);
    }

    public static void onEvent(String module, String op, String[] values) {
        Map<String, String> map = new HashMap<>();
        map.put("op", op);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                map.put("s" + i, values[i] == null ? "" : values[i]);
            }
        }
        MobclickAgent.onEvent(ContextProvider.getApplicationContext(), module, map);
    }

    public static void onEventWithValues(String module, String op, String[] values) {
        onEvent(module, op, values);
    }

    public static void log(String module, String op) {
        onEvent(module, op, null);
    }

    public static void log(String module, String op, String[] values) {
        onEvent(module, op, values);
    }

    public static void logEvent(String module, String op) {
        onEvent(module, op, null);
    }

    public static void logEvent(String module, String op, String[] values) {
        onEvent(module, op, values);
    }

    public static void trackEvent(String module, String op) {
        onEvent(module, op, null);
    }

    public static void trackEvent(String module, String op, String[] values) {
        onEvent(module, op, values);
    }
}
