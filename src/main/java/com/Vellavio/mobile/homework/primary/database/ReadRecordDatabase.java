package com.Vellavio.mobile.homework.primary.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 听读绘本 单元已读记录: one row per unit id that has been read, in the primary cache database.
 */
public class ReadRecordDatabase {
    private static final String READ_RECORD = "read_record";
    private static final String UNIT_ID_COLUMN = "unit_id";

    private final SQLiteDatabase database;

    private static class InstanceHolder {
        final static ReadRecordDatabase instance = new ReadRecordDatabase(PrimaryMyOpenHelper.CACHE_DB_MODE);
    }

    /**
     * Any code other than CACHE_DB_MODE returns null.
     */
    public static ReadRecordDatabase getInstance(int dbVersion) {
        if (dbVersion == PrimaryMyOpenHelper.CACHE_DB_MODE) {
            return InstanceHolder.instance;
        }
        return null;
    }

    private ReadRecordDatabase(int dbVersion) {
        database = PrimaryMyOpenHelper.getInstance(dbVersion).getWritableDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS " + READ_RECORD + " (" + UNIT_ID_COLUMN
                + " VARCHAR(64) PRIMARY KEY NOT NULL);");
    }

    /**
     * True when a record for the unit id exists; false for none or on a database error.
     */
    public boolean isRead(String unitId) {
        Cursor cr = null;
        try {
            cr = database.query(READ_RECORD, new String[]{UNIT_ID_COLUMN}, UNIT_ID_COLUMN + "=?",
                    new String[]{unitId}, null, null, null);
            return cr != null && cr.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return false;
    }
}
