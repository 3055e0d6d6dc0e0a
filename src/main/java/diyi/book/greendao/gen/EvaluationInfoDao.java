/*
 * Maps EvaluationInfo objects to an eighteen-column SQLite table and back, keyed by a Long row id.
 * bindValues writes entity fields into statement parameters, and readEntity writes cursor columns
 * back, both in the order fixed by Properties and createTable. String and list fields may be null
 * and are left unbound when they are. The int and long fields map to NOT NULL columns and are
 * bound on every call and read without a null check. The list of EvalInfo entries is kept in one
 * TEXT column through a converter. After an insert, the row id is written back into the entity.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;
import com.jalrorix.greendao.entity.EvaluationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVALUATION_INFO".
*/
public class EvaluationInfoDao extends AbstractDao<EvaluationInfo, Long> {

    public static final String TABLENAME = "EVALUATION_INFO";

    /**
     * Properties of entity EvaluationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run 0 to 17. Each equals the cursor offset from the entity's first column and
         * is one less than the bind index; e.g. Total_score, ordinal 13, is bound at 14 and read
         * at offset + 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Nb_user_id = new Property(2, String.class, "nb_user_id", false, "NB_USER_ID");
        /**
         * The Java type is the primitive int, and STATUS is declared NOT NULL in createTable to
         * match.
         */
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Bookid = new Property(4, String.class, "bookid", false, "BOOKID");
        public final static Property Page_id = new Property(5, int.class, "page_id", false, "PAGE_ID");
        public final static Property Track_id = new Property(6, String.class, "track_id", false, "TRACK_ID");
        public final static Property Track_ids = new Property(7, String.class, "track_ids", false, "TRACK_IDS");
        public final static Property Follow_control_id = new Property(8, String.class, "follow_control_id", false, "FOLLOW_CONTROL_ID");
        public final static Property Score_control_id = new Property(9, String.class, "score_control_id", false, "SCORE_CONTROL_ID");
        public final static Property Control_id = new Property(10, int.class, "control_id", false, "CONTROL_ID");
        public final static Property Content_id = new Property(11, int.class, "content_id", false, "CONTENT_ID");
        public final static Property Eval_timestamp = new Property(12, long.class, "eval_timestamp", false, "EVAL_TIMESTAMP");
        public final static Property Total_score = new Property(13, int.class, "total_score", false, "TOTAL_SCORE");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        public final static Property Create_time = new Property(15, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(16, String.class, "update_time", false, "UPDATE_TIME");
        /**
         * This is declared as String because the column holds the converter's text form, while the
         * entity field is a list of EvalInfo.
         */
        public final static Property Eval_info = new Property(17, String.class, "eval_info", false, "EVAL_INFO");
    }

    /**
     * This converts between the EvalInfo list and its TEXT form. It is called only with non-null
     * values, in both directions.
     */
    private final EvaluationInfo.EvalInfoListConverter eval_infoConverter = new EvaluationInfo.EvalInfoListConverter();

    public EvaluationInfoDao(DaoConfig config) {
        super(config);
    }

