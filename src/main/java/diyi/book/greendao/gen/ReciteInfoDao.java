/*
 * Maps ReciteInfo objects to RECITE_INFO rows, turning the entity's list of ReciteInfo.EvalInfo
 * values into a single TEXT column through ReciteInfo.EvalInfoConverter and back. bindValues
 * writes eleven values through the entity's getters, readEntity fills an entity from a cursor
 * through its setters, and updateKeyAfterInsert stores the rowid SQLite assigns. One converter
 * instance serves both bindValues overloads and readEntity. The column order, from _id through
 * TRACK_INFO, is shared by the Properties ordinals, the bind positions and the cursor offsets.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ReciteInfo;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECITE_INFO".
*/
public class ReciteInfoDao extends AbstractDao<ReciteInfo, Long> {

    public static final String TABLENAME = "RECITE_INFO";

    /**
     * Properties of entity ReciteInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "BOOKID");
        public final static Property Page_id = new Property(2, int.class, "page_id", false, "PAGE_ID");
        public final static Property Section_id = new Property(3, int.class, "section_id", false, "SECTION_ID");
        public final static Property Interaction_id = new Property(4, int.class, "interaction_id", false, "INTERACTION_ID");
        public final static Property Interaction_eval_id = new Property(5, int.class, "interaction_eval_id", false, "INTERACTION_EVAL_ID");
        public final static Property Score = new Property(6, int.class, "score", false, "SCORE");
        public final static Property User_id = new Property(7, String.class, "user_id", false, "USER_ID");
        public final static Property Eval_timestamp = new Property(8, long.class, "eval_timestamp", false, "EVAL_TIMESTAMP");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        /**
         * Although the entity holds a list, the type here is String, because the column stores the
         * converter's text form.
         */
        public final static Property Track_info = new Property(10, String.class, "track_info", false, "TRACK_INFO");
    }

    /**
     * Created once per DAO and reused for every row; it turns the list into the TRACK_INFO string
     * and back.
     */
    private final ReciteInfo.EvalInfoConverter track_infoConverter = new ReciteInfo.EvalInfoConverter();

    public ReciteInfoDao(DaoConfig config) {
        super(config);
    }

    public ReciteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, BOOKID, USER_ID and TRACK_INFO may be NULL; the seven int and long fields map
        // to NOT NULL INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"RECITE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKID\" TEXT," + // 1: bookid
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 2: page_id
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 3: section_id
                "\"INTERACTION_ID\" INTEGER NOT NULL ," + // 4: interaction_id
                "\"INTERACTION_EVAL_ID\" INTEGER NOT NULL ," + // 5: interaction_eval_id
                "\"SCORE\" INTEGER NOT NULL ," + // 6: score
                "\"USER_ID\" TEXT," + // 7: user_id
                "\"EVAL_TIMESTAMP\" INTEGER NOT NULL ," + // 8: eval_timestamp
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"TRACK_INFO\" TEXT);"); // 10: track_info
        // The index takes the same IF NOT EXISTS prefix as the table, so repeating createTable
        // with ifNotExists true fails on neither.
        db.execSQL("CREATE INDEX " + constraint + "IDX_RECITE_INFO_USER_ID ON \"RECITE_INFO\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECITE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReciteInfo entity) {
        // Clearing first matters, since skipped nullable values must become NULL instead of
        // whatever the previous entity bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, and SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
        // The five int getters fill positions 3 to 7 in ordinal order, and bindLong widens each
        // int.
        stmt.bindLong(3, entity.getPage_id());
        stmt.bindLong(4, entity.getSection_id());
        stmt.bindLong(5, entity.getInteraction_id());
        stmt.bindLong(6, entity.getInteraction_eval_id());
        stmt.bindLong(7, entity.getScore());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
        stmt.bindLong(9, entity.getEval_timestamp());
        stmt.bindLong(10, entity.getStatus());
 
        // A null list is skipped and stored as NULL. An empty list is not null, so it goes through
        // the converter like any other list.
        ArrayList<ReciteInfo.EvalInfo> track_info = entity.getTrack_info();
        if (track_info != null) {
            stmt.bindString(11, track_infoConverter.convertToDatabaseValue(track_info));
        }
    }

    /**
     * Same eleven bindings for a plain SQLiteStatement; changes must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReciteInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
        stmt.bindLong(3, entity.getPage_id());
        stmt.bindLong(4, entity.getSection_id());
        stmt.bindLong(5, entity.getInteraction_id());
        stmt.bindLong(6, entity.getInteraction_eval_id());
        stmt.bindLong(7, entity.getScore());
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
        stmt.bindLong(9, entity.getEval_timestamp());
        stmt.bindLong(10, entity.getStatus());
 
        ArrayList<ReciteInfo.EvalInfo> track_info = entity.getTrack_info();
        if (track_info != null) {
            stmt.bindString(11, track_infoConverter.convertToDatabaseValue(track_info));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReciteInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below, which keeps the mapping
        // in one place.
        ReciteInfo entity = new ReciteInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReciteInfo entity, int offset) {
        // With offset 0, USER_ID is column 7 and TRACK_INFO is column 10. The NOT NULL integer
        // columns are read without an isNull check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPage_id(cursor.getInt(offset + 2));
        entity.setSection_id(cursor.getInt(offset + 3));
        entity.setInteraction_id(cursor.getInt(offset + 4));
        entity.setInteraction_eval_id(cursor.getInt(offset + 5));
        entity.setScore(cursor.getInt(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEval_timestamp(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        // The converter is called only for a non-null string. NULL gives a null list, matching how
        // bindValues stores a null list.
        entity.setTrack_info(cursor.isNull(offset + 10) ? null : track_infoConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReciteInfo entity, long rowId) {
        // Stores the inserted rowid in the entity so later updates and deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReciteInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReciteInfo entity) {
        // entity must be non-null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
