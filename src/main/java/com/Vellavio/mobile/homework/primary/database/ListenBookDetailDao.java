/*
 * Caches each listen unit's detail JSON and a download-complete flag in the listen book detail
 * table. insertOrReplace stores the JSON, setDownComplete and resetAllDownComplete change the flag
 * with raw UPDATE statements, queryDetail parses the JSON into a SelfLoadUrlResponse, and
 * isDownComplete reads the flag. The single instance holds a writable database from
 * PrimaryMyOpenHelper.
 */
package com.Vellavio.mobile.homework.primary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Vellavio.mobile.homework.primary.api.SelfLoadUrlResponse;

/**
 * 点读教材图书单元详细信息数据缓存
 */
public class ListenBookDetailDao {
    private static final String ID_WHERE_CLAUSE = ListenBookDetailColumns.UNIT_ID_COLUMN + "=?";

    /**
     * The flag is stored as 1 for complete and 0 for not complete.
     */
    private static final int DOWN_COMPLETE_TRUE = 1;
    private static final int DOWN_COMPLETE_FALSE = 0;

    private static final String[] MSG_JSON_COLUMNS = {ListenBookDetailColumns.UNIT_MSG_JSON_COLUMN};
    private static final String[] DOWN_COMPLETE_COLUMNS = {ListenBookDetailColumns.IS_DOWN_COMPLETE_COLUMN};

    private final SQLiteDatabase database;

    private static class InstanceHolder {
        final static ListenBookDetailDao instance = new ListenBookDetailDao(PrimaryMyOpenHelper.CACHE_DB_MODE);
    }

    /**
     * Any value other than CACHE_DB_MODE returns null.
     */
    public static ListenBookDetailDao getInstance(int dbVersion) {
        switch (dbVersion) {
            case PrimaryMyOpenHelper.CACHE_DB_MODE:
                return InstanceHolder.instance;
            default:
                return null;
        }
    }

    private ListenBookDetailDao(int dbVersion) {
        PrimaryMyOpenHelper cacheDbHelper = PrimaryMyOpenHelper.getInstance(dbVersion);
        database = cacheDbHelper.getWritableDatabase();
    }

    /**
     * A replace deletes the old row and inserts one with only the id and JSON, so the flag becomes
     * NULL. isDownComplete does not count NULL as complete, so set the flag again after rewriting
     * the JSON.
     */
    public long insertOrReplace(String unitId, String jsonStr) {
        ContentValues values = new ContentValues();
        values.put(ListenBookDetailColumns.UNIT_ID_COLUMN, unitId);
        values.put(ListenBookDetailColumns.UNIT_MSG_JSON_COLUMN, jsonStr);
        try {
            return database.insertWithOnConflict(PrimaryMyOpenHelper.LISTEN_BOOK_DETAIL, null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 设置是否下载完成
     */
    public void setDownComplete(String unitId, boolean isDownComplete) {
        try {
            // Only the constant 1 or 0 is joined into the SQL text; the unit id is bound as a
            // parameter. If no row exists for the unit, nothing changes, so the row must be
            // inserted before its flag is set.
            String updateSql = "UPDATE " + PrimaryMyOpenHelper.LISTEN_BOOK_DETAIL + " SET " + ListenBookDetailColumns.IS_DOWN_COMPLETE_COLUMN + " = " + (isDownComplete ? DOWN_COMPLETE_TRUE : DOWN_COMPLETE_FALSE) + "  WHERE " + ListenBookDetailColumns.UNIT_ID_COLUMN + " = ?;";
            database.execSQL(updateSql, new Object[]{unitId});
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置所有的下载完成为false
     */
    public void resetAllDownComplete() {
        try {
            // There is no WHERE clause, so every row's flag becomes 0.
            String updateSql = "UPDATE " + PrimaryMyOpenHelper.LISTEN_BOOK_DETAIL + " SET " + ListenBookDetailColumns.IS_DOWN_COMPLETE_COLUMN + " = " + DOWN_COMPLETE_FALSE + ";";
            database.execSQL(updateSql);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no single matching row, when parsing yields null, or when
     * anything throws.
     */
    public SelfLoadUrlResponse queryDetail(String unitId) {
        Cursor cr = null;
        try {
            cr = database.query(PrimaryMyOpenHelper.LISTEN_BOOK_DETAIL,
                    MSG_JSON_COLUMNS,
                    ID_WHERE_CLAUSE,
                    new String[]{unitId},
                    null, null, null, null);
            if (cr != null) {
                if (cr.moveToFirst() && cr.isLast()) {
                    SelfLoadUrlResponse response = SelfLoadUrlResponse.parseRawData(cr.getString(cr.getColumnIndex(ListenBookDetailColumns.UNIT_MSG_JSON_COLUMN)));
                    if (null == response) {
                        return null;
                    }
                    return response;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * Returns true only when exactly one row matches and its flag equals 1. A missing row, a NULL
     * or 0 flag, or an exception all give false.
     */
    public boolean isDownComplete(String unitId) {
        Cursor cr = null;
        try {
            cr = database.query(PrimaryMyOpenHelper.LISTEN_BOOK_DETAIL,
                    DOWN_COMPLETE_COLUMNS,
                    ID_WHERE_CLAUSE,
                    new String[]{unitId},
                    null, null, null, null);
            if (cr != null) {
                if (cr.moveToFirst() && cr.isLast()) {
                    int isDownComplete = cr.getInt(cr.getColumnIndex(ListenBookDetailColumns.IS_DOWN_COMPLETE_COLUMN));
                    if (isDownComplete == DOWN_COMPLETE_TRUE) {
                        return true;
                    }
                    return false;
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return false;
    }

    public static boolean clearAll() {
        return clearTable(PrimaryMyOpenHelper.getInstance(PrimaryMyOpenHelper.CACHE_DB_MODE).getWritableDatabase());
    }

    /**
     * Returns false if the delete throws an Exception; Errors are not caught here.
     */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(PrimaryMyOpenHelper.LISTEN_BOOK_DETAIL, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
