/*
 * Database open helper that hands schema upgrades to MigrationHelper, passing the generated
 * DaoMaster routines for dropping and creating all tables together with the DAO classes registered
 * beforehand. setDaoClasses has to run before an upgrade, because onUpgrade passes that array
 * straight to the migration.
 */
package com.jalrorix.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import diyi.book.greendao.gen.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper{

    /**
     * Stays null until setDaoClasses is called.
     */
    private Class<? extends AbstractDao<?, ?>>[] daoClasses;

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @SafeVarargs
    public final void setDaoClasses(Class<? extends AbstractDao<?, ?>>... daoClasses) {
        this.daoClasses = daoClasses;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper calls these two callbacks to drop and recreate every table while it
        // migrates.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public final void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public final void onDropAllTables(Database db, boolean ifNotExists) {
                DaoMaster.dropAllTables(db, ifNotExists);
            }
        }, daoClasses);
    }

}
