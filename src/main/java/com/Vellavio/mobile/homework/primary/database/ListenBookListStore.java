/*
 * Caches listen-book list JSON per unit id in the "listen_book_list" table and turns it back into
 * a ListenBookResponse when read. A single lazily built instance holds a writable database from
 * PrimaryMyOpenHelper for uid 1. Writes replace on conflict, and reads parse the stored string
 * through ListenBookResponse.parseRawData. Failures are printed and turned into return values
 * rather than thrown.
 */
package com.Vellavio.mobile.homework.primary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Vellavio.mobile.homework.primary.api.ListenBookResponse;

/**
 * 听读绘本 列表 数据库
 *
 */
public class ListenBookListStore {
    /** 服务器返回的id */
    public final static String UNIT_TOP_ID = "unit_top_id";
    /** 服务器返回的json */
    public final static String UNIT_TOPIC_JSON = "unit_topic_json";
    /**  数据库 服务器返回的id id条件 */
    private final static String UNIT_TOP_ID_WHERE = UNIT_TOP_ID + "=?";
    private final static String[] UNIT_TOPIC_COLUMNS = {UNIT_TOPIC_JSON};

    private final SQLiteDatabase database;

    private static class InstanceHolder {
        static final ListenBookListStore INSTANCE = new ListenBookListStore(
                1);
    }

    /**
     * Returns the shared instance only for id 1 and null for every other id.
     */
    public static ListenBookListStore getInstance(int id) {
        if (id == 1) {
            return InstanceHolder.INSTANCE;
        }
        return null;
    }

    private ListenBookListStore(int uid) {
        PrimaryMyOpenHelper dstr = PrimaryMyOpenHelper.getInstance(uid);
        this.database = dstr.getWritableDatabase();
    }

    /**
     * 插入听读绘本 列表 数据
     */
    public long insertUnitTopic(final String unitTopId, final String unitTopicJson) {
        // Returns the new row id, or -1 when the insert fails or any Throwable is caught. With
        // CONFLICT_REPLACE, a row that clashes with a unique constraint replaces the old row
        // instead of failing.
        final ContentValues values = new ContentValues();
        values.put(UNIT_TOP_ID, unitTopId);
        values.put(UNIT_TOPIC_JSON, unitTopicJson);
        try {
            return database.insertWithOnConflict(
                    "listen_book_list", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error error) {
            error.printStackTrace();
        } catch
                (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询听读绘本 列表 一条数据
     */
    public ListenBookResponse queryUnitTopic(final String unitTopId) {
        Cursor cursor = null;
        // This empty response is the fallback. It is returned unchanged when zero or several rows
        // match, or when the query or the parsing throws.
        ListenBookResponse mResponse = new ListenBookResponse();
        try {
            cursor = database.query(
                    "listen_book_list",
                    UNIT_TOPIC_COLUMNS, UNIT_TOP_ID_WHERE,
                    new String[]{unitTopId}, null, null, null, null);
            // 第一次查询 如果结果是最后一条记录返回
            if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {
                String rawData = cursor.getString(cursor.getColumnIndex(UNIT_TOPIC_JSON));
                mResponse = ListenBookResponse.parseRawData(rawData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mResponse;
    }

    /**
     *  清空所有记录
     */
    public static boolean clearAll() {
        return clearAll(PrimaryMyOpenHelper
                .getInstance(1).getWritableDatabase());
    }

    /**
     * Returns true whenever delete does not throw, whether or not any rows existed. The
     * no-argument form passes in the uid 1 database.
     */
    public static boolean clearAll(SQLiteDatabase database) {
        try {
            database.delete("listen_book_list", null,
                    null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
