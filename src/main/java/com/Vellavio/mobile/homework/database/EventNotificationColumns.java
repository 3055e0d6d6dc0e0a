/*
 * Column names shared by the notification table's schema and the code that reads and writes it.
 */
package com.Vellavio.mobile.homework.database;

public class EventNotificationColumns {
    public static final String EVENT_NOTIFICATION_ID="event_notification_id";//user_id+"_"+notification_id;
    public static final String EVENT_NOTIFICATION_STATUS="event_notification_status";
}
