/*
 * Keeps string pairs in one SQLite table through a single process-wide instance, giving
 * MultiDexManager persistent flags and digests. put writes or replaces by key; get reads the value
 * back.
 */
package com.sybelio.multidex.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class KeyValueStore {
	
	private final SQLiteDatabase database;
	
	static KeyValueStore instance = null;
	
	/**
	 * The first context passed fixes the database opened for the rest of the process.
	 */
	public static KeyValueStore getInstance(Context context) {
		
		if (instance == null) {
			instance = new KeyValueStore(context);
		}			
		return instance;
	}
	
	private KeyValueStore(Context context) {
		database = MultiSqliteOpenHelper.getInstance(context).getWritableDatabase();
	}

	public static final String KEY_COLUMN = "multi_dex_key";
	public static final String VALUE_COLUMN = "multi_dex_value";
	private static final String[] VALUE_COLUMNS = new String[] { VALUE_COLUMN }; 
	private static final String WHERE_KEY = KEY_COLUMN+ "=?";
	
	public long put(String k, String v) {
		ContentValues values = new ContentValues();
		values.put(KEY_COLUMN, k);
		values.put(VALUE_COLUMN, v);
		try {
			// With the key as primary key, CONFLICT_REPLACE overwrites an existing row, so each
			// key holds at most one value; returns the row id, or -1 when an error is caught.
			return database.insertWithOnConflict(MultiSqliteOpenHelper.MULTI_DEX, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	public String get(String k) {
		Cursor c = null;
		// Stays "" when no row matches or the query throws, so a missing key never yields null.
		String value = "";
		try {
			c = database.query(MultiSqliteOpenHelper.MULTI_DEX, VALUE_COLUMNS, WHERE_KEY,
					new String[] { k }, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				value = c.getString(c.getColumnIndex(VALUE_COLUMN));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return value;
	}
}
