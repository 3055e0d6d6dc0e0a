/*
 * Keeps one status string per notification for the logged-in user, in a table whose key joins the
 * user id, an underscore and the notification id. A single instance, built lazily on the first
 * request for mode 1, holds the writable database from MyOpenHelper. Each instance method first
 * rereads the login id through currentUserId, so changing the stored id changes which rows the
 * next call touches. find and getAll turn rows back into
 * EventNotificationManager.EventNotification objects, while clearAll removes the rows of every
 * user.
 */
package com.Vellavio.mobile.homework.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sybelio.manager.EventNotificationManager;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes notification status rows keyed by the user id read when each call runs.
 */
public class EventNotificationDao {

	/**
	 * Fetched once in the constructor and shared by every query, insert and delete of the single
	 * instance.
	 */
	private final SQLiteDatabase database;
    private String userId="";

	private static final String ID_WHERE= EventNotificationColumns.EVENT_NOTIFICATION_ID+"=?";
    /**
     * The "?" is added where this is used, and the bound pattern ends in "%", so rows are matched
     * by their key's leading characters.
     */
    private static final String ID_LIKE= EventNotificationColumns.EVENT_NOTIFICATION_ID+" like ";
	private static final String[] STATUS_COLUMNS = {EventNotificationColumns.EVENT_NOTIFICATION_STATUS};
	private static final String[] ALL_COLUMNS = {EventNotificationColumns.EVENT_NOTIFICATION_ID, EventNotificationColumns.EVENT_NOTIFICATION_STATUS};
    /**
     * Only the holder class calls this, always with mode 1.
     */
    private EventNotificationDao(int cacheDbMode) {
        database = MyOpenHelper.getInstance(cacheDbMode).getWritableDatabase();
        // Initial value; each key is built from the id read again when it is used.
        this.userId = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
    }

    /**
     * Falls back to "" when no login id is stored, which makes keys like "_42". With id "u7" and
     * notification 42 the key is "u7_42".
     */
    private String currentUserId() {
        userId = SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
        return userId;
    }

    /**
     * The JVM initializes this class on first use, so the instance is created once, lazily,
     * without explicit locking.
     */
    private static class DaoInstanceHolder {
		static final EventNotificationDao INSTANCE = new EventNotificationDao(1);
	}

	/**
	 * Callers must pass 1; any other mode returns null rather than throwing.
	 */
	public static EventNotificationDao getInstance(int cacheDbMode) {
        if(cacheDbMode==1) {
            return DaoInstanceHolder.INSTANCE;
        }else {
            return null;
        }
	}

    /**
     * CONFLICT_REPLACE swaps out an existing row with the same key, so this inserts or updates in
     * one call. Returns the new row id, or -1 when the write fails.
     */
    public long insert(int notificationId, String status) {
        ContentValues values = new ContentValues();
        values.put(EventNotificationColumns.EVENT_NOTIFICATION_ID, currentUserId()+"_"+notificationId);
        values.put(EventNotificationColumns.EVENT_NOTIFICATION_STATUS, status);
        try {
            return database.insertWithOnConflict(MyOpenHelper.EVENT_NOTIFICATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The key is the primary key, so at most one row goes, and true means it existed.
     */
    public boolean delete(int notificationId){
        int result=database.delete(MyOpenHelper.EVENT_NOTIFICATION, ID_WHERE, new String[]{currentUserId()+"_"+notificationId});
        return result>0;
    }

    public EventNotificationManager.EventNotification find(int notificationId) {
        EventNotificationManager.EventNotification item = null;
        Cursor cursor = null;
        try {
            cursor = database.query(MyOpenHelper.EVENT_NOTIFICATION, STATUS_COLUMNS, ID_WHERE, new String[]{currentUserId()+"_"+notificationId}, null, null, null, null);
            // Requires exactly one row: zero rows leave item null, and isLast confirms nothing
            // follows the first.
            if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {
                item = new EventNotificationManager.EventNotification(notificationId,EventNotificationManager.EventNotificationStatus.getStatus(
                        cursor.getString(cursor.getColumnIndex(EventNotificationColumns.EVENT_NOTIFICATION_STATUS))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    public List<EventNotificationManager.EventNotification> getAll(){
        List<EventNotificationManager.EventNotification> items = new ArrayList<EventNotificationManager.EventNotification>();
        Cursor cursor = null;
        try {
            // For user "u7" the bound pattern is "u7%".
            cursor = database.query(MyOpenHelper.EVENT_NOTIFICATION, ALL_COLUMNS, ID_LIKE+"?", new String[]{currentUserId()+"%"}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    EventNotificationManager.EventNotification item=null;
                    String key=cursor.getString(cursor.getColumnIndex(EventNotificationColumns.EVENT_NOTIFICATION_ID));
                    // The limit -1 keeps trailing empty pieces, and only the last piece is parsed,
                    // so underscores inside the user id don't matter. For example, "a_b_42" gives
                    // 42.
                    String[] keys=key.split("\\_",-1);
                    if(keys.length>0){
                        try{
                            // A key whose last piece isn't a number throws here, and only that row
                            // is skipped, so the loop continues.
                            int notificationId=Integer.valueOf(keys[keys.length-1]);
                            item = new EventNotificationManager.EventNotification(notificationId,EventNotificationManager.EventNotificationStatus.getStatus(
                                    cursor.getString(cursor.getColumnIndex(EventNotificationColumns.EVENT_NOTIFICATION_STATUS))));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(item!=null) {
                        items.add(item);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Deletes every user's rows, not only the current user's.
     */
    public static boolean clearAll() {
        return clearAll(MyOpenHelper.getInstance(1).getWritableDatabase());
    }

    /**
     * True whenever the delete doesn't throw, even if the table was already empty.
     */
    public static boolean clearAll(SQLiteDatabase db) {
        boolean result = false;
        try {
            db.delete(MyOpenHelper.EVENT_NOTIFICATION, null, null);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
