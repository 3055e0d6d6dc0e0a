/*
 * Keeps, for each callback type, a set of callback names registered from script, and hands each
 * name to a listener when that type is dispatched. register, unregister and dispatch all lock the
 * map, so they can be called from different threads. dispatch calls the listener while it still
 * holds that lock.
 */
package com.Vellavio.mobile.homework.primary.manager;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JsCallbackRegistry {
    /**
     * Type keys meant for register and dispatch.
     */
    public static final String SHARE_RESULT_CALLBACK = "shareResultCallBack";
    public static final String PLAY_CALLBACK = "playcallBack";
    public static final String PAUSE_ACTIVITY_CALLBACK = "pauseActivity";

    /**
     * A set per type means registering the same name twice keeps one entry, and dispatch order
     * follows the HashSet, not the order of registration.
     */
    private Map<String, Set<String>> callbacksByName = new HashMap<>();


    public interface CallbackListener {
        void onCallback(String type, String name, Object[] parameters);
    }

    public void register(String type, String name) {
        // Empty types or names are ignored, so they can never be dispatched.
        if (Utils.isStringEmpty(type) || Utils.isStringEmpty(name)) return;
        synchronized (callbacksByName) {
            Set<String> names = callbacksByName.get(type);
            if (names == null) {
                names = new HashSet<>();
                callbacksByName.put(type, names);
            }
            names.add(name);
        }
    }

    public void unregister(String type, String name) {
        synchronized (callbacksByName) {
            Set<String> names = callbacksByName.get(type);
            // The type's set stays in the map even after its last name is removed.
            if (names != null) {
                names.remove(name);
            }
        }
    }

    public void dispatch(String type, Object[] parameters, CallbackListener listener) {
        synchronized (callbacksByName) {
            Set<String> callbacks = callbacksByName.get(type);
            if (callbacks != null) {
                for (String callback : callbacks) {
                    // With a null listener, dispatch finds the names but delivers nothing.
                    if (listener != null) {
                        listener.onCallback(type, callback, parameters);
                    }
                }
            }
        }
    }

    public void clear() {
        callbacksByName.clear();
    }

    /**
     * Fields are bound to the JSON keys "type" and "name" through Gson.
     */
    public class JsCallbackInfo {
        @SerializedName("type")
        public String type;

        @SerializedName("name")
        public String name;
    }
}
