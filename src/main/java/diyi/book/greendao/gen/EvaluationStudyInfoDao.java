/*
 * Maps EvaluationStudyInfo objects to a twelve-column SQLite table and back, keyed by a Long row
 * id. bindValues and readEntity use the same column order, which is fixed by Properties and
 * createTable. Nullable string fields are skipped when null, and int and long fields are always
 * bound and read without a null check. A Gson JsonObject field is kept as TEXT through a
 * converter. After an insert, the row id is written back into the entity.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.JsonObject;
import com.jalrorix.greendao.entity.EvaluationStudyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EVALUATION_STUDY_INFO".
*/
public class EvaluationStudyInfoDao extends AbstractDao<EvaluationStudyInfo, Long> {

    public static final String TABLENAME = "EVALUATION_STUDY_INFO";

    /**
     * Properties of entity EvaluationStudyInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 11 match the cursor offsets, and each is one less than its bind index;
         * e.g. Control_id, ordinal 4, is bound at 5 and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nb_user_id = new Property(1, String.class, "nb_user_id", false, "NB_USER_ID");
        public final static Property Bookid = new Property(2, String.class, "bookid", false, "BOOKID");
        public final static Property Page_id = new Property(3, int.class, "page_id", false, "PAGE_ID");
        public final static Property Control_id = new Property(4, int.class, "control_id", false, "CONTROL_ID");
        public final static Property Content_id = new Property(5, int.class, "content_id", false, "CONTENT_ID");
        public final static Property Eval_timestamp = new Property(6, long.class, "eval_timestamp", false, "EVAL_TIMESTAMP");
        public final static Property Total_score = new Property(7, int.class, "total_score", false, "TOTAL_SCORE");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property Create_time = new Property(9, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(10, String.class, "update_time", false, "UPDATE_TIME");
        /**
         * This is declared as String because the column holds text, while the entity holds a
         * JsonObject.
         */
        public final static Property Eval_info = new Property(11, String.class, "eval_info", false, "EVAL_INFO");
    }

    /**
     * This converts between a JsonObject and its TEXT form for EVAL_INFO, and only non-null values
     * reach it.
     */
    private final EvaluationStudyInfo.JsonObjectConverter eval_infoConverter = new EvaluationStudyInfo.JsonObjectConverter();

    public EvaluationStudyInfoDao(DaoConfig config) {
        super(config);
    }

    public EvaluationStudyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER NOT NULL appears exactly on the columns backed by primitive fields, which
        // bindValues binds for every entity.
        db.execSQL("CREATE TABLE " + constraint + "\"EVALUATION_STUDY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NB_USER_ID\" TEXT," + // 1: nb_user_id
                "\"BOOKID\" TEXT," + // 2: bookid
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 3: page_id
                "\"CONTROL_ID\" INTEGER NOT NULL ," + // 4: control_id
                "\"CONTENT_ID\" INTEGER NOT NULL ," + // 5: content_id
                "\"EVAL_TIMESTAMP\" INTEGER NOT NULL ," + // 6: eval_timestamp
                "\"TOTAL_SCORE\" INTEGER NOT NULL ," + // 7: total_score
                "\"REMARK\" TEXT," + // 8: remark
                "\"CREATE_TIME\" TEXT," + // 9: create_time
                "\"UPDATE_TIME\" TEXT," + // 10: update_time
                "\"EVAL_INFO\" TEXT);"); // 11: eval_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVALUATION_STUDY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EvaluationStudyInfo entity) {
        // Clearing first makes a skipped null field bind as SQL NULL rather than as a value left
        // from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nb_user_id = entity.getNb_user_id();
        if (nb_user_id != null) {
            stmt.bindString(2, nb_user_id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(3, bookid);
        }
        // Page, control, content, timestamp and score are primitives, so they are bound with no
        // null check; the int values widen to long.
        stmt.bindLong(4, entity.getPage_id());
        stmt.bindLong(5, entity.getControl_id());
        // This reads the content_id field directly, not through a getter; readEntity assigns it
        // the same way.
        stmt.bindLong(6, entity.content_id);
        stmt.bindLong(7, entity.getEval_timestamp());
        stmt.bindLong(8, entity.getTotal_score());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }
 
        JsonObject eval_info = entity.getEval_info();
        if (eval_info != null) {
            // The JsonObject is stored as the string the converter returns. A null object leaves
            // the column NULL.
            stmt.bindString(12, eval_infoConverter.convertToDatabaseValue(eval_info));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EvaluationStudyInfo entity) {
        // This repeats the DatabaseStatement overload for the SQLiteStatement type, and both must
        // keep the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nb_user_id = entity.getNb_user_id();
        if (nb_user_id != null) {
            stmt.bindString(2, nb_user_id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(3, bookid);
        }
        stmt.bindLong(4, entity.getPage_id());
        stmt.bindLong(5, entity.getControl_id());
        stmt.bindLong(6, entity.content_id);
        stmt.bindLong(7, entity.getEval_timestamp());
        stmt.bindLong(8, entity.getTotal_score());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }
 
        JsonObject eval_info = entity.getEval_info();
        if (eval_info != null) {
            stmt.bindString(12, eval_infoConverter.convertToDatabaseValue(eval_info));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every read; with offset 2, the id is column 2, nb_user_id column 3 and so
        // on.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EvaluationStudyInfo readEntity(Cursor cursor, int offset) {
        // A new entity is filled by the overload below, so this method has no mapping of its own.
        EvaluationStudyInfo entity = new EvaluationStudyInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EvaluationStudyInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNb_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // These columns are read with no isNull check, relying on the NOT NULL declarations in
        // createTable.
        entity.setPage_id(cursor.getInt(offset + 3));
        entity.setControl_id(cursor.getInt(offset + 4));
        entity.content_id = cursor.getInt(offset + 5);
        entity.setEval_timestamp(cursor.getLong(offset + 6));
        entity.setTotal_score(cursor.getInt(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdate_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A NULL column gives a null JsonObject, and the converter is not called.
        entity.setEval_info(cursor.isNull(offset + 11) ? null : eval_infoConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }

    @Override
    protected final Long updateKeyAfterInsert(EvaluationStudyInfo entity, long rowId) {
        // Storing the assigned row id makes hasKey true and lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EvaluationStudyInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EvaluationStudyInfo entity) {
        // This throws if entity is null, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
