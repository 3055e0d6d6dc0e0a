/*
 * Adds and deletes events in the device calendar through the CalendarContract content provider.
 * Inserts go into a calendar owned by a local account named by the static strings.
 * getOrCreateCalendarId looks that calendar up by account name and type; the first time, it
 * creates the calendar as a sync adapter and looks it up again. An inserted event gets one alert
 * reminder, while deletion scans every event on the device and removes those with a matching
 * title. Failures, including a missing calendar permission, are caught and printed, and callers
 * receive no result.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.sybelio.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarHelper {
    private static String CALENDARS_URI = "content://com.android.calendar/calendars";
    private static String EVENTS_URI = "content://com.android.calendar/events";
    private static String REMINDERS_URI = "content://com.android.calendar/reminders";

    /**
     * The same value serves as calendar name, account name and account type; queryCalendarId finds
     * the calendar only if these match what createCalendar stored.
     */
    private static String calendarName = "示例日历";
    private static String accountName = "示例日历";
    private static String accountType = "示例日历";
    private static String calendarDisplayName = "示例日历";

    /**
     * 添加日历事件
     *
     * @param title        事件标题
     * @param description  事件描述
     * @param startMillis  事件开始时间（精确到毫秒时间戳）
     * @param endMillis    事件结束时间（精确到毫秒时间戳）
     * @param alarmMinutes 事件提醒提前的分钟数
     */
    public static void insertCalendarEvent(Context context, String title, String description,
                                           long startMillis, long endMillis, int alarmMinutes) {
        if (context == null) {
            return;
        }
        try {
            // A negative id means both lookup and creation failed, so nothing is inserted.
            int calId = getOrCreateCalendarId(context);
            if (calId < 0) {
                return;
            }

            // Converting through Calendar and Date returns the same epoch millis. endCal is the
            // same instance as startCal, which works only because startMillis is read out before
            // the instance is overwritten.
            Calendar startCal = Calendar.getInstance();
            startCal.setTimeInMillis(startMillis);
            Date startZoneDate = startCal.getTime();
            startMillis = startZoneDate.getTime();//时间戳

            Calendar endCal = startCal;
            endCal.setTimeInMillis(endMillis);
            Date endZoneDate = endCal.getTime();
            endMillis = endZoneDate.getTime();//时间戳

            ContentValues eventValues = new ContentValues();
            eventValues.put(CalendarContract.Events.TITLE, title);
            eventValues.put(CalendarContract.Events.DESCRIPTION, description);
            eventValues.put(CalendarContract.Events.CALENDAR_ID, calId);
            eventValues.put(CalendarContract.Events.DTSTART, startMillis);
            eventValues.put(CalendarContract.Events.DTEND, endMillis);
            // Marks the event as having an alarm; the reminder row inserted below supplies its
            // timing.
            eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
            // DTSTART and DTEND are absolute epoch millis. The zone ID is a fixed string,
            // independent of the device zone that createCalendar records for the calendar.
            eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
            Uri eventUri = context.getContentResolver().insert(Uri.parse(EVENTS_URI), eventValues);
            if (eventUri == null) {
                return;
            }
            // The new event id is the last path segment of the returned URI, and the reminder row
            // is linked to it.
            long eventId = ContentUris.parseId(eventUri);

            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // The reminder fires alarmMinutes before the event start; for example, 15 gives an
            // alert a quarter-hour ahead.
            reminderValues.put(CalendarContract.Reminders.MINUTES, alarmMinutes);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri reminderUri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI),
                    reminderValues);
            if (reminderUri == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除日历中标题匹配的event
     */
    public static void deleteCalendarEvents(Context context, String title) {
        // Queries every column of every event in every calendar, not only the one created here.
        // Each row whose title equals the given title is deleted.
        if (context == null) {
            return;
        }
        try {
            Cursor cursor = context.getContentResolver()
                    .query(Uri.parse(EVENTS_URI), null, null, null, null);
            if (cursor == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }

            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                        String eventTitle = cursor.getString(cursor.getColumnIndex("title"));
                        // A title that Utils.isStringEmpty rejects never matches, so nothing is
                        // deleted for it.
                        if (!Utils.isStringEmpty(title) && Utils.isStringEquals(title, eventTitle)) {
                            int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                            // Targets a single row by appending its _ID to the events URI.
                            Uri deleteCalendarUri = ContentUris
                                    .withAppendedId(Uri.parse(EVENTS_URI), eventId);
                            int deleteCalUri = context.getContentResolver()
                                    .delete(deleteCalendarUri, null, null);
                            if (deleteCalUri == -1) {
                                return;
                            }
                        }
                    }
                }
            } finally {
                // The cursor is closed on every exit from the loop, including the early return.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取日历id，没有则先创建
     */
    private static int getOrCreateCalendarId(Context context) {
        // After creation, the id is queried again rather than taken from createCalendar's result;
        // it stays negative if creation or the second query fails.
        int calId = queryCalendarId(context);
        if (calId < 0) { // 没有获取到，则添加该账户
            long result = createCalendar(context);
            if (result >= 0) { // 添加成功
                calId = queryCalendarId(context);
            }
        }
        return calId;
    }

    /**
     * 查询日历id
     */
    private static int queryCalendarId(Context context) {
        // Takes the _ID of the first calendar row whose account name and type both match; returns
        // -1 on a null cursor or when no row matches.
        Cursor cursor = context.getContentResolver()
                .query(Uri.parse(CALENDARS_URI), null,
                        CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND "
                                + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                        new String[]{accountName, accountType}, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }

        try {
            int calId = -1;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                calId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
            return calId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 创建日历
     */
    private static long createCalendar(Context context) {
        // Returns the new calendar's row id, or -1 if the insert returned no URI or threw.
        long result = -1;
        try {
            // Records the device's default zone as the calendar's zone.
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, calendarName);
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.CalendarEntity.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            Uri calendarUri = Uri.parse(CALENDARS_URI);
            // The Calendars table only accepts inserts from a sync adapter, so the URI marks the
            // caller as one and names the account the calendar belongs to.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                    .build();

            Uri createCal = context.getContentResolver().insert(calendarUri, value);
            if (createCal != null) {
                result = ContentUris.parseId(createCal);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }

        return result;
    }
}
