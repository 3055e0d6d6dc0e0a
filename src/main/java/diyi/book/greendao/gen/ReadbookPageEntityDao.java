/*
 * Maps ReadbookPageEntity objects to READBOOK_PAGE_ENTITY rows, which are keyed by the BOOKID text
 * column instead of a numeric rowid and hold a user id and two int values per book. bindValues
 * writes an entity into a statement and readEntity reads a cursor row back, both in the order
 * BOOKID, USERID, PAGENUM, CHAPTERID. Because the key is a string, the caller supplies it and
 * nothing is written back after an insert. Each book id identifies at most one row.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ReadbookPageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READBOOK_PAGE_ENTITY".
*/
public class ReadbookPageEntityDao extends AbstractDao<ReadbookPageEntity, String> {

    public static final String TABLENAME = "READBOOK_PAGE_ENTITY";

    /**
     * Properties of entity ReadbookPageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes bookid the primary key, and its column is BOOKID rather than _id.
         */
        public final static Property Bookid = new Property(0, String.class, "bookid", true, "BOOKID");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Pagenum = new Property(2, int.class, "pagenum", false, "PAGENUM");
        public final static Property Chapterid = new Property(3, int.class, "chapterid", false, "CHAPTERID");
    }

    public ReadbookPageEntityDao(DaoConfig config) {
        super(config);
    }

    public ReadbookPageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOKID is TEXT PRIMARY KEY NOT NULL. An insert with a null bookid is therefore rejected,
        // and a second row with the same bookid conflicts with the first.
        db.execSQL("CREATE TABLE " + constraint + "\"READBOOK_PAGE_ENTITY\" (" + //
                "\"BOOKID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"USERID\" TEXT," + // 1: userid
                "\"PAGENUM\" INTEGER NOT NULL ," + // 2: pagenum
                "\"CHAPTERID\" INTEGER NOT NULL);"); // 3: chapterid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READBOOK_PAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadbookPageEntity entity) {
        // Cleared bindings stay NULL for any skipped field; for bookid, that NULL runs into the
        // NOT NULL constraint.
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        // pagenum and chapterid are ints bound with bindLong, matching the NOT NULL INTEGER
        // columns.
        stmt.bindLong(3, entity.getPagenum());
        stmt.bindLong(4, entity.getChapterid());
    }

    /**
     * Same bindings for a plain SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadbookPageEntity entity) {
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getPagenum());
        stmt.bindLong(4, entity.getChapterid());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string from the entity's first column at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ReadbookPageEntity readEntity(Cursor cursor, int offset) {
        ReadbookPageEntity entity = new ReadbookPageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadbookPageEntity entity, int offset) {
        entity.setBookid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPagenum(cursor.getInt(offset + 2));
        entity.setChapterid(cursor.getInt(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(ReadbookPageEntity entity, long rowId) {
        // rowId is ignored here. The key is the bookid the caller set, which is returned
        // unchanged.
        return entity.getBookid();
    }

    @Override
    public String getKey(ReadbookPageEntity entity) {
        if(entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadbookPageEntity entity) {
        // A null bookid means the entity has no key. The entity itself must be non-null here.
        return entity.getBookid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
