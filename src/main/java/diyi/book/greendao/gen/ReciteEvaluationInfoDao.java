/*
 * Maps ReciteEvaluationInfo objects to RECITE_EVALUATION_INFO rows. Each row holds text ids,
 * several int values, two detail strings, a path and a long time. bindValues copies the entity's
 * fields into statement positions 1 to 14, and readEntity copies cursor columns offset to offset +
 * 13 back, mostly through the fields directly; in bindValues only time is read through its getter.
 * updateKeyAfterInsert records the rowid SQLite assigns, so an entity inserted with a null id
 * gains one. The Properties ordinals, the CREATE TABLE column order, the bind positions and the
 * cursor offsets must all stay aligned.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ReciteEvaluationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECITE_EVALUATION_INFO".
*/
public class ReciteEvaluationInfoDao extends AbstractDao<ReciteEvaluationInfo, Long> {

    public static final String TABLENAME = "RECITE_EVALUATION_INFO";

    /**
     * Properties of entity ReciteEvaluationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is both the cursor offset from the entity's first column and one less than
         * the bind position; for example, Score is ordinal 6 and is bound at position 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrackId = new Property(1, int.class, "trackId", false, "TRACK_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        public final static Property SectionId = new Property(4, String.class, "sectionId", false, "SECTION_ID");
        public final static Property PageIndex = new Property(5, int.class, "pageIndex", false, "PAGE_INDEX");
        public final static Property Score = new Property(6, int.class, "score", false, "SCORE");
        public final static Property ScoreDetail = new Property(7, String.class, "scoreDetail", false, "SCORE_DETAIL");
        public final static Property WordDetail = new Property(8, String.class, "wordDetail", false, "WORD_DETAIL");
        public final static Property Integrity = new Property(9, int.class, "integrity", false, "INTEGRITY");
        public final static Property FluencyOverall = new Property(10, int.class, "fluencyOverall", false, "FLUENCY_OVERALL");
        public final static Property Accuracy = new Property(11, int.class, "accuracy", false, "ACCURACY");
        public final static Property Localpath = new Property(12, String.class, "localpath", false, "LOCALPATH");
        /**
         * time is a primitive long, so TIME is NOT NULL and always holds a value.
         */
        public final static Property Time = new Property(13, long.class, "time", false, "TIME");
    }

    public ReciteEvaluationInfoDao(DaoConfig config) {
        super(config);
    }

    public ReciteEvaluationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int and long fields map to NOT NULL INTEGER columns, while the String fields map to
        // nullable TEXT columns. No index is created for any column.
        db.execSQL("CREATE TABLE " + constraint + "\"RECITE_EVALUATION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TRACK_ID\" INTEGER NOT NULL ," + // 1: trackId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"BOOK_ID\" TEXT," + // 3: bookId
                "\"SECTION_ID\" TEXT," + // 4: sectionId
                "\"PAGE_INDEX\" INTEGER NOT NULL ," + // 5: pageIndex
                "\"SCORE\" INTEGER NOT NULL ," + // 6: score
                "\"SCORE_DETAIL\" TEXT," + // 7: scoreDetail
                "\"WORD_DETAIL\" TEXT," + // 8: wordDetail
                "\"INTEGRITY\" INTEGER NOT NULL ," + // 9: integrity
                "\"FLUENCY_OVERALL\" INTEGER NOT NULL ," + // 10: fluencyOverall
                "\"ACCURACY\" INTEGER NOT NULL ," + // 11: accuracy
                "\"LOCALPATH\" TEXT," + // 12: localpath
                "\"TIME\" INTEGER NOT NULL);"); // 13: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECITE_EVALUATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReciteEvaluationInfo entity) {
        // Clearing is needed because the statement is reused: a null String field is skipped and
        // must end up NULL, not the text bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves _id NULL, and SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // trackId is an int and is always bound, so an unset field is stored as 0, not NULL.
        stmt.bindLong(2, entity.trackId);
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String bookId = entity.bookId;
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
 
        String sectionId = entity.sectionId;
        if (sectionId != null) {
            stmt.bindString(5, sectionId);
        }
        // pageIndex and score follow sectionId at positions 6 and 7, matching ordinals 5 and 6.
        stmt.bindLong(6, entity.pageIndex);
        stmt.bindLong(7, entity.score);
 
        String scoreDetail = entity.scoreDetail;
        if (scoreDetail != null) {
            stmt.bindString(8, scoreDetail);
        }
 
        String wordDetail = entity.wordDetail;
        if (wordDetail != null) {
            stmt.bindString(9, wordDetail);
        }
        // The three remaining int values go to positions 10 to 12, in CREATE TABLE order.
        stmt.bindLong(10, entity.integrity);
        stmt.bindLong(11, entity.fluencyOverall);
        stmt.bindLong(12, entity.accuracy);
 
        String localpath = entity.localpath;
        if (localpath != null) {
            stmt.bindString(13, localpath);
        }
        // time is the one value read through its getter here, while readEntity assigns the field
        // directly.
        stmt.bindLong(14, entity.getTime());
    }

    /**
     * Same fourteen bindings for a plain SQLiteStatement; a column change must be repeated in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReciteEvaluationInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.trackId);
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String bookId = entity.bookId;
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
 
        String sectionId = entity.sectionId;
        if (sectionId != null) {
            stmt.bindString(5, sectionId);
        }
        stmt.bindLong(6, entity.pageIndex);
        stmt.bindLong(7, entity.score);
 
        String scoreDetail = entity.scoreDetail;
        if (scoreDetail != null) {
            stmt.bindString(8, scoreDetail);
        }
 
        String wordDetail = entity.wordDetail;
        if (wordDetail != null) {
            stmt.bindString(9, wordDetail);
        }
        stmt.bindLong(10, entity.integrity);
        stmt.bindLong(11, entity.fluencyOverall);
        stmt.bindLong(12, entity.accuracy);
 
        String localpath = entity.localpath;
        if (localpath != null) {
            stmt.bindString(13, localpath);
        }
        stmt.bindLong(14, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at offset + 0, so a result that places other columns before this entity's
        // passes their count as offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReciteEvaluationInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below, so the mapping exists
        // only once.
        ReciteEvaluationInfo entity = new ReciteEvaluationInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReciteEvaluationInfo entity, int offset) {
        // Only _id and the TEXT columns are checked with isNull, while the NOT NULL columns are
        // read directly. With offset 0, WORD_DETAIL is column 8 and TIME is column 13.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.trackId = cursor.getInt(offset + 1);
        entity.userId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.bookId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.sectionId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.pageIndex = cursor.getInt(offset + 5);
        entity.score = cursor.getInt(offset + 6);
        entity.scoreDetail = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.wordDetail = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.integrity = cursor.getInt(offset + 9);
        entity.fluencyOverall = cursor.getInt(offset + 10);
        entity.accuracy = cursor.getInt(offset + 11);
        entity.localpath = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.time = cursor.getLong(offset + 13);
     }

    @Override
    protected final Long updateKeyAfterInsert(ReciteEvaluationInfo entity, long rowId) {
        // Writes the inserted rowid back so the same object can later be updated or deleted by
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ReciteEvaluationInfo entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReciteEvaluationInfo entity) {
        // entity must be non-null, unlike in getKey. A null id means no row has been assigned.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
