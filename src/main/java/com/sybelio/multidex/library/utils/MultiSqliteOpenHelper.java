/*
 * Opens the multi.db SQLite file at version 1 and creates the single multi_dex key/value table
 * that KeyValueStore uses, through one shared helper instance.
 */
package com.sybelio.multidex.library.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MultiSqliteOpenHelper extends SQLiteOpenHelper {

    /**
     * 1024 * 1024 * 2 = 2097152 bytes, set as the size cap when the table is first created.
     */
    private static final int MAX_SIZE = 1024 * 1024 * 2;
    private static final String CACHEDB_NAME = "multi.db";
    private static final int DATABASE_VERSION = 1;

    public static final String MULTI_DEX = "multi_dex";
    /**
     * IF NOT EXISTS lets onCreate run again on an existing file without error; the primary key on
     * multi_dex_key is what replace-on-conflict writes rely on.
     */
    private static final String MULTI_DEX_TABLE = "CREATE TABLE IF NOT EXISTS multi_dex " +
            "(multi_dex_key VARCHAR(64) PRIMARY KEY NOT NULL," +
            "multi_dex_value VARCHAR(64) NOT NULL);";

    static MultiSqliteOpenHelper CACHE_INSTANCE;

    private MultiSqliteOpenHelper(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.setMaximumSize(MAX_SIZE);

        db.execSQL(MULTI_DEX_TABLE);

    }

    public static MultiSqliteOpenHelper getInstance(Context context) {

        if (CACHE_INSTANCE == null) {
            // The first context passed is kept for all later calls.
            CACHE_INSTANCE = new MultiSqliteOpenHelper(context, CACHEDB_NAME);
        }

        return CACHE_INSTANCE;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-running the create statement keeps the existing table and its rows.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        clearAllDatabase(db) ;
        onCreate(db);
    }

    private static void clearAllDatabase(SQLiteDatabase db) {
    }
}
