/*
 * Opens the single notification.db SQLite database at version 1 and creates its one table, whose
 * key is the primary key, so each user and notification pair has one row. onUpgrade only reruns
 * the IF NOT EXISTS create, so existing rows survive. onDowngrade logs both versions, empties the
 * table through EventNotificationDao.clearAll, and then recreates it.
 */
package com.Vellavio.mobile.homework.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

public class MyOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String CACHEDB_NAME = "notification.db";
    public static final String EVENT_NOTIFICATION="event_notification";

    private static final String EVENT_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS "
            + EVENT_NOTIFICATION + " (" + EventNotificationColumns.EVENT_NOTIFICATION_ID + " VARCHAR(64) PRIMARY KEY NOT NULL,"
            + EventNotificationColumns.EVENT_NOTIFICATION_STATUS + " VARCHAR(64) NOT NULL);";

    private static final int MAX_SIZE = 112885760;// 缓存数据库的最大字节数
    public static final int CACHE_DB_MODE=1;
    private MyOpenHelper(String dbName) {
        super(ContextProvider.getApplicationContext(), dbName, null, DATABASE_VERSION);
    }

    /**
     * The size cap is set only here, so it applies when the table is created, upgraded or
     * downgraded, not on each open.
     */
    @Override
	public void onCreate(SQLiteDatabase db) {
        // 设置最大数据库大小
        db.setMaximumSize(MAX_SIZE);
        db.execSQL(EVENT_NOTIFICATION_TABLE);
	}

	private static class InstanceHolder {
		static final MyOpenHelper INSTANCE = new MyOpenHelper(CACHEDB_NAME);
	}

	/**
	 * The mode is ignored, so every caller shares one helper.
	 */
	public static MyOpenHelper getInstance(int cacheDbMode) {
		return InstanceHolder.INSTANCE;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    onCreate(db);
	}

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        YrLogger.e("db","oldVersion"+oldVersion+"newVersion"+newVersion);
        clearAllDatabase(db);
        onCreate(db);
    }

    /**
     * 清空所有数据库
     */
    public static void clearAllDatabase() {
        if (InstanceHolder.INSTANCE != null) {
            clearAllDatabase(InstanceHolder.INSTANCE.getWritableDatabase());
        }
    }

    /**
     * Only the event notification table is cleared.
     */
    private static void clearAllDatabase(SQLiteDatabase db) {
        EventNotificationDao.clearAll(db);
    }
}
