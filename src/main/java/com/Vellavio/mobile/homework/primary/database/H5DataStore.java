/*
 * Stores JSON strings keyed by a string id in the "h5_data" table of the database that
 * PrimaryMyOpenHelper opens for uid 1. One instance is built lazily through a holder class and
 * keeps a writable database handle for its whole life. Insert, query and delete each run one
 * statement, catch their failures, and report them only through the return value. The static
 * clearAll methods empty the table without needing the instance.
 */
package com.Vellavio.mobile.homework.primary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * H5 数据本地化持久化存储
 *
 */
public class H5DataStore {

    /**
     * Returned by queryData only when the query throws, so a failed read can be told apart from a
     * missing row, which gives an empty string.
     */
    public static final String NULL_STRING = "null";

    /** H5 客户端id */
    public static final String DATA_ID = "data_id";

    /** H5 客户端服务器返回的json string */
    public static final String DATA_JSON = "data_json";

    private static final String DATA_ID_WHERE = DATA_ID + "=?";
    private static final String DATA_ID_LIKE_PREFIX = DATA_ID + " like ";
    private static final String[] DATA_COLUMNS = {DATA_JSON};

    private final SQLiteDatabase database;

    private static class InstanceHolder {

        static final H5DataStore INSTANCE = new H5DataStore(1);
    }

    /**
     * Only id 1 is supported; any other id returns null, so callers must check the result.
     */
    public static H5DataStore getInstance(int id) {
        if (id == 1) {
            return InstanceHolder.INSTANCE;
        }
        return null;
    }

    private H5DataStore(int uid) {
        PrimaryMyOpenHelper dstr = PrimaryMyOpenHelper.getInstance(uid);
        this.database = dstr.getWritableDatabase();
    }

    public boolean insertData(String dataId, String dataJson) {
        ContentValues values = new ContentValues();
        values.put(DATA_ID, dataId);
        values.put(DATA_JSON, dataJson);
        // The result stays -1 when the insert fails or a Throwable is caught, which makes the
        // method return false.
        long row = -1;

        try {
            row = database.insertWithOnConflict(
                    "h5_data", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (row != -1);
    }

    public String queryData(String dataId) {
        Cursor cursor = null;
        String dataJson = "";

        try {
            cursor = database.query(
                    "h5_data",
                    DATA_COLUMNS, DATA_ID_WHERE,
                    new String[]{dataId}, null, null, null, null);

            // A value is read only when exactly one row matches; zero or several matches leave the
            // empty string.
            if (cursor != null && cursor.moveToFirst() && cursor.isLast()) {
                dataJson = cursor.getString(cursor.getColumnIndex(DATA_JSON));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dataJson = NULL_STRING;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return dataJson;
    }

    public boolean deleteData(String dataId) {
        int ret = -1;

        try {
            ret = database.delete("h5_data",
                    DATA_ID_WHERE, new String[]{dataId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This shows only whether an exception occurred: deleting zero rows returns 0, which still
        // counts as success.
        return (ret != -1);
    }

    public boolean deleteByPrefix(String prefix) {
        int ret = -1;

        try {
            // 前缀作为绑定参数传入
            ret = database.delete("h5_data",
                    DATA_ID_LIKE_PREFIX + "? escape '\\'", new String[]{prefix.replace("\\", "\\\\")
                            .replace("%", "\\%").replace("_", "\\_") + "_%"});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return (ret != -1);
    }

    public static boolean clearAll() {
        return clearAll(PrimaryMyOpenHelper.getInstance(1).getWritableDatabase());
    }

    /**
     * Returns true whenever delete does not throw, even if the table was already empty.
     */
    public static boolean clearAll(SQLiteDatabase database) {
        try {
            database.delete("h5_data", null, null);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
