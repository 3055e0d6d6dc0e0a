/*
 * Keeps a list of listeners for each integer event id and hands every EventMessage to the
 * listeners of its id. Listeners may be added or removed from any thread, since the map is
 * concurrent and each list is copy-on-write. Every send ends in synSendEvent. The other two
 * variants only decide whether it runs now or is posted to the main looper's handler.
 */
package com.sybelio.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide events by number: listeners register for an event id and get every message sent with
 * that id. synSendEvent delivers on the caller's thread before it returns, asynSendEvent posts
 * the delivery to the main thread, sendEvent delivers at once on the main thread and posts from
 * any other.
 */
public final class EventCenterManager {

    public interface OnHandleEventListener {
        void onHandleEvent(EventMessage message);
    }

    /** One event: its id and an optional payload. */
    public static class EventMessage {
        public int mEvent;
        public Object mObject;

        public EventMessage(int event) {
            this(event, null);
        }

        public EventMessage(int event, Object object) {
            mEvent = event;
            mObject = object;
        }

        @Override
        public String toString() {
            return "EventMessage{" + mEvent + ", " + mObject + "}";
        }
    }

    private static final Map<Integer, List<OnHandleEventListener>> sListeners = new ConcurrentHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private EventCenterManager() {
    }

    public static void addEventListener(int event, OnHandleEventListener listener) {
        if (listener == null) {
            return;
        }
        // The unlocked get is the fast path. The lock and the second get keep two threads that
        // register the first listener of an id at once from storing two separate lists.
        List<OnHandleEventListener> list = sListeners.get(event);
        if (list == null) {
            synchronized (sListeners) {
                list = sListeners.get(event);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    sListeners.put(event, list);
                }
            }
        }
        // A listener added twice for the same id is stored once, so it is called once per message.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void deleteEventListener(int event, OnHandleEventListener listener) {
        List<OnHandleEventListener> list = sListeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void synSendEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        // With no listener registered for the id, the message is dropped; nothing is kept for
        // listeners that register later.
        List<OnHandleEventListener> list = sListeners.get(message.mEvent);
        if (list == null) {
            return;
        }
        // Iterates over a snapshot, so a listener that adds or removes listeners during delivery
        // does not change who is called in this round.
        for (OnHandleEventListener listener : new ArrayList<>(list)) {
            listener.onHandleEvent(message);
        }
    }

    /**
     * A null message is still posted, and synSendEvent ignores it once it runs on the main thread.
     */
    public static void asynSendEvent(final EventMessage message) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synSendEvent(message);
            }
        });
    }

    public static void sendEvent(EventMessage message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            synSendEvent(message);
        } else {
            asynSendEvent(message);
        }
    }
}
