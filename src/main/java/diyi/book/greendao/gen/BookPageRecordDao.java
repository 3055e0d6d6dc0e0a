/*
 * Maps BookPageRecord to BOOK_PAGE_RECORD: a Long _id key, user id, book id and section id as
 * nullable text, a required page number and a required upload flag. Unlike the other DAOs here, it
 * reads and writes most entity values through fields directly. Binding uses getters only for the
 * section id and page id, and reading uses a setter only for the upload flag. Parameters 1 to 6
 * and cursor offsets 0 to 5 follow the Properties ordinals, and an insert writes SQLite's row id
 * into entity.id.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.BookPageRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_PAGE_RECORD".
*/
public class BookPageRecordDao extends AbstractDao<BookPageRecord, Long> {

    public static final String TABLENAME = "BOOK_PAGE_RECORD";

    /**
     * Properties of entity BookPageRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Bookid = new Property(2, String.class, "bookid", false, "BOOKID");
        public final static Property Section_id = new Property(3, String.class, "section_id", false, "SECTION_ID");
        public final static Property Page_id = new Property(4, int.class, "page_id", false, "PAGE_ID");
        /**
         * The upload flag is a boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Upload = new Property(5, boolean.class, "upload", false, "UPLOAD");
    }

    public BookPageRecordDao(DaoConfig config) {
        super(config);
    }

    public BookPageRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may give a later row the id
        // of a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_PAGE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"BOOKID\" TEXT," + // 2: bookid
                "\"SECTION_ID\" TEXT," + // 3: section_id
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 4: page_id
                "\"UPLOAD\" INTEGER NOT NULL);"); // 5: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_PAGE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookPageRecord entity) {
        // Clearing keeps skipped nullable parameters from holding values bound for an earlier
        // record.
        stmt.clearBindings();
 
        // id, uid and bookid are read from the entity's fields rather than through getters.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String bookid = entity.bookid;
        if (bookid != null) {
            stmt.bindString(3, bookid);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(4, section_id);
        }
        // The page id is a primitive int and always bound, which satisfies the NOT NULL column.
        stmt.bindLong(5, entity.getPage_id());
        // Example: upload true is stored as 1, false as 0.
        stmt.bindLong(6, entity.upload ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookPageRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String bookid = entity.bookid;
        if (bookid != null) {
            stmt.bindString(3, bookid);
        }
 
        String section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindString(4, section_id);
        }
        stmt.bindLong(5, entity.getPage_id());
        stmt.bindLong(6, entity.upload ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookPageRecord readEntity(Cursor cursor, int offset) {
        BookPageRecord entity = new BookPageRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookPageRecord entity, int offset) {
        // Fields are assigned directly here, so any logic a setter might have runs only for
        // upload.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bookid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.section_id = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // page_id is read without a null check; its NOT NULL column keeps a value there.
        entity.page_id = cursor.getInt(offset + 4);
        // Any nonzero stored value sets upload to true.
        entity.setUpload(cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(BookPageRecord entity, long rowId) {
        // Example: a record inserted as row 15 gets entity.id 15, and 15 is returned as its key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(BookPageRecord entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookPageRecord entity) {
        // The key field is read directly; null means the record has not been inserted.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
