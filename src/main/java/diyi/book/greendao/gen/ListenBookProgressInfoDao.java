/*
 * Maps ListenBookProgressInfo objects to a nine-column SQLite table and back, keyed by a Long row
 * id. bindValues writes fields into statement parameters, and readEntity reads them back, in the
 * column order fixed by Properties and createTable. A boolean finished flag is stored as INTEGER 1
 * or 0. createTable also adds two separate unique indexes, which limit the table to one row per
 * book id and one row per user id. After an insert, the row id is written back into the entity.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ListenBookProgressInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LISTEN_BOOK_PROGRESS_INFO".
*/
public class ListenBookProgressInfoDao extends AbstractDao<ListenBookProgressInfo, Long> {

    public static final String TABLENAME = "LISTEN_BOOK_PROGRESS_INFO";

    /**
     * Properties of entity ListenBookProgressInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        /**
         * Ordinals 0 to 8 match the cursor offsets, and each is one less than its bind index; e.g.
         * Position, ordinal 4, is bound at 5 and read with getLong at offset + 4.
         */
        public final static Property SelectionId = new Property(2, int.class, "selectionId", false, "SELECTION_ID");
        public final static Property ControlId = new Property(3, int.class, "controlId", false, "CONTROL_ID");
        public final static Property Position = new Property(4, long.class, "position", false, "POSITION");
        public final static Property Progress = new Property(5, int.class, "progress", false, "PROGRESS");
        public final static Property Mp3Url = new Property(6, String.class, "mp3Url", false, "MP3_URL");
        public final static Property User_id = new Property(7, String.class, "user_id", false, "USER_ID");
        /**
         * boolean has no SQLite type of its own, so this column is an INTEGER holding 1 or 0.
         */
        public final static Property IsListenFinish = new Property(8, boolean.class, "isListenFinish", false, "IS_LISTEN_FINISH");
    }

    public ListenBookProgressInfoDao(DaoConfig config) {
        super(config);
    }

    public ListenBookProgressInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same constraint string is applied to both index statements below, so a call with
        // ifNotExists also skips indexes that already exist.
        db.execSQL("CREATE TABLE " + constraint + "\"LISTEN_BOOK_PROGRESS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"SELECTION_ID\" INTEGER NOT NULL ," + // 2: selectionId
                "\"CONTROL_ID\" INTEGER NOT NULL ," + // 3: controlId
                "\"POSITION\" INTEGER NOT NULL ," + // 4: position
                "\"PROGRESS\" INTEGER NOT NULL ," + // 5: progress
                "\"MP3_URL\" TEXT," + // 6: mp3Url
                "\"USER_ID\" TEXT," + // 7: user_id
                "\"IS_LISTEN_FINISH\" INTEGER NOT NULL);"); // 8: isListenFinish
        // With a unique index on BOOK_ID alone, SQLite rejects a second row with the same book id.
        // Rows whose BOOK_ID is NULL do not collide, because SQLite treats NULLs as distinct in
        // unique indexes.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LISTEN_BOOK_PROGRESS_INFO_BOOK_ID ON \"LISTEN_BOOK_PROGRESS_INFO\"" +
                " (\"BOOK_ID\" ASC);");
        // This index is separate from the BOOK_ID index, not combined with it, so two rows with
        // the same USER_ID are rejected even when their book ids differ.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LISTEN_BOOK_PROGRESS_INFO_USER_ID ON \"LISTEN_BOOK_PROGRESS_INFO\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes both of its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LISTEN_BOOK_PROGRESS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ListenBookProgressInfo entity) {
        // Clearing first makes a null bookId, mp3Url or user_id bind as SQL NULL instead of as a
        // value from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getSelectionId());
        stmt.bindLong(4, entity.getControlId());
        stmt.bindLong(5, entity.getPosition());
        stmt.bindLong(6, entity.getProgress());
 
        String mp3Url = entity.getMp3Url();
        if (mp3Url != null) {
            stmt.bindString(7, mp3Url);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
        // true is stored as 1 and false as 0, matching the NOT NULL INTEGER column.
        stmt.bindLong(9, entity.getIsListenFinish() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ListenBookProgressInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getSelectionId());
        stmt.bindLong(4, entity.getControlId());
        stmt.bindLong(5, entity.getPosition());
        stmt.bindLong(6, entity.getProgress());
 
        String mp3Url = entity.getMp3Url();
        if (mp3Url != null) {
            stmt.bindString(7, mp3Url);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(8, user_id);
        }
        stmt.bindLong(9, entity.getIsListenFinish() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 4, the id is read from column 4 and bookId from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ListenBookProgressInfo readEntity(Cursor cursor, int offset) {
        ListenBookProgressInfo entity = new ListenBookProgressInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ListenBookProgressInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelectionId(cursor.getInt(offset + 2));
        entity.setControlId(cursor.getInt(offset + 3));
        entity.setPosition(cursor.getLong(offset + 4));
        entity.setProgress(cursor.getInt(offset + 5));
        entity.setMp3Url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads back as true.
        entity.setIsListenFinish(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ListenBookProgressInfo entity, long rowId) {
        // The SQLite row id of the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ListenBookProgressInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ListenBookProgressInfo entity) {
        // This dereferences entity, so a null argument throws, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