    public EvaluationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns declared NOT NULL are the ones backed by int or long fields. bindValues
        // binds them for every entity, so inserts made through this DAO never leave them empty.
        db.execSQL("CREATE TABLE " + constraint + "\"EVALUATION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"NB_USER_ID\" TEXT," + // 2: nb_user_id
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"BOOKID\" TEXT," + // 4: bookid
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 5: page_id
                "\"TRACK_ID\" TEXT," + // 6: track_id
                "\"TRACK_IDS\" TEXT," + // 7: track_ids
                "\"FOLLOW_CONTROL_ID\" TEXT," + // 8: follow_control_id
                "\"SCORE_CONTROL_ID\" TEXT," + // 9: score_control_id
                "\"CONTROL_ID\" INTEGER NOT NULL ," + // 10: control_id
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 11: content_id
                "\"EVAL_TIMESTAMP\" INTEGER NOT NULL ," + // 12: eval_timestamp
                "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 13: total_score
                "\"REMARK\" TEXT," + // 14: remark
                "\"CREATE_TIME\" TEXT," + // 15: create_time
                "\"UPDATE_TIME\" TEXT," + // 16: update_time
                "\"EVAL_INFO\" TEXT);"); // 17: eval_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVALUATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EvaluationInfo entity) {
        // Clearing resets parameters left over from an earlier entity on the same statement, so
        // each skipped null field is stored as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String nb_user_id = entity.getNb_user_id();
        if (nb_user_id != null) {
            stmt.bindString(3, nb_user_id);
        }
        // A primitive cannot be null, so there is no check. The int widens to long for bindLong.
        stmt.bindLong(4, entity.getStatus());
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(5, bookid);
        }
        stmt.bindLong(6, entity.getPage_id());
 
        String track_id = entity.getTrack_id();
        if (track_id != null) {
            stmt.bindString(7, track_id);
        }
 
        String track_ids = entity.getTrack_ids();
        if (track_ids != null) {
            stmt.bindString(8, track_ids);
        }
 
        String follow_control_id = entity.getFollow_control_id();
        if (follow_control_id != null) {
            stmt.bindString(9, follow_control_id);
        }
 
        String score_control_id = entity.getScore_control_id();
        if (score_control_id != null) {
            stmt.bindString(10, score_control_id);
        }
        stmt.bindLong(11, entity.getControl_id());
        // content_id is read straight from the field, not through a getter, and readEntity writes
        // it the same way. Any change to that field must update both places.
        stmt.bindLong(12, entity.content_id);
        // The timestamp is a long and binds at full width; total_score is an int and widens.
        stmt.bindLong(13, entity.getEval_timestamp());
        stmt.bindLong(14, entity.getTotal_score());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(16, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(17, update_time);
        }
 
        List<EvaluationInfo.EvalInfo> eval_info = entity.getEval_info();
        if (eval_info != null) {
            // A null list leaves EVAL_INFO as NULL; an empty list still passes through the
            // converter.
            stmt.bindString(18, eval_infoConverter.convertToDatabaseValue(eval_info));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EvaluationInfo entity) {
        // This mirrors the DatabaseStatement overload, and the bind indexes must match column for
        // column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String nb_user_id = entity.getNb_user_id();
        if (nb_user_id != null) {
            stmt.bindString(3, nb_user_id);
        }
        stmt.bindLong(4, entity.getStatus());
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(5, bookid);
        }
        stmt.bindLong(6, entity.getPage_id());
 
        String track_id = entity.getTrack_id();
        if (track_id != null) {
            stmt.bindString(7, track_id);
        }
 
        String track_ids = entity.getTrack_ids();
        if (track_ids != null) {
            stmt.bindString(8, track_ids);
        }
 
        String follow_control_id = entity.getFollow_control_id();
        if (follow_control_id != null) {
            stmt.bindString(9, follow_control_id);
        }
 
        String score_control_id = entity.getScore_control_id();
        if (score_control_id != null) {
            stmt.bindString(10, score_control_id);
        }
        stmt.bindLong(11, entity.getControl_id());
        stmt.bindLong(12, entity.content_id);
        stmt.bindLong(13, entity.getEval_timestamp());
        stmt.bindLong(14, entity.getTotal_score());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(16, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(17, update_time);
        }
 
        List<EvaluationInfo.EvalInfo> eval_info = entity.getEval_info();
        if (eval_info != null) {
            stmt.bindString(18, eval_infoConverter.convertToDatabaseValue(eval_info));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first of the entity's columns; with offset 3, the id comes from
        // column 3 and user_id from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EvaluationInfo readEntity(Cursor cursor, int offset) {
        // This builds an empty entity and fills it through the three-argument overload, so the
        // column-to-field mapping is written only once.
        EvaluationInfo entity = new EvaluationInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EvaluationInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNb_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Primitive columns are read with no isNull check, because createTable declares them NOT
        // NULL.
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setBookid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPage_id(cursor.getInt(offset + 5));
        entity.setTrack_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTrack_ids(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFollow_control_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScore_control_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setControl_id(cursor.getInt(offset + 10));
        entity.content_id = cursor.getInt(offset + 11);
        // getLong keeps the full 64-bit timestamp, whereas the int columns use getInt.
        entity.setEval_timestamp(cursor.getLong(offset + 12));
        entity.setTotal_score(cursor.getInt(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreate_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdate_time(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // A NULL column yields a null list without calling the converter.
        entity.setEval_info(cursor.isNull(offset + 17) ? null : eval_infoConverter.convertToEntityProperty(cursor.getString(offset + 17)));
     }

    @Override
    protected final Long updateKeyAfterInsert(EvaluationInfo entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EvaluationInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EvaluationInfo entity) {
        // This dereferences entity, unlike getKey, so it must not receive null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
