/*
 * Maps MPEvaluationInfo objects to rows of the MPEVALUATION_INFO SQLite table through greenDAO's
 * AbstractDao, which owns the statements and cursors and calls back into this class. The static
 * createTable and dropTable set up or remove the schema. bindValues writes an entity into an
 * insert or update statement, and readEntity fills an entity from a cursor row. Column order is
 * shared by three places that must stay in step: the Property ordinals, the 1-based bind indices
 * and the cursor offsets, so ordinal 11 is bound at index 12 and read at offset + 11. The
 * list-valued eval_info travels as text through the one converter instance this DAO keeps.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.MPEvaluationInfo;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MPEVALUATION_INFO".
*/
public class MPEvaluationInfoDao extends AbstractDao<MPEvaluationInfo, Long> {

    /**
     * The SQL strings below spell this name out literally, so renaming the table means changing
     * them too.
     */
    public static final String TABLENAME = "MPEVALUATION_INFO";

    /**
     * Properties of entity MPEvaluationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's position within this entity's part of a row, and _id is the key
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Paper_key = new Property(1, String.class, "paper_key", false, "PAPER_KEY");
        /**
         * Primitive int and long properties map to NOT NULL columns, so they are always bound and
         * are read without a null check.
         */
        public final static Property Page_id = new Property(2, int.class, "page_id", false, "PAGE_ID");
        public final static Property Track_id = new Property(3, String.class, "track_id", false, "TRACK_ID");
        public final static Property Track_ids = new Property(4, String.class, "track_ids", false, "TRACK_IDS");
        public final static Property Follow_control_id = new Property(5, String.class, "follow_control_id", false, "FOLLOW_CONTROL_ID");
        public final static Property Score_control_id = new Property(6, String.class, "score_control_id", false, "SCORE_CONTROL_ID");
        public final static Property Total_score = new Property(7, int.class, "total_score", false, "TOTAL_SCORE");
        public final static Property User_id = new Property(8, String.class, "user_id", false, "USER_ID");
        public final static Property Eval_timestamp = new Property(9, long.class, "eval_timestamp", false, "EVAL_TIMESTAMP");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Eval_info = new Property(11, String.class, "eval_info", false, "EVAL_INFO");
    }

    /**
     * Turns the entity's ArrayList of EvalInfo into EVAL_INFO text and back again. Both bind
     * overloads and readEntity share this instance.
     */
    private final MPEvaluationInfo.EvalInfoConverter eval_infoConverter = new MPEvaluationInfo.EvalInfoConverter();

    public MPEvaluationInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands the base class the DaoSession that owns this DAO.
     */
    public MPEvaluationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on the index statement, so with ifNotExists true a
        // repeat call on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MPEVALUATION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PAPER_KEY\" TEXT," + // 1: paper_key
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 2: page_id
                "\"TRACK_ID\" TEXT," + // 3: track_id
                "\"TRACK_IDS\" TEXT," + // 4: track_ids
                "\"FOLLOW_CONTROL_ID\" TEXT," + // 5: follow_control_id
                "\"SCORE_CONTROL_ID\" TEXT," + // 6: score_control_id
                "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 7: total_score
                "\"USER_ID\" TEXT," + // 8: user_id
                "\"EVAL_TIMESTAMP\" INTEGER NOT NULL ," + // 9: eval_timestamp
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"EVAL_INFO\" TEXT);"); // 11: eval_info
        // Lets queries that filter or sort on PAPER_KEY use the index instead of scanning the
        // table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MPEVALUATION_INFO_PAPER_KEY ON \"MPEVALUATION_INFO\"" +
                " (\"PAPER_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MPEVALUATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MPEvaluationInfo entity) {
        // The base class reuses compiled statements, so the previous entity's values must be
        // cleared. Any index not bound below then stays NULL.
        stmt.clearBindings();
 
        // A null id leaves index 1 NULL, and SQLite then assigns a fresh rowid to the INTEGER
        // PRIMARY KEY on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paper_key = entity.getPaper_key();
        if (paper_key != null) {
            stmt.bindString(2, paper_key);
        }
        // Bound without a check, because PAGE_ID is NOT NULL and the getter returns a primitive.
        stmt.bindLong(3, entity.getPage_id());
 
        String track_id = entity.getTrack_id();
        if (track_id != null) {
            stmt.bindString(4, track_id);
        }
 
        String track_ids = entity.getTrack_ids();
        if (track_ids != null) {
            stmt.bindString(5, track_ids);
        }
 
        String follow_control_id = entity.getFollow_control_id();
        if (follow_control_id != null) {
            stmt.bindString(6, follow_control_id);
        }
 
        String score_control_id = entity.getScore_control_id();
        if (score_control_id != null) {
            stmt.bindString(7, score_control_id);
        }
        stmt.bindLong(8, entity.getTotal_score());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
        stmt.bindLong(10, entity.getEval_timestamp());
        stmt.bindLong(11, entity.getStatus());
 
        // A null list leaves EVAL_INFO NULL. Otherwise the converter's string is stored, so the
        // stored form is whatever that converter produces.
        ArrayList<MPEvaluationInfo.EvalInfo> eval_info = entity.getEval_info();
        if (eval_info != null) {
            stmt.bindString(12, eval_infoConverter.convertToDatabaseValue(eval_info));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MPEvaluationInfo entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // The two must change together, or the two paths would store different rows.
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
 
        String track_id = entity.getTrack_id();
        if (track_id != null) {
            stmt.bindString(4, track_id);
        }
 
        String track_ids = entity.getTrack_ids();
        if (track_ids != null) {
            stmt.bindString(5, track_ids);
        }
 
        String follow_control_id = entity.getFollow_control_id();
        if (follow_control_id != null) {
            stmt.bindString(6, follow_control_id);
        }
 
        String score_control_id = entity.getScore_control_id();
        if (score_control_id != null) {
            stmt.bindString(7, score_control_id);
        }
        stmt.bindLong(8, entity.getTotal_score());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(9, user_id);
        }
        stmt.bindLong(10, entity.getEval_timestamp());
        stmt.bindLong(11, entity.getStatus());
 
        ArrayList<MPEvaluationInfo.EvalInfo> eval_info = entity.getEval_info();
        if (eval_info != null) {
            stmt.bindString(12, eval_infoConverter.convertToDatabaseValue(eval_info));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key becomes null. getLong alone would not tell NULL apart from a stored value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MPEvaluationInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the other overload, so both read paths
        // decode columns identically.
        MPEvaluationInfo entity = new MPEvaluationInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MPEvaluationInfo entity, int offset) {
        // offset is the cursor index of this entity's first column. With offset 0, PAPER_KEY comes
        // from column 1 and EVAL_INFO from column 11; with offset 4, they come from 5 and 15.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaper_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL columns need no isNull check.
        entity.setPage_id(cursor.getInt(offset + 2));
        entity.setTrack_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrack_ids(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollow_control_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScore_control_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotal_score(cursor.getInt(offset + 7));
        entity.setUser_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEval_timestamp(cursor.getLong(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        // NULL text gives a null list. Non-null text is passed to the converter to rebuild the
        // list.
        entity.setEval_info(cursor.isNull(offset + 11) ? null : eval_infoConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }

    @Override
    protected final Long updateKeyAfterInsert(MPEvaluationInfo entity, long rowId) {
        // Writes the SQLite rowid back into the entity, so the object holds the id that later
        // updates and deletes need. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MPEvaluationInfo entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MPEvaluationInfo entity) {
        // AbstractDao.save uses this to choose update for an entity with an id and insert for one
        // without. Unlike getKey, it expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write values back into entity objects, such as the id set after
        // insert.
        return true;
    }
    
}
