/*
 * Maps RecordUserBookList entities to one SQLite table for greenDAO, keyed by a userId string the
 * caller supplies, with the list of book records flattened into one TEXT column by
 * RemoveBookInfoConverter. bindValues writes userId and the converted string as parameters 1 and
 * 2, and readEntity reads the columns back and runs the converter the other way. createTable must
 * have run before any DAO call reaches the table.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.RecordUserBookList;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECORD_USER_BOOK_LIST".
*/
public class RecordUserBookListDao extends AbstractDao<RecordUserBookList, String> {

    public static final String TABLENAME = "RECORD_USER_BOOK_LIST";

    /**
     * Properties of entity RecordUserBookList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order in createTable and the offset + 0 and offset + 1
         * reads in readEntity, so a new column must change all three together.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Books = new Property(1, String.class, "books", false, "BOOKS");
    }

    private final RecordUserBookList.RemoveBookInfoConverter booksConverter = new RecordUserBookList.RemoveBookInfoConverter();

    public RecordUserBookListDao(DaoConfig config) {
        super(config);
    }

    public RecordUserBookListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_USER_BOOK_LIST\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"BOOKS\" TEXT);"); // 1: books
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_USER_BOOK_LIST\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first makes any field skipped below bind as NULL rather than keep a value from an
     * earlier use of the statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordUserBookList entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // A null userId leaves parameter 1 NULL, which the NOT NULL key column rejects on insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        List<RecordUserBookList.RecordBookInfo> books = entity.getBooks();
        // A null list stores NULL, which readEntity maps back to null without calling the
        // converter.
        if (books != null) {
            stmt.bindString(2, booksConverter.convertToDatabaseValue(books));
        }
    }

    /**
     * Same bindings as the overload above, for the Android statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordUserBookList entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        List<RecordUserBookList.RecordBookInfo> books = entity.getBooks();
        if (books != null) {
            stmt.bindString(2, booksConverter.convertToDatabaseValue(books));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecordUserBookList readEntity(Cursor cursor, int offset) {
        RecordUserBookList entity = new RecordUserBookList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset lets the entity be read from inside a wider row: with offset 3, USER_ID comes from
     * column 3 and BOOKS from column 4.
     */
    @Override
    public void readEntity(Cursor cursor, RecordUserBookList entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBooks(cursor.isNull(offset + 1) ? null : booksConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }

    /**
     * rowId is ignored, since the key is the text userId already on the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(RecordUserBookList entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    public String getKey(RecordUserBookList entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordUserBookList entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
