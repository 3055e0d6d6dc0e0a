package com.Vellavio.mobile.homework.library.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the page functions a web page registered per event name (registerCallBackFunction) and
 * calls them when the event happens.
 */
public class JsCallbackHelper {

    /** Calls one page function. */
    public interface Callback {
        void callJs(String pageName, String handName, Object[] params);
    }

    /** What the page sends to register or unregister: the event and its function. */
    public static class CallbackItem {
        public String name;
        public String callback;
    }

    private final Map<String, List<String>> callbacks = new HashMap<String, List<String>>();

    public synchronized void register(String name, String callback) {
        if (name == null || callback == null) {
            return;
        }
        List<String> list = callbacks.get(name);
        if (list == null) {
            list = new ArrayList<String>();
            callbacks.put(name, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void unregister(String name, String callback) {
        List<String> list = callbacks.get(name);
        if (list != null) {
            list.remove(callback);
            if (list.isEmpty()) {
                callbacks.remove(name);
            }
        }
    }

    public void invoke(String name, Object[] params, Callback target) {
        List<String> list;
        synchronized (this) {
            List<String> registered = callbacks.get(name);
            if (registered == null || target == null) {
                return;
            }
            list = new ArrayList<String>(registered);
        }
        for (String callback : list) {
            target.callJs(name, callback, params);
        }
    }

    public synchronized void release() {
        callbacks.clear();
    }
}
