/*
 * Keeps a static map from event id to receivers, guarded by locking on the map. post hands the
 * event to the main thread, and deliver copies that id's receiver list, then calls, by reflection,
 * every public one-argument method of each receiver whose name is in RECEIVER_METHODS and whose
 * parameter accepts the event. Every register, unregister and send alias leads to the same two
 * methods.
 */
package com.Vellavio.mobile.homework.manager;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Numbered events of the older screens: a receiver registers for an event id and gets every event
 * posted with that id, on the main thread, in whichever of the receiver methods it overrides
 * (handleEvent, onEvent, onEventReceived, onMessageReceived, onMessage; onActionEvent and onAction
 * for ActionEventManager's listeners).
 */
public final class EventManager {

    /** One event: its id (read as type, eventType or id) and its data. */
    public static class Event {
        /**
         * deliver looks receivers up by type alone; eventType and id start as copies and are not
         * read here.
         */
        public int type;
        public int eventType;
        public int id;
        public Object data;

        public Event(int type) {
            this(type, null);
        }

        public Event(int type, Object data) {
            this.type = type;
            this.eventType = type;
            this.id = type;
            this.data = data;
        }
    }

    /** A receiver; it overrides the method name it uses. */
    public interface EventListener {
        default void handleEvent(Event event) {
        }

        default void onEvent(Event event) {
        }

        default void onEventReceived(Event event) {
        }

        default void onMessageReceived(Event event) {
        }

        default void onMessage(Event event) {
        }
    }

    /**
     * A receiver that overrides several of these names receives each event once per matching
     * method.
     */
    private static final String[] RECEIVER_METHODS = {
            "handleEvent", "onEvent", "onEventReceived", "onMessageReceived", "onMessage",
            "onActionEvent", "onAction"};

    private static final Map<Integer, List<Object>> sReceivers = new HashMap<>();
    private static Handler sMainHandler;

    private EventManager() {
    }

    public static void register(int type, Object receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (sReceivers) {
            List<Object> list = sReceivers.get(type);
            if (list == null) {
                list = new ArrayList<>();
                sReceivers.put(type, list);
            }
            // A second registration of an equal receiver is ignored, so a single unregister
            // removes it.
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    public static void unregister(int type, Object receiver) {
        synchronized (sReceivers) {
            List<Object> list = sReceivers.get(type);
            if (list != null) {
                // An emptied list stays in the map; later lookups simply find no receivers.
                list.remove(receiver);
            }
        }
    }

    public static void registerListener(int type, Object receiver) {
        register(type, receiver);
    }

    public static void unregisterListener(int type, Object receiver) {
        unregister(type, receiver);
    }

    public static void addListener(int type, Object receiver) {
        register(type, receiver);
    }

    public static void removeListener(int type, Object receiver) {
        unregister(type, receiver);
    }

    /** Delivers on the main thread: at once when called there, else posted. */
    public static void post(final Event event) {
        if (event == null) {
            return;
        }
        // Called on the main thread, delivery finishes before post returns; from any other thread
        // it runs later in the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            // The handler is created lazily, and the class lock keeps two background threads from
            // each creating one.
            synchronized (EventManager.class) {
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
    }

    public static void sendEvent(Event event) {
        post(event);
    }

    public static void dispatch(Event event) {
        post(event);
    }

    private static void deliver(Event event) {
        List<Object> receivers;
        synchronized (sReceivers) {
            List<Object> list = sReceivers.get(event.type);
            // Delivery works on a copy, so receivers may register or unregister while being called
            // without disturbing this loop or holding the lock.
            receivers = list == null ? new ArrayList<Object>() : new ArrayList<>(list);
        }
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getMethods()) {
                // The parameter must accept the event's runtime type, so
                // onActionEvent(ActionEvent) is skipped for a plain Event with the same id.
                if (method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                for (String name : RECEIVER_METHODS) {
                    if (name.equals(method.getName())) {
                        try {
                            method.setAccessible(true);
                            // Exceptions are caught per method, so one failing receiver does not
                            // stop the remaining methods or receivers.
                            method.invoke(receiver, event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the name loop ends here; the remaining methods of the same receiver
                        // are still checked.
                        break;
                    }
                }
            }
        }
    }
}
