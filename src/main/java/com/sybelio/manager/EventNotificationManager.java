/*
 * Keeps, for each integer id, a list of notification listeners and the most recent
 * EventNotification sent for it. Both maps are plain HashMaps, and every read or write of either
 * is done under the sListeners lock. A send records the notification as the latest and posts its
 * delivery to the main thread. There the current listeners are copied under the lock and called
 * outside it. A newly added listener gets the stored notification replayed, also through a post.
 */
package com.sybelio.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Red-dot notifications by id: a sender posts the status of an id (New or Null), listeners of
 * that id are told on the main thread. The last status of each id is kept, so a listener added
 * later is told the current one at once; deleteAllEvent forgets them (logout).
 */
public final class EventNotificationManager {

    public enum EventNotificationStatus {
        New,
        Null;

        /** The status stored under its name; anything else is Null. */
        public static EventNotificationStatus getStatus(String name) {
            // Matches the exact, case-sensitive constant name, so "new", an unknown name and null
            // all give Null.
            for (EventNotificationStatus status : values()) {
                if (status.name().equals(name)) {
                    return status;
                }
            }
            return Null;
        }
    }

    public static class EventNotification {
        public int mEvent;
        public EventNotificationStatus mStatus;
        public Object mObject;

        public EventNotification(int event, EventNotificationStatus status) {
            this(event, status, null);
        }

        public EventNotification(int event, EventNotificationStatus status, Object object) {
            mEvent = event;
            mStatus = status;
            mObject = object;
        }
    }

    public interface OnHandleNotificationListener {
        void onHandleNotification(EventNotification notification);
    }

    private static final Map<Integer, List<OnHandleNotificationListener>> sListeners = new HashMap<>();
    private static final Map<Integer, EventNotification> sLast = new HashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private EventNotificationManager() {
    }

    public static void addNotificationListener(int event, final OnHandleNotificationListener listener) {
        if (listener == null) {
            return;
        }
        final EventNotification last;
        synchronized (sListeners) {
            List<OnHandleNotificationListener> list = sListeners.get(event);
            if (list == null) {
                list = new ArrayList<>();
                sListeners.put(event, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
            // The stored notification is read under the same lock that registered the listener.
            // The replay is posted rather than called, so the listener hears it on the main thread
            // even when it was added from another thread.
            last = sLast.get(event);
        }
        if (last != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onHandleNotification(last);
                }
            });
        }
    }

    public static void deleteNotificationListener(int event, OnHandleNotificationListener listener) {
        synchronized (sListeners) {
            List<OnHandleNotificationListener> list = sListeners.get(event);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public static void asynSendNotification(final EventNotification notification) {
        if (notification == null) {
            return;
        }
        synchronized (sListeners) {
            // The notification is stored before it is posted. A listener registered while the post
            // is pending can therefore hear it twice: once from its replay and once from this
            // delivery.
            sLast.put(notification.mEvent, notification);
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<OnHandleNotificationListener> list;
                // The listener list is read when the post runs, not when the notification was
                // sent, so listeners added or removed in between count. The copy lets callbacks
                // change registrations without touching the live list.
                synchronized (sListeners) {
                    List<OnHandleNotificationListener> current = sListeners.get(notification.mEvent);
                    list = current == null ? new ArrayList<OnHandleNotificationListener>() : new ArrayList<>(current);
                }
                for (OnHandleNotificationListener listener : list) {
                    listener.onHandleNotification(notification);
                }
            }
        });
    }

    /**
     * Clears only the stored statuses. Registered listeners stay and keep receiving new
     * notifications, and a later registration gets no replay until something is sent again.
     */
    public static void deleteAllEvent() {
        synchronized (sListeners) {
            sLast.clear();
        }
    }
}
