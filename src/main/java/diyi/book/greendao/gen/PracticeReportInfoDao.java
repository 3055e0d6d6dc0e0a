/*
 * Maps PracticeReportInfo objects to PRACTICE_REPORT_INFO rows through greenDAO's AbstractDao,
 * with a numeric _id key that SQLite assigns when left unset. createTable also builds an index on
 * PAPER_KEY. bindValues and readEntity walk the ten columns in one shared order: Property ordinal
 * n, bind index n + 1, cursor offset + n. Text fields are nullable and bound only when non-null,
 * while the int and long fields map to NOT NULL columns and are always written.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.PracticeReportInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRACTICE_REPORT_INFO".
*/
public class PracticeReportInfoDao extends AbstractDao<PracticeReportInfo, Long> {

    public static final String TABLENAME = "PRACTICE_REPORT_INFO";

    /**
     * Properties of entity PracticeReportInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal fixes the column's place in bind and read order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Paper_key = new Property(1, String.class, "paper_key", false, "PAPER_KEY");
        public final static Property Page_id = new Property(2, int.class, "page_id", false, "PAGE_ID");
        public final static Property Bookid = new Property(3, String.class, "bookid", false, "BOOKID");
        public final static Property Analysis_node_id = new Property(4, int.class, "analysis_node_id", false, "ANALYSIS_NODE_ID");
        public final static Property Target_answer_id = new Property(5, int.class, "target_answer_id", false, "TARGET_ANSWER_ID");
        public final static Property Choose_answer_ids = new Property(6, String.class, "choose_answer_ids", false, "CHOOSE_ANSWER_IDS");
        /**
         * Stored as a plain int column. Nothing in this class limits it to particular values.
         */
        public final static Property Is_correct = new Property(7, int.class, "is_correct", false, "IS_CORRECT");
        public final static Property User_id = new Property(8, String.class, "user_id", false, "USER_ID");
        /**
         * A long field in an INTEGER NOT NULL column, read back with getLong so the full 64-bit
         * value survives.
         */
        public final static Property Report_timestamp = new Property(9, long.class, "report_timestamp", false, "REPORT_TIMESTAMP");
    }

    public PracticeReportInfoDao(DaoConfig config) {
        super(config);
    }

    public PracticeReportInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because readEntity reads by position
        // and not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"PRACTICE_REPORT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PAPER_KEY\" TEXT," + // 1: paper_key
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 2: page_id
                "\"BOOKID\" TEXT," + // 3: bookid
                "\"ANALYSIS_NODE_ID\" INTEGER NOT NULL ," + // 4: analysis_node_id
                "\"TARGET_ANSWER_ID\" INTEGER NOT NULL ," + // 5: target_answer_id
                "\"CHOOSE_ANSWER_IDS\" TEXT," + // 6: choose_answer_ids
                "\"IS_CORRECT\" INTEGER NOT NULL ," + // 7: is_correct
                "\"USER_ID\" TEXT," + // 8: user_id
                "\"REPORT_TIMESTAMP\" INTEGER NOT NULL);"); // 9: report_timestamp
        // Speeds lookups and sorting by PAPER_KEY. It shares the IF NOT EXISTS prefix, so a repeat
        // call does not fail on the existing index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PRACTICE_REPORT_INFO_PAPER_KEY ON \"PRACTICE_REPORT_INFO\"" +
                " (\"PAPER_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRACTICE_REPORT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PracticeReportInfo entity) {
        // The compiled statement is reused, so stale values must be cleared. Unbound nullable
        // fields are then stored as NULL.
        stmt.clearBindings();
 
        // A null id leaves index 1 NULL, so SQLite assigns a new rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paper_key = entity.getPaper_key();
        if (paper_key != null) {
            stmt.bindString(2, paper_key);
        }
        stmt.bindLong(3, entity.getPage_id());
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(4, bookid);
        }
        // Both answer ids are primitives in NOT NULL columns, so they are always bound.
        stmt.bindLong(5, entity.getAnalysis_node_id());
        stmt.bindLong(6, entity.getTarget_answer_id());
 
        String choose_answer_ids = entity.getChoose_answer_ids();
        if (choose_answer_ids != null) {
            stmt.bindString(7, choose_answer_ids);
        }
        stmt.bindLong(8, entity.getIs_correct());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
        // Index 10 is the last parameter and matches ordinal 9.
        stmt.bindLong(10, entity.getReport_timestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PracticeReportInfo entity) {
        // Mirror of the DatabaseStatement overload. The two must bind identical indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paper_key = entity.getPaper_key();
        if (paper_key != null) {
            stmt.bindString(2, paper_key);
        }
        stmt.bindLong(3, entity.getPage_id());
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(4, bookid);
        }
        stmt.bindLong(5, entity.getAnalysis_node_id());
        stmt.bindLong(6, entity.getTarget_answer_id());
 
        String choose_answer_ids = entity.getChoose_answer_ids();
        if (choose_answer_ids != null) {
            stmt.bindString(7, choose_answer_ids);
        }
        stmt.bindLong(8, entity.getIs_correct());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
        stmt.bindLong(10, entity.getReport_timestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key maps to null, kept distinct from a stored 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PracticeReportInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below, so both read paths
        // share one decoding.
        PracticeReportInfo entity = new PracticeReportInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PracticeReportInfo entity, int offset) {
        // With offset 3, the id is read from column 3 and report_timestamp from column 12. Only
        // the nullable text columns and the id get isNull checks.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaper_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPage_id(cursor.getInt(offset + 2));
        entity.setBookid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnalysis_node_id(cursor.getInt(offset + 4));
        entity.setTarget_answer_id(cursor.getInt(offset + 5));
        entity.setChoose_answer_ids(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_correct(cursor.getInt(offset + 7));
        entity.setUser_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReport_timestamp(cursor.getLong(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(PracticeReportInfo entity, long rowId) {
        // Copies the rowid SQLite chose into the entity and returns it, so the object can be
        // updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PracticeReportInfo entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PracticeReportInfo entity) {
        // Used by save to pick update when the id is set and insert otherwise. It needs a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows the base class to write back into entities, such as the id after insert.
        return true;
    }
    
}
