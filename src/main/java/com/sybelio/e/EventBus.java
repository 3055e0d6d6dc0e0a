package com.sybelio.e;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events by number for the screens of this module: a receiver registers for an event id (under
 * any of the registration names) and gets every event posted with that id, on the main thread.
 * A receiver takes the event in a public method named onEvent, onHandleEvent, onEventMessage,
 * onEventReceived or onEventMainThread whose parameter accepts it; the listener interfaces
 * declare these names.
 */
public final class EventBus {

    /** One event: its id (readable under each of the field names the screens use) and data. */
    public static class Event {
        public int eventId;
        public int id;
        public int type;
        public int eventType;
        public int code;
        public int eventCode;
        public int what;
        public Object data;

        public Event(int eventId) {
            this(eventId, null);
        }

        public Event(int eventId, Object data) {
            this.eventId = eventId;
            this.id = eventId;
            this.type = eventId;
            this.eventType = eventId;
            this.code = eventId;
            this.eventCode = eventId;
            this.what = eventId;
            this.data = data;
        }
    }

    /** An event under the other name some screens use. */
    public static class EventMessage extends Event {
        public EventMessage(int eventId) {
            super(eventId);
        }

        public EventMessage(int eventId, Object data) {
            super(eventId, data);
        }
    }

    /** A receiver; it overrides the method name it uses. */
    public interface EventListener {
        default void onEvent(Event event) {
        }

        default void onHandleEvent(Event event) {
        }

        default void onEventMessage(Event event) {
        }

        default void onEventReceived(Event event) {
        }

        default void onEvent(EventMessage event) {
        }

        default void onHandleEvent(EventMessage event) {
        }
    }

    /** A receiver that may also take events in onEventMainThread. */
    public interface EventSubscriber extends EventListener {
        default void onEventMainThread(EventMessage event) {
        }
    }

    private static final String[] RECEIVER_METHODS = {
            "onEvent", "onHandleEvent", "onEventMessage", "onEventReceived", "onEventMainThread"};

    private static final Map<Integer, List<Object>> sReceivers = new HashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void register(int eventId, Object receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (sReceivers) {
            List<Object> list = sReceivers.get(eventId);
            if (list == null) {
                list = new ArrayList<>();
                sReceivers.put(eventId, list);
            }
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    public static void unregister(int eventId, Object receiver) {
        synchronized (sReceivers) {
            List<Object> list = sReceivers.get(eventId);
            if (list != null) {
                list.remove(receiver);
            }
        }
    }

    public static void registerListener(int eventId, Object receiver) {
        register(eventId, receiver);
    }

    public static void unregisterListener(int eventId, Object receiver) {
        unregister(eventId, receiver);
    }

    public static void addEventListener(int eventId, Object receiver) {
        register(eventId, receiver);
    }

    public static void removeEventListener(int eventId, Object receiver) {
        unregister(eventId, receiver);
    }

    public static void addListener(int eventId, Object receiver) {
        register(eventId, receiver);
    }

    public static void removeListener(int eventId, Object receiver) {
        unregister(eventId, receiver);
    }

    /** Delivers on the main thread: at once when called there, else posted. */
    public static void post(final Event event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    public static void postEvent(Event event) {
        post(event);
    }

    public static void sendEvent(Event event) {
        post(event);
    }

    private static void deliver(Event event) {
        List<Object> receivers;
        synchronized (sReceivers) {
            List<Object> list = sReceivers.get(event.eventId);
            receivers = list == null ? new ArrayList<Object>() : new ArrayList<>(list);
        }
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getMethods()) {
                if (method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                for (String name : RECEIVER_METHODS) {
                    if (name.equals(method.getName())) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }
}
