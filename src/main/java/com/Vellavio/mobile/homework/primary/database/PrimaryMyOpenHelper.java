/*
 * Owns the single SQLite file primary.db, at schema version 10, shared by the cache DAOs. onCreate
 * makes six cache tables with CREATE TABLE IF NOT EXISTS. onUpgrade reruns those statements, so
 * existing tables and their rows are kept and only missing tables are added. onDowngrade empties
 * the tables, then recreates any that are missing. Every DAO gets the one instance through
 * getInstance and opens its writable database from it.
 */
package com.Vellavio.mobile.homework.primary.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

public class PrimaryMyOpenHelper extends SQLiteOpenHelper {
    private static final String CACHEDB_NAME = "primary.db";

    private static final int DATABASE_VERSION = 10;

    /**
     * setMaximumSize takes bytes: 314572800 = 300 × 1024 × 1024, which is 300 MiB.
     */
    private static final int MAX_SIZE = 314572800;

    /**
     * The only value the DAOs' getInstance methods accept.
     */
    public static final int CACHE_DB_MODE = 1;

    public static final String LISTEN_BOOK_LIST = "listen_book_list";

    public static final String BOOK_LIST = "book_list";

    public static final String LISTEN_BOOK_DETAIL = "listen_book_detail";

    public static final String TEXT_LISTEN_UNIT_LIST = "text_listen_list";

    public static final String ASSISTANT_BOOK_LIST = "assiatant_book_list";

    public static final String H5_DATA_TABLE_NAME = "h5_data";

    /**
     * SQLite does not enforce VARCHAR lengths, so columns declared VARCHAR(64) still hold longer
     * JSON strings.
     */
    private static final String LISTEN_BOOK_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " + LISTEN_BOOK_LIST + " (" +
            "unit_top_id" + " VARCHAR(64) PRIMARY KEY NOT NULL," +
            "unit_topic_json" + " VARCHAR(64) NOT NULL" + ");";

    private static final String BOOK_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " + BOOK_LIST + " (" +
            BookListDao.TOP_ID_COLUMN + " VARCHAR(64) PRIMARY KEY NOT NULL," +
            BookListDao.TOPIC_JSON_COLUMN + " VARCHAR(64) NOT NULL" + ");";

    /**
     * The declared flag type contains "int", so SQLite gives that column integer affinity.
     */
    private static final String LISTEN_BOOK_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + LISTEN_BOOK_DETAIL + " (" +
            ListenBookDetailColumns.UNIT_ID_COLUMN + " VARCHAR(64) PRIMARY KEY NOT NULL," +
            ListenBookDetailColumns.UNIT_MSG_JSON_COLUMN + " VARCHAR(2000) NOT NULL," +
            ListenBookDetailColumns.IS_DOWN_COMPLETE_COLUMN + " interger" + ");";

    private static final String TEXT_LISTEN_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " + TEXT_LISTEN_UNIT_LIST + " (" +
            "text_unit_top_id" + " VARCHAR(64) PRIMARY KEY NOT NULL," +
            "text_unit_topic_json" + " VARCHAR(2000) NOT NULL" + ");";

    /**
     * book_type has text affinity, so integer types are stored as text.
     */
    private static final String ASSISTANT_BOOK_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " + ASSISTANT_BOOK_LIST + " (" +
            AssistantBookDao.BOOK_ID_COLUMN + " VARCHAR(64) PRIMARY KEY NOT NULL," +
            AssistantBookDao.BOOK_TYPE_COLUMN + "  VARCHAR(64) NOT NULL," +
            AssistantBookDao.ASSISTANT_BOOK_JSON_COLUMN + " VARCHAR(2000) NOT NULL" + ");";

    private static final String H5_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " + H5_DATA_TABLE_NAME + " (" +
            "data_id" + " VARCHAR(64) PRIMARY KEY NOT NULL," +
            "data_json" + " VARCHAR(64) NOT NULL" + ");";

    private PrimaryMyOpenHelper(String dbName) {
        super(ContextProvider.getApplicationContext(), dbName, null, DATABASE_VERSION);
    }

    private static class InstanceHolder {
        final static PrimaryMyOpenHelper instance = new PrimaryMyOpenHelper(CACHEDB_NAME);
    }

    /**
     * SQLiteOpenHelper calls this only when the file is first created. onUpgrade and onDowngrade
     * also call it, and IF NOT EXISTS makes those repeat runs harmless.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // set database size
        sqLiteDatabase.setMaximumSize(MAX_SIZE);
        sqLiteDatabase.execSQL(LISTEN_BOOK_LIST_TABLE);
        sqLiteDatabase.execSQL(BOOK_LIST_TABLE);
        sqLiteDatabase.execSQL(LISTEN_BOOK_DETAIL_TABLE);
        sqLiteDatabase.execSQL(TEXT_LISTEN_LIST_TABLE);
        sqLiteDatabase.execSQL(ASSISTANT_BOOK_LIST_TABLE);
        sqLiteDatabase.execSQL(H5_DATA_TABLE);
    }

    /**
     * The argument is ignored; every caller gets the same instance.
     */
    public static PrimaryMyOpenHelper getInstance(int cacheDBCode) {
        return InstanceHolder.instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        onCreate(sqLiteDatabase);
    }

    /**
     * 降级时清空所有表并重新建表
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        YrLogger.e("db", "oldVersion" + oldVersion + "newVersion" + newVersion);
        clearAllDatabase(db);
        onCreate(db);
    }

    public static void clearAllDatabase() {
        if (InstanceHolder.instance != null) {
            clearAllDatabase(InstanceHolder.instance.getWritableDatabase());
        }
    }

    /**
     * Empties five tables through their DAOs and stores. The h5 data table is not cleared here, so
     * its rows survive a downgrade.
     */
    private static void clearAllDatabase(SQLiteDatabase db) {
        ListenBookListStore.clearAll(db);
        BookListDao.clearTable(db);
        ListenBookDetailDao.clearTable(db);
        TextListenStore.clearAll(db);
        AssistantBookDao.clearTable(db);
    }
}
