/*
 * Sends analytics events through MobclickAgent with the application context: each call becomes a
 * module event whose map holds op and the values under s0, s1 and so on. Every other method
 * funnels into onEvent(module, op, values); page start and end are events with op page_start or
 * page_end whose s0 is the page and s1 the value.
 */
package com.sybelio.arithmetic.manager;

import com.sybelio.utils.ContextProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the arithmetic game: events (module, operation and optional values) and page
 * visits, sent to the analytics service.
 */
public class ArithStatistics {

    public static void onEvent(String module, String op) {
        onEvent(module, op, null);
    }

    public static void onEvent(String module, String op, String[] values) {
        Map<String, String> map = new HashMap<>();
        map.put("op", op);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // A null value is sent as an empty string, so its key is still present; for values
                // {"a", null} the map is op, s0=a and s1 empty.
                map.put("s" + i, values[i] == null ? "" : values[i]);
            }
        }
        MobclickAgent.onEvent(ContextProvider.getApplicationContext(), module, map);
    }

    public static void onEventWithValues(String module, String op, String[] values) {
        onEvent(module, op, values);
    }

    public static void trackEvent(String module, String op) {
        onEvent(module, op, null);
    }

    public static void trackEvent(String module, String op, String[] values) {
        onEvent(module, op, values);
    }

    public static void logEvent(String module, String op) {
        onEvent(module, op, null);
    }

    public static void logEvent(String module, String op, String[] values) {
        onEvent(module, op, values);
    }

    public static void onPageStart(String module, String page, String value) {
        onEvent(module, "page_start", new String[]{page, value});
    }

    public static void onPageEnd(String module, String page, String value) {
        onEvent(module, "page_end", new String[]{page, value});
    }
}
