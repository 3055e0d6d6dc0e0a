/*
 * Maps ReadRecodeEntity objects to READ_RECODE_ENTITY rows with the columns _id, USERID, BOOKID
 * and AUDIOID, all of them nullable, reading and writing the entity's fields directly. bindValues
 * copies the fields into 1-based statement positions. readEntity copies cursor columns starting at
 * offset back into the fields, and updateKeyAfterInsert stores the assigned row ID. The Properties
 * ordinals, the bind positions and the cursor offsets all follow the same order.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ReadRecodeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_RECODE_ENTITY".
*/
public class ReadRecodeEntityDao extends AbstractDao<ReadRecodeEntity, Long> {

    public static final String TABLENAME = "READ_RECODE_ENTITY";

    /**
     * Properties of entity ReadRecodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor offsets from the entity's first column; bind positions
         * are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Bookid = new Property(2, String.class, "bookid", false, "BOOKID");
        public final static Property Audioid = new Property(3, String.class, "audioid", false, "AUDIOID");
    }

    public ReadRecodeEntityDao(DaoConfig config) {
        super(config);
    }

    public ReadRecodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, so a row may hold NULL in any of the three text columns. No
        // index is created.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_RECODE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERID\" TEXT," + // 1: userid
                "\"BOOKID\" TEXT," + // 2: bookid
                "\"AUDIOID\" TEXT);"); // 3: audioid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_RECODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadRecodeEntity entity) {
        // Cleared bindings default to NULL, so each null field below is stored as NULL rather than
        // as a value left over from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        // With id null, SQLite picks the rowid for _id on insert.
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
 
        String audioid = entity.audioid;
        if (audioid != null) {
            stmt.bindString(4, audioid);
        }
    }

    /**
     * Identical mapping for a plain SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadRecodeEntity entity) {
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
 
        String audioid = entity.audioid;
        if (audioid != null) {
            stmt.bindString(4, audioid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadRecodeEntity readEntity(Cursor cursor, int offset) {
        // Delegates to the filling overload so that the column mapping is written only once.
        ReadRecodeEntity entity = new ReadRecodeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadRecodeEntity entity, int offset) {
        // Every column is nullable, so each read checks isNull. With offset 2, AUDIOID comes from
        // cursor column 5.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bookid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.audioid = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadRecodeEntity entity, long rowId) {
        // Stores the rowid from the insert so the object can be updated or deleted by key
        // afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ReadRecodeEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadRecodeEntity entity) {
        // Requires a non-null entity, unlike getKey. False means no row has been assigned yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
