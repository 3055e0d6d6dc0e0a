package com.Vellavio.mobile.homework.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Something new" marks of the older screens: a sender posts for an id whether there is something
 * new (New) or not any more (Null), and the registered listeners of that id are told on the main
 * thread.
 */
public final class ActionEventManager {

    public enum ActionType {
        New, Null
    }

    public static class ActionEvent {
        public int id;
        public int eventType;
        public ActionType type;

        public ActionEvent(int id, ActionType type) {
            this.id = id;
            this.eventType = id;
            this.type = type;
        }
    }

    /** A listener; it overrides the method name it uses. */
    public interface ActionListener {
        default void onActionEvent(ActionEvent event) {
        }

        default void onAction(ActionEvent event) {
        }
    }

    private static final Map<Integer, List<ActionListener>> sListeners = new HashMap<>();
    private static Handler sMainHandler;

    private ActionEventManager() {
    }

    public static void register(int id, ActionListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (sListeners) {
            List<ActionListener> list = sListeners.get(id);
            if (list == null) {
                list = new ArrayList<>();
                sListeners.put(id, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void unregister(int id, ActionListener listener) {
        synchronized (sListeners) {
            List<ActionListener> list = sListeners.get(id);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /** Delivers on the main thread: at once when called there, else posted. */
    public static void post(final ActionEvent event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
            return;
        }
        synchronized (ActionEventManager.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    public static void sendEvent(ActionEvent event) {
        post(event);
    }

    private static void deliver(ActionEvent event) {
        List<ActionListener> listeners;
        synchronized (sListeners) {
            List<ActionListener> list = sListeners.get(event.id);
            listeners = list == null ? new ArrayList<ActionListener>() : new ArrayList<>(list);
        }
        for (ActionListener listener : listeners) {
            listener.onActionEvent(event);
            listener.onAction(event);
        }
    }
}
