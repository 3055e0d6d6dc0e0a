/*
 * Maps ReadFinishRecodeEntity objects to the READ_FINISH_RECODE_ENTITY table, which holds only an
 * _id column. The schema methods create and drop the table. bindValues writes the id into a
 * statement, readEntity reads it back from a cursor, and updateKeyAfterInsert stores the row ID
 * SQLite assigns.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ReadFinishRecodeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_FINISH_RECODE_ENTITY".
*/
public class ReadFinishRecodeEntityDao extends AbstractDao<ReadFinishRecodeEntity, Long> {

    public static final String TABLENAME = "READ_FINISH_RECODE_ENTITY";

    /**
     * Properties of entity ReadFinishRecodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ReadFinishRecodeEntityDao(DaoConfig config) {
        super(config);
    }

    public ReadFinishRecodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no other column, so a row carries nothing but its key. IF NOT EXISTS is
        // added only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_FINISH_RECODE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_FINISH_RECODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadFinishRecodeEntity entity) {
        // Clearing first means a null id is inserted as NULL, which SQLite replaces with a fresh
        // rowid because _id is INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadFinishRecodeEntity entity) {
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
    public ReadFinishRecodeEntity readEntity(Cursor cursor, int offset) {
        // The entity is built empty and filled by the overload below, which keeps the single
        // column mapping in one place.
        ReadFinishRecodeEntity entity = new ReadFinishRecodeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadFinishRecodeEntity entity, int offset) {
        // Column offset + 0 is _id, and a NULL there yields a null id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadFinishRecodeEntity entity, long rowId) {
        // Writing the new row ID back lets later updates or deletes of the same object find its
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadFinishRecodeEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadFinishRecodeEntity entity) {
        // Unlike getKey, this needs a non-null entity. A null id means no row has been assigned
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
