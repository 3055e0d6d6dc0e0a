/*
 * Stand-in for the greenDAO migration helper (library not served): keeps the rows of each DAO's
 * table across a schema change. Each table is copied to a temporary table, all tables are dropped
 * and created anew through the listener, and the columns that both versions have are copied back.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifNotExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            tables.add(table);
            if (!exists(db, table)) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
        }
        // A null listener throws a NullPointerException here, unlike the greenDAO migration
        // library, which then drops and creates the tables itself through each DAO class's static
        // dropTable and createTable methods.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + "_TEMP";
            if (!exists(db, temp)) {
                continue;
            }
            List<String> kept = columns(db, temp);
            kept.retainAll(columns(db, table));
            if (!kept.isEmpty()) {
                StringBuilder names = new StringBuilder();
                for (String column : kept) {
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    names.append('"').append(column).append('"');
                }
                db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + names + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean exists(Database db, String table) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=? "
                + "UNION SELECT name FROM sqlite_temp_master WHERE type='table' AND name=?", new String[]{table, table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            for (String name : c.getColumnNames()) {
                names.add(name);
            }
        } finally {
            c.close();
        }
        return names;
    }
}
