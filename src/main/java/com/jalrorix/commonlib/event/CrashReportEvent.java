/*
 * Pairs a map of string keys to arbitrary values with a message string; the map reference is kept,
 * not copied.
 */
package com.jalrorix.commonlib.event;

import java.util.Map;

public class CrashReportEvent {
    public Map<String, Object> map;
    public String message;

    public CrashReportEvent(Map<String, Object> map, String message) {
        this.map = map;
        this.message = message;
    }
}
