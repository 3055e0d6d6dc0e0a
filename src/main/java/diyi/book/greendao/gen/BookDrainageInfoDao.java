/*
 * Persists BookDrainageInfo in BOOK_DRAINAGE_INFO, keyed by the text book id, with a list of
 * DrainageDetail items held in one TEXT column. The DAO's converter turns the list into a string
 * on write and turns the string back into a list on read, so the stored text is whatever that
 * converter produces. A null list is written as NULL, and a NULL column reads back as null without
 * calling the converter. Since the key is text, an insert keeps the entity's book id as its key
 * and ignores the row id.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.BookDrainageInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_DRAINAGE_INFO".
*/
public class BookDrainageInfoDao extends AbstractDao<BookDrainageInfo, String> {

    public static final String TABLENAME = "BOOK_DRAINAGE_INFO";

    /**
     * Properties of entity BookDrainageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Bookid = new Property(0, String.class, "bookid", true, "BOOKID");
        /**
         * The property is typed String because it describes the database column; the entity field
         * itself holds a List of DrainageDetail.
         */
        public final static Property Diyi_app_drainage = new Property(1, String.class, "diyi_app_drainage", false, "DIYI_APP_DRAINAGE");
    }

    /**
     * One converter instance serves both directions, bindValues and readEntity.
     */
    private final BookDrainageInfo.DrainageDetailConverter diyi_app_drainageConverter = new BookDrainageInfo.DrainageDetailConverter();

    public BookDrainageInfoDao(DaoConfig config) {
        super(config);
    }

    public BookDrainageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOKID is TEXT PRIMARY KEY NOT NULL, so every stored entity needs a non-null book id.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_DRAINAGE_INFO\" (" + //
                "\"BOOKID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"DIYI_APP_DRAINAGE\" TEXT);"); // 1: diyi_app_drainage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_DRAINAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDrainageInfo entity) {
        // Clearing first makes a skipped list parameter NULL instead of the previous entity's
        // text.
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
 
        // The converter is called only for a non-null list; an empty list is still passed to it
        // and stored as whatever text it returns.
        List<BookDrainageInfo.DrainageDetail> diyi_app_drainage = entity.getDiyi_app_drainage();
        if (diyi_app_drainage != null) {
            stmt.bindString(2, diyi_app_drainageConverter.convertToDatabaseValue(diyi_app_drainage));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDrainageInfo entity) {
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
 
        List<BookDrainageInfo.DrainageDetail> diyi_app_drainage = entity.getDiyi_app_drainage();
        if (diyi_app_drainage != null) {
            stmt.bindString(2, diyi_app_drainageConverter.convertToDatabaseValue(diyi_app_drainage));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookDrainageInfo readEntity(Cursor cursor, int offset) {
        BookDrainageInfo entity = new BookDrainageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookDrainageInfo entity, int offset) {
        entity.setBookid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // The NULL check runs before the converter, so this path never hands it a null string.
        entity.setDiyi_app_drainage(cursor.isNull(offset + 1) ? null : diyi_app_drainageConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }

    @Override
    protected final String updateKeyAfterInsert(BookDrainageInfo entity, long rowId) {
        // The row id is not used: the key is the book id that was already in the entity.
        return entity.getBookid();
    }

    @Override
    public String getKey(BookDrainageInfo entity) {
        if(entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookDrainageInfo entity) {
        // A null book id counts as no key.
        return entity.getBookid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
