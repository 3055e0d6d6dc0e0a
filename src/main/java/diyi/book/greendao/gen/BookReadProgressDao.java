/*
 * Maps BookReadProgress entities, whose only mapped field is a nullable Long id, to the
 * single-column BOOK_READ_PROGRESS table through greenDAO's AbstractDao. DaoMaster calls the
 * static createTable and dropTable when it builds or resets the schema. The instance methods are
 * callbacks the base class drives: bindValues fills insert and update statements, readKey and
 * readEntity turn cursor rows back into keys and objects, and updateKeyAfterInsert writes the new
 * row id into the entity. Three numbers must agree for the id column: its Properties ordinal, its
 * bind index minus one, and its cursor offset.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.BookReadProgress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_READ_PROGRESS".
*/
public class BookReadProgressDao extends AbstractDao<BookReadProgress, Long> {

    public static final String TABLENAME = "BOOK_READ_PROGRESS";

    /**
     * Properties of entity BookReadProgress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 makes this the first column, read at cursor offset+0 and bound at statement
         * index 1; the true flag marks it as the primary key stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public BookReadProgressDao(DaoConfig config) {
        super(config);
    }

    public BookReadProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid alias, so when an insert supplies NULL for
        // the id, SQLite picks the key itself.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_READ_PROGRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_READ_PROGRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookReadProgress entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound after clearBindings, so NULL is inserted and SQLite
        // assigns the next rowid, which updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookReadProgress entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookReadProgress readEntity(Cursor cursor, int offset) {
        BookReadProgress entity = new BookReadProgress();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookReadProgress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(BookReadProgress entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookReadProgress entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookReadProgress entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
