/*
 * Maps ReadTimeEntity objects to READ_TIME_ENTITY rows, reading and writing the entity's fields
 * directly. Each row holds a user id, a book id, two long time values and a date string.
 * bindValues fills a statement for insert or update, readEntity fills an entity from a cursor row,
 * and updateKeyAfterInsert records the row ID SQLite assigns. All of them rely on one column
 * order, _id, USERID, BOOKID, STARTTIME, ENDTIME, DATE, which the Properties ordinals share.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ReadTimeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_TIME_ENTITY".
*/
public class ReadTimeEntityDao extends AbstractDao<ReadTimeEntity, Long> {

    public static final String TABLENAME = "READ_TIME_ENTITY";

    /**
     * Properties of entity ReadTimeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Bookid = new Property(2, String.class, "bookid", false, "BOOKID");
        /**
         * starttime and endtime are primitive longs, so their columns are NOT NULL and always hold
         * a value, which is 0 if the field was never set.
         */
        public final static Property Starttime = new Property(3, long.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(4, long.class, "endtime", false, "ENDTIME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
    }

    public ReadTimeEntityDao(DaoConfig config) {
        super(config);
    }

    public ReadTimeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_TIME_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" TEXT," + // 1: userid
                "\"BOOKID\" TEXT," + // 2: bookid
                "\"STARTTIME\" INTEGER NOT NULL ," + // 3: starttime
                "\"ENDTIME\" INTEGER NOT NULL ," + // 4: endtime
                "\"DATE\" TEXT);"); // 5: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_TIME_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadTimeEntity entity) {
        // Clearing first makes every skipped nullable field go in as NULL instead of a value from
        // the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves _id NULL, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userid = entity.userid;
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String bookid = entity.bookid;
        if (bookid != null) {
            stmt.bindString(3, bookid);
        }
        // The two times are bound unconditionally at positions 4 and 5, since primitives cannot be
        // null.
        stmt.bindLong(4, entity.starttime);
        stmt.bindLong(5, entity.endtime);
 
        String date = entity.date;
        if (date != null) {
            stmt.bindString(6, date);
        }
    }

    /**
     * Same bindings for a plain SQLiteStatement; a column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadTimeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userid = entity.userid;
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String bookid = entity.bookid;
        if (bookid != null) {
            stmt.bindString(3, bookid);
        }
        stmt.bindLong(4, entity.starttime);
        stmt.bindLong(5, entity.endtime);
 
        String date = entity.date;
        if (date != null) {
            stmt.bindString(6, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of _id within the row, which lets the entity be read from a wider
        // result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadTimeEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below, so the mapping is
        // written only once.
        ReadTimeEntity entity = new ReadTimeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadTimeEntity entity, int offset) {
        // Nullable columns pass through isNull so that NULL becomes null. With offset 0, STARTTIME
        // is column 3 and DATE is column 5.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bookid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.starttime = cursor.getLong(offset + 3);
        entity.endtime = cursor.getLong(offset + 4);
        entity.date = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadTimeEntity entity, long rowId) {
        // Writing back the new rowid gives the object a key for later update or delete calls.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ReadTimeEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadTimeEntity entity) {
        // entity must not be null here, unlike in getKey.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
