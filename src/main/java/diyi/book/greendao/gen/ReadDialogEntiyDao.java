/*
 * Maps ReadDialogEntiy objects to rows of the READ_DIALOG_ENTIY table and back for the greenDAO
 * AbstractDao base class. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity into a statement, and the readEntity methods copy a cursor row back.
 * Every method relies on one column order, _id, USER_ID, TYPE, DATA, TIME, which the Properties
 * ordinals, the 1-based bind positions and the 0-based cursor offsets all follow, so a column
 * change must be made in all of them together.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ReadDialogEntiy;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "READ_DIALOG_ENTIY".
*/
public class ReadDialogEntiyDao extends AbstractDao<ReadDialogEntiy, Long> {

    public static final String TABLENAME = "READ_DIALOG_ENTIY";

    /**
     * Properties of entity ReadDialogEntiy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark id as the primary key stored in _id. Each ordinal
         * equals the column's cursor offset from the entity's first column, and its bind position
         * is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }

    public ReadDialogEntiyDao(DaoConfig config) {
        super(config);
    }

    public ReadDialogEntiyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so a repeated call with
        // ifNotExists true fails on neither.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_DIALOG_ENTIY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"DATA\" TEXT," + // 3: data
                "\"TIME\" INTEGER NOT NULL);"); // 4: time
        db.execSQL("CREATE INDEX " + constraint + "IDX_READ_DIALOG_ENTIY_USER_ID ON \"READ_DIALOG_ENTIY\"" +
                " (\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_DIALOG_ENTIY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadDialogEntiy entity) {
        // The statement is reused across entities, so old bindings are cleared first. A nullable
        // field skipped below is then stored as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, and because _id is INTEGER PRIMARY KEY, SQLite assigns the
        // next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getType());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
        stmt.bindLong(5, entity.getTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
     * two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadDialogEntiy entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getType());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadDialogEntiy readEntity(Cursor cursor, int offset) {
        ReadDialogEntiy entity = new ReadDialogEntiy();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadDialogEntiy entity, int offset) {
        // Nullable columns go through isNull so that NULL becomes null, while TYPE and TIME are
        // NOT NULL and are read directly. With offset 3, DATA is read from cursor column 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadDialogEntiy entity, long rowId) {
        // Writes the row ID SQLite produced back into the entity, so the same object has a key for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadDialogEntiy entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadDialogEntiy entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
