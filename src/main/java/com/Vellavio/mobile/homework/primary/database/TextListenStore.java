/*
 * Caches text-listen JSON per unit id in the "text_listen_list" table. The same stored string can
 * be read back either as a TextListenResponse or as a CatalogListResponse, depending on which
 * query method is called. Both query methods run the identical lookup and differ only in the
 * parser. One lazily built instance holds a writable database from PrimaryMyOpenHelper for uid 1,
 * and every failure is printed and reported through a return value.
 */
package com.Vellavio.mobile.homework.primary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Vellavio.mobile.homework.primary.api.CatalogListResponse;
import com.Vellavio.mobile.homework.primary.api.TextListenResponse;

public class TextListenStore {
    /** 服务器返回的id */
    public final static String TEXT_UNIT_TOP_ID = "text_unit_top_id";
    /** 服务器返回的json */
    public final static String TEXT_UNIT_TOPIC_JSON = "text_unit_topic_json";
    /**  数据库 服务器返回的id id条件 */
    private final static String TEXT_UNIT_TOP_ID_WHERE = TEXT_UNIT_TOP_ID + "=?";
    private final static String[] TEXT_UNIT_TOPIC_COLUMNS = {TEXT_UNIT_TOPIC_JSON};
    private final SQLiteDatabase database;

    private static class InstanceHolder {
        static final TextListenStore INSTANCE = new TextListenStore(
                1);
    }

    /**
     * Any id other than 1 yields null, so callers must check the result.
     */
    public static TextListenStore getInstance(int id) {
        if (id == 1) {
            return InstanceHolder.INSTANCE;
        }
        return null;
    }

    private TextListenStore(int uid) {
        PrimaryMyOpenHelper dstr = PrimaryMyOpenHelper.getInstance(uid);
        this.database = dstr.getWritableDatabase();
    }

    /**
     * 插入文字听读 列表 数据
     */
    public long insertUnitTopic(final String unitTopId, final String unitTopicJson) {
        // Returns the row id, or -1 when the insert fails or any Throwable is caught. A row
        // clashing with a unique constraint replaces the stored one, so the latest JSON for an id
        // wins.
        final ContentValues values = new ContentValues();
        values.put(TEXT_UNIT_TOP_ID, unitTopId);
        values.put(TEXT_UNIT_TOPIC_JSON, unitTopicJson);
        try {
            return database.insertWithOnConflict(
                    "text_listen_list", null, values,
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
     * 查询文字听读 列表 一条数据
     */
    public TextListenResponse queryUnitTopic(final String unitTopId) {
        Cursor cursor = null;
        // Fallback returned when zero or several rows match, or when the query or
        // TextListenResponse.parseRawData throws.
        TextListenResponse mResponse = new TextListenResponse();
        try {
            cursor = database.query(
                    "text_listen_list",
                    TEXT_UNIT_TOPIC_COLUMNS, TEXT_UNIT_TOP_ID_WHERE,
                    new String[]{unitTopId}, null, null, null, null);
            // 第一次查询 如果结果是最后一条记录返回
            if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {
                String rawData = cursor.getString(cursor.getColumnIndex(TEXT_UNIT_TOPIC_JSON));
                mResponse = TextListenResponse.parseRawData(rawData);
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
     * 查询文字听读 列表 一条数据
     */
    public CatalogListResponse queryTextUnitTopic(final String unitTopId) {
        Cursor cursor = null;
        // This reads the same column and key as queryUnitTopic, so both parsers see the same
        // stored text. An empty CatalogListResponse comes back on no unique match or on any
        // exception.
        CatalogListResponse mResponse = new CatalogListResponse();
        try {
            cursor = database.query(
                    "text_listen_list",
                    TEXT_UNIT_TOPIC_COLUMNS, TEXT_UNIT_TOP_ID_WHERE,
                    new String[]{unitTopId}, null, null, null, null);
            // 第一次查询 如果结果是最后一条记录返回
            if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {
                String rawData = cursor.getString(cursor.getColumnIndex(TEXT_UNIT_TOPIC_JSON));
                mResponse = CatalogListResponse.parseRawData(rawData);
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
     * 清空所有记录
     */
    public static boolean clearAll() {
        return clearAll(PrimaryMyOpenHelper
                .getInstance(1).getWritableDatabase());
    }

    /**
     * Returns true whenever delete does not throw, even on an empty table. The no-argument
     * overload supplies the uid 1 database.
     */
    public static boolean clearAll(SQLiteDatabase database) {
        try {
            database.delete("text_listen_list", null,
                    null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
