/*
 * Caches textbook list responses as JSON keyed by a top id in the book list table. It uses the
 * same single-instance pattern as the other DAOs: insertOrReplace stores a row, queryById reads it
 * back through BookListResponseData.parseRawData, and the static clearAll and clearTable empty the
 * table.
 */
package com.Vellavio.mobile.homework.primary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Vellavio.mobile.homework.primary.api.BookListResponseData;

/**
 * 点读教材课本列表数据保存
 */
public class BookListDao {
    public static final String TOP_ID_COLUMN = "book_top_id";
    public static final String TOPIC_JSON_COLUMN = "book_topic_json";

    private static final String TOP_ID_WHERE_CLAUSE = TOP_ID_COLUMN + "=?";

    private static final String[] QUERY_COLUMNS = {TOPIC_JSON_COLUMN};

    private final SQLiteDatabase database;

    private static class InstanceHolder {
        final static BookListDao instance = new BookListDao(PrimaryMyOpenHelper.CACHE_DB_MODE);
    }

    /**
     * Any value other than CACHE_DB_MODE returns null.
     */
    public static BookListDao getInstance(int dbVersion) {
        switch (dbVersion) {
            case PrimaryMyOpenHelper.CACHE_DB_MODE:
                return BookListDao.InstanceHolder.instance;
            default:
                return null;
        }
    }

    private BookListDao(int dbVersion) {
        PrimaryMyOpenHelper cacheDbHelper = PrimaryMyOpenHelper.getInstance(dbVersion);
        database = cacheDbHelper.getWritableDatabase();
    }

    /**
     * Replaces any row with the same top id. Returns the row id, or -1 on failure or when anything
     * is thrown.
     */
    public long insertOrReplace(String topId, String topicJson) {
        ContentValues values = new ContentValues();
        values.put(TOP_ID_COLUMN, topId);
        values.put(TOPIC_JSON_COLUMN, topicJson);
        try {
            return database.insertWithOnConflict(PrimaryMyOpenHelper.BOOK_LIST, null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * When there is no row, or a query or parse throws, this returns the fresh empty
     * BookListResponseData built above. Otherwise it returns whatever parseRawData produces.
     */
    public BookListResponseData queryById(String topId) {
        Cursor cr = null;
        BookListResponseData cacheItem = new BookListResponseData();
        try {
            cr = database.query(PrimaryMyOpenHelper.BOOK_LIST,
                    QUERY_COLUMNS,
                    TOP_ID_WHERE_CLAUSE,
                    new String[]{topId},
                    null, null, null, null);
            if (cr != null) {
                // moveToFirst and isLast together require exactly one row; top id is the primary
                // key, so there is never more than one.
                if (cr.moveToFirst() && cr.isLast()) {
                    cacheItem = BookListResponseData.parseRawData(cr.getString(cr.getColumnIndex(TOPIC_JSON_COLUMN)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return cacheItem;
    }

    /**
     * The argument 1 equals CACHE_DB_MODE, and the helper returns its single instance for any
     * argument.
     */
    public static boolean clearAll() {
        return clearTable(PrimaryMyOpenHelper.getInstance(1).getWritableDatabase());
    }

    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(PrimaryMyOpenHelper.BOOK_LIST, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
