/*
 * Caches assistant books in the assistant book table as one JSON string per book id, together with
 * a separate type column. One lazily created instance keeps a writable database from
 * PrimaryMyOpenHelper. insertOrReplace writes rows, the delete methods remove rows by id or by
 * type, and queryAll rebuilds every book from its JSON. The static clearAll and clearTable empty
 * the table without using the instance.
 */
package com.Vellavio.mobile.homework.primary.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Vellavio.mobile.homework.primary.api.AssistantBookListResponseData;
import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;

public class AssistantBookDao {

    public static final String BOOK_ID_COLUMN = "book_id";
    public static final String BOOK_TYPE_COLUMN = "book_type";
    public static final String ASSISTANT_BOOK_JSON_COLUMN = "assistant_book_json";

    /**
     * Both where clauses bind their value as a parameter instead of building it into the SQL text.
     */
    private static final String ID_WHERE_CLAUSE = BOOK_ID_COLUMN + "=?";
    private static final String TYPE_WHERE_CLAUSE = BOOK_TYPE_COLUMN + "=?";
    /**
     * queryAll reads only the type and JSON columns; the book id column is not read back.
     */
    private static final String[] QUERY_COLUMNS = {
            BOOK_TYPE_COLUMN,
            ASSISTANT_BOOK_JSON_COLUMN
    };

    private final SQLiteDatabase database;
    private YrLogger logger = new YrLogger("AssiatantBooksListDataHelper");

    /**
     * The holder class is initialized on first use, and the JVM runs that initialization once, so
     * only one instance is ever built.
     */
    private static class InstanceHolder {
        final static AssistantBookDao instance = new AssistantBookDao(PrimaryMyOpenHelper.CACHE_DB_MODE);
    }

    /**
     * Only CACHE_DB_MODE (1) returns the instance; any other value returns null.
     */
    public static AssistantBookDao getInstance(int dbVersion) {
        switch (dbVersion) {
            case PrimaryMyOpenHelper.CACHE_DB_MODE:
                return InstanceHolder.instance;
            default:
                return null;
        }
    }

    private AssistantBookDao(int dbVersion) {
        PrimaryMyOpenHelper cacheDbHelper = PrimaryMyOpenHelper.getInstance(dbVersion);
        // The writable database is opened once here and kept for the life of the singleton.
        database = cacheDbHelper.getWritableDatabase();
    }

    /**
     * book_id is the primary key, so CONFLICT_REPLACE deletes an existing row with the same id
     * before inserting. Returns the new row id, or -1 when the insert fails or anything is thrown.
     */
    public long insertOrReplace(String bookId, int type, String jsonStr) {
        ContentValues values = new ContentValues();
        values.put(BOOK_ID_COLUMN, bookId);
        values.put(BOOK_TYPE_COLUMN, type);
        values.put(ASSISTANT_BOOK_JSON_COLUMN, jsonStr);
        logger.i("insertOrReplace id" + bookId + " type=" + type + " json=" + jsonStr);
        try {
            long result = database.insertWithOnConflict(PrimaryMyOpenHelper.ASSISTANT_BOOK_LIST, null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);
            return result;
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void deleteById(String bookId) {
        int result = database.delete(PrimaryMyOpenHelper.ASSISTANT_BOOK_LIST, ID_WHERE_CLAUSE, new String[]{bookId});
        logger.i("deleAssistantBook " + result);
    }

    /**
     * The type column has text affinity, so an int stored by insertOrReplace, such as 3, is kept
     * as '3'. deleteByType("3") then matches it.
     */
    public void deleteByType(String type) {
        int result = database.delete(PrimaryMyOpenHelper.ASSISTANT_BOOK_LIST, TYPE_WHERE_CLAUSE, new String[]{type});
        logger.i("deleAssistantBook " + result);
    }


    /**
     * Always returns a result object. The error code is 0 after a full read and 2002 if anything
     * throws; in that case the partly filled list is not attached.
     */
    public AssistantBookListResponseData queryAll() {
        logger.i("queryLocalItemList");
        ArrayList<AssistantBook> books = new ArrayList<>();
        AssistantBook bean;
        Cursor cr = null;
        AssistantBookListResponseData result = new AssistantBookListResponseData();
        try {
            cr = database.query(PrimaryMyOpenHelper.ASSISTANT_BOOK_LIST,
                    QUERY_COLUMNS,
                    null,
                    null,
                    null, null, null, null);
            while (cr != null && cr.moveToNext()) {
                logger.i("queryLocalItemListByIndex ............");
                bean = new AssistantBook();
                bean = GsonUtils.getGsson().fromJson(cr.getString(cr.getColumnIndex(ASSISTANT_BOOK_JSON_COLUMN)), AssistantBook.class);
                // The type from the column overrides any type decoded from the JSON. getInt
                // converts the stored text '3' back to 3.
                bean.setType(cr.getInt(cr.getColumnIndex(BOOK_TYPE_COLUMN)));
                books.add(bean);
            }
            result.setAllBooks(books);
            result.setErrorCode(0);
        } catch (Exception e) {
            result.setErrorCode(2002);
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the success path and the failure path.
            if (cr != null) {
                cr.close();
            }
        }
        return result;
    }

    /**
     * PrimaryMyOpenHelper.getInstance ignores its argument, so this clears the same shared
     * database the instance uses.
     */
    public static boolean clearAll() {
        return clearTable(PrimaryMyOpenHelper.getInstance(1).getWritableDatabase());
    }

    /**
     * Returns false when the delete throws an Exception. Unlike insertOrReplace, this method does
     * not catch Error.
     */
    public static boolean clearTable(SQLiteDatabase database) {
        try {
            database.delete(PrimaryMyOpenHelper.ASSISTANT_BOOK_LIST, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
