package com.Vellavio.mobile.homework.primary.config;

import java.util.HashMap;

/**
 * What a web page may tell the app through sendNotification(type), and the app event each type
 * posts, so the native screens refresh what the page changed:
 * 1 homework done or changed (1002, the study page reloads its cards),
 * 2 messages changed (2001, the message red dot),
 * 3 class changed (2002, the class tab red dot),
 * 4 my page changed (2003, the "me" tab red dot).
 * A type not listed posts nothing.
 */
public final class NotificationConfig {

    public static final HashMap<Integer, Integer> NOTIFICATION_EVENTS = new HashMap<Integer, Integer>();

    static {
        NOTIFICATION_EVENTS.put(1, 1002);
        NOTIFICATION_EVENTS.put(2, 2001);
        NOTIFICATION_EVENTS.put(3, 2002);
        NOTIFICATION_EVENTS.put(4, 2003);
    }

    private NotificationConfig() {
    }
}
