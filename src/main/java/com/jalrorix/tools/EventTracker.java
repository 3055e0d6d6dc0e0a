package com.jalrorix.tools;

import com.brirafen.lib_tga.Events;
import com.brirafen.lib_tga.TgaHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Click tracking of the book pages. A caller takes a fresh parameter map (newParams and its
 * synonyms), fills it, and reports it; a report sends the map as a click event through TgaHelper.
 * commit() keeps the map back until the next flush().
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private static HashMap<String, Object> current = new HashMap<>();
    private static final List<HashMap<String, Object>> pending = new ArrayList<>();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- parameters

    /** Starts a new event and returns its (empty) parameter map. */
    public static synchronized HashMap<String, Object> newParams() {
        current = new HashMap<>();
        return current;
    }

    public static HashMap<String, Object> createParams() {
        return newParams();
    }

    public static HashMap<String, Object> obtainParams() {
        return newParams();
    }

    public static HashMap<String, Object> startEvent() {
        return newParams();
    }

    /** The parameter map of the event being built. */
    public static synchronized HashMap<String, Object> getParams() {
        return current;
    }

    public static HashMap<String, Object> getEventParams() {
        return getParams();
    }

    public static HashMap<String, Object> getEventMap() {
        return getParams();
    }

    // ---------------------------------------------------------------- sending

    /** Sends the event being built, if it has any parameters, and starts a new one. */
    public static synchronized void report() {
        HashMap<String, Object> params = current;
        current = new HashMap<>();
        if (!params.isEmpty()) {
            TgaHelper.trackEvent(Events.TA_EVENT_NB_APP_CLICK, params);
        }
    }

    /** Sends the fields of an analytics bean as one event. */
    public static synchronized void report(Object analytics) {
        if (analytics == null) {
            return;
        }
        JsonElement tree = new Gson().toJsonTree(analytics);
        if (tree.isJsonObject()) {
            JsonObject json = tree.getAsJsonObject();
            HashMap<String, Object> params = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            current.putAll(params);
        }
        report();
    }

    public static void send() {
        report();
    }

    public static void sendEvent() {
        report();
    }

    public static void trackClick() {
        report();
    }

    public static void trackCloseClick() {
        report();
    }

    public static void trackPlayClick() {
        report();
    }

    public static void trackProperty() {
        report();
    }

    public static void trackBookNodeVideo() {
        report();
    }

    /** Sends the event being built, with any given values added under "values". */
    public static synchronized void track(Object... values) {
        if (values != null && values.length > 0) {
            current.put("values", Arrays.deepToString(values));
        }
        report();
    }

    /** Keeps the event being built back until {@link #flush()}, and starts a new one. */
    public static synchronized void commit() {
        if (!current.isEmpty()) {
            pending.add(current);
        }
        current = new HashMap<>();
    }

    /** Sends the events kept back by {@link #commit()}. */
    public static synchronized void flush() {
        for (HashMap<String, Object> params : pending) {
            TgaHelper.trackEvent(Events.TA_EVENT_NB_APP_CLICK, params);
        }
        pending.clear();
    }
}
