package com.sybelio.e;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.manager.EventNotificationManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Red-dot and status events of the older screens, by id: a receiver registers for an id and
 * takes the event in a public onDispatch or onDispatchEvent method. Each event is also handed to
 * EventNotificationManager (New or Null status), so the current screens listening there get it.
 * Delivery is on the main thread.
 */
public final class EventDispatcher {

    public enum DispatchEventType {
        New,
        Null
    }

    /** One event: its id (under each name the screens read), its status and optional data. */
    public static class DispatchEvent {
        public int eventId;
        public int eventCode;
        public DispatchEventType type;
        public DispatchEventType eventType;
        public Object data;

        public DispatchEvent(int eventId, DispatchEventType type) {
            this(eventId, type, null);
        }

        public DispatchEvent(int eventId, DispatchEventType type, Object data) {
            this.eventId = eventId;
            this.eventCode = eventId;
            this.type = type;
            this.eventType = type;
            this.data = data;
        }
    }

    /** A receiver; it overrides the name it uses. */
    public interface DispatchListener {
        default void onDispatch(DispatchEvent event) {
        }

        default void onDispatchEvent(DispatchEvent event) {
        }
    }

    /** A receiver under the other name some screens use. */
    public interface EventDispatchListener extends DispatchListener {
    }

    private static final Map<Integer, List<Object>> sReceivers = new HashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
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

    public static void dispatch(final DispatchEvent event) {
        if (event == null) {
            return;
        }
        EventNotificationManager.asynSendNotification(new EventNotificationManager.EventNotification(event.eventId,
                event.type == DispatchEventType.New ? EventNotificationManager.EventNotificationStatus.New
                        : EventNotificationManager.EventNotificationStatus.Null, event.data));
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    private static void deliver(DispatchEvent event) {
        List<Object> receivers;
        synchronized (sReceivers) {
            List<Object> list = sReceivers.get(event.eventId);
            receivers = list == null ? new ArrayList<Object>() : new ArrayList<>(list);
        }
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getMethods()) {
                String name = method.getName();
                if ((name.equals("onDispatch") || name.equals("onDispatchEvent"))
                        && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
