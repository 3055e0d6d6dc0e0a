/*
 * Ties the book database's DAO classes into one schema at version 1. The constructor registers
 * each DAO class with AbstractDaoMaster, and newSession hands the resulting daoConfigMap to every
 * new DaoSession. The static createAllTables and dropAllTables walk the same DAOs in the same
 * order, and OpenHelper and DevOpenHelper hook them into the Android database open lifecycle. A
 * caller opens a Database through a helper, wraps it in a DaoMaster, then opens sessions from it;
 * newDevSession does all three steps in one call.
 */
package diyi.book.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs of the book database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes both to AbstractDaoMaster and to the open helpers. When it is raised above
     * the version stored in an existing database file, the helper's onUpgrade runs the next time
     * that file is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO's createTable runs in turn. With ifNotExists false, the first table that
        // already exists throws, and the tables after it are not created. Any new entity DAO must
        // be added here, in dropAllTables and in the constructor.
        AlertAllNumberDao.createTable(db, ifNotExists);
        AlertTodayNumberDao.createTable(db, ifNotExists);
        AudioInfoDao.createTable(db, ifNotExists);
        AudioReadingInfoDao.createTable(db, ifNotExists);
        BehaviorRecordEntityDao.createTable(db, ifNotExists);
        BookAlertInfoDao.createTable(db, ifNotExists);
        BookDrainageInfoDao.createTable(db, ifNotExists);
        BookListItemDao.createTable(db, ifNotExists);
        BookPageRecordDao.createTable(db, ifNotExists);
        BookReadProgressDao.createTable(db, ifNotExists);
        CacheEntityDao.createTable(db, ifNotExists);
        ClickReadEvaluationInfoDao.createTable(db, ifNotExists);
        CurrentUserProfileDao.createTable(db, ifNotExists);
        DigitalBookStatusInfoDao.createTable(db, ifNotExists);
        DyBookStatusInfoDao.createTable(db, ifNotExists);
        EvaluationInfoDao.createTable(db, ifNotExists);
        EvaluationStudyInfoDao.createTable(db, ifNotExists);
        ListenBookProgressInfoDao.createTable(db, ifNotExists);
        MPEvaluationInfoDao.createTable(db, ifNotExists);
        OrderEntityDao.createTable(db, ifNotExists);
        PlayHistoryBeanDao.createTable(db, ifNotExists);
        PracticeReportInfoDao.createTable(db, ifNotExists);
        PushTagDao.createTable(db, ifNotExists);
        ReadDialogEntiyDao.createTable(db, ifNotExists);
        ReadFinishRecodeEntityDao.createTable(db, ifNotExists);
        ReadRecodeEntityDao.createTable(db, ifNotExists);
        ReadTimeEntityDao.createTable(db, ifNotExists);
        ReadbookPageEntityDao.createTable(db, ifNotExists);
        ReciteEvaluationInfoDao.createTable(db, ifNotExists);
        ReciteInfoDao.createTable(db, ifNotExists);
        RecordUserBookListDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        SubDownloadTaskInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops every table this schema creates, and their rows with them. Pass ifExists true when
        // some tables may be missing; otherwise the first missing table throws and the rest stay
        // in place.
        AlertAllNumberDao.dropTable(db, ifExists);
        AlertTodayNumberDao.dropTable(db, ifExists);
        AudioInfoDao.dropTable(db, ifExists);
        AudioReadingInfoDao.dropTable(db, ifExists);
        BehaviorRecordEntityDao.dropTable(db, ifExists);
        BookAlertInfoDao.dropTable(db, ifExists);
        BookDrainageInfoDao.dropTable(db, ifExists);
        BookListItemDao.dropTable(db, ifExists);
        BookPageRecordDao.dropTable(db, ifExists);
        BookReadProgressDao.dropTable(db, ifExists);
        CacheEntityDao.dropTable(db, ifExists);
        ClickReadEvaluationInfoDao.dropTable(db, ifExists);
        CurrentUserProfileDao.dropTable(db, ifExists);
        DigitalBookStatusInfoDao.dropTable(db, ifExists);
        DyBookStatusInfoDao.dropTable(db, ifExists);
        EvaluationInfoDao.dropTable(db, ifExists);
        EvaluationStudyInfoDao.dropTable(db, ifExists);
        ListenBookProgressInfoDao.dropTable(db, ifExists);
        MPEvaluationInfoDao.dropTable(db, ifExists);
        OrderEntityDao.dropTable(db, ifExists);
        PlayHistoryBeanDao.dropTable(db, ifExists);
        PracticeReportInfoDao.dropTable(db, ifExists);
        PushTagDao.dropTable(db, ifExists);
        ReadDialogEntiyDao.dropTable(db, ifExists);
        ReadFinishRecodeEntityDao.dropTable(db, ifExists);
        ReadRecodeEntityDao.dropTable(db, ifExists);
        ReadTimeEntityDao.dropTable(db, ifExists);
        ReadbookPageEntityDao.dropTable(db, ifExists);
        ReciteEvaluationInfoDao.dropTable(db, ifExists);
        ReciteInfoDao.dropTable(db, ifExists);
        RecordUserBookListDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        SubDownloadTaskInfoDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the named database file before the DaoMaster wraps it. On
        // first use this runs onCreate, and on a version change it runs DevOpenHelper.onUpgrade.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase, so both constructors end
        // in the same registration code.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass adds a DaoConfig for each DAO class to daoConfigMap, which both
        // newSession overloads pass on; a DAO left out here has no config in any session.
        registerDaoClass(AlertAllNumberDao.class);
        registerDaoClass(AlertTodayNumberDao.class);
        registerDaoClass(AudioInfoDao.class);
        registerDaoClass(AudioReadingInfoDao.class);
        registerDaoClass(BehaviorRecordEntityDao.class);
        registerDaoClass(BookAlertInfoDao.class);
        registerDaoClass(BookDrainageInfoDao.class);
        registerDaoClass(BookListItemDao.class);
        registerDaoClass(BookPageRecordDao.class);
        registerDaoClass(BookReadProgressDao.class);
        registerDaoClass(CacheEntityDao.class);
        registerDaoClass(ClickReadEvaluationInfoDao.class);
        registerDaoClass(CurrentUserProfileDao.class);
        registerDaoClass(DigitalBookStatusInfoDao.class);
        registerDaoClass(DyBookStatusInfoDao.class);
        registerDaoClass(EvaluationInfoDao.class);
        registerDaoClass(EvaluationStudyInfoDao.class);
        registerDaoClass(ListenBookProgressInfoDao.class);
        registerDaoClass(MPEvaluationInfoDao.class);
        registerDaoClass(OrderEntityDao.class);
        registerDaoClass(PlayHistoryBeanDao.class);
        registerDaoClass(PracticeReportInfoDao.class);
        registerDaoClass(PushTagDao.class);
        registerDaoClass(ReadDialogEntiyDao.class);
        registerDaoClass(ReadFinishRecodeEntityDao.class);
        registerDaoClass(ReadRecodeEntityDao.class);
        registerDaoClass(ReadTimeEntityDao.class);
        registerDaoClass(ReadbookPageEntityDao.class);
        registerDaoClass(ReciteEvaluationInfoDao.class);
        registerDaoClass(ReciteInfoDao.class);
        registerDaoClass(RecordUserBookListDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(SubDownloadTaskInfoDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope: within one session, loading the same key again returns
        // the same cached entity object rather than a new one.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope; for example, IdentityScopeType.None turns off entity
        // caching for that session.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version given to the helper decides whether onCreate or onUpgrade runs;
            // Android's SQLite open lifecycle compares it with the version stored in the file.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a new database file, where none
            // of the tables exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
