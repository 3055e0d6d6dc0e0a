/*
 * Handles CurrentUserProfile persistence against CURRENT_USER_PROFILE, where the entity's only
 * mapped field is the Long id kept in "_id". Its static methods create and remove the table for
 * DaoMaster. The instance overrides let AbstractDao bind that id into statements, read it back
 * from cursors, and fill it in after an insert. Mapping any further field needs a matching
 * Property, DDL column, bind index and cursor offset here.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.CurrentUserProfile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CURRENT_USER_PROFILE".
*/
public class CurrentUserProfileDao extends AbstractDao<CurrentUserProfile, Long> {

    public static final String TABLENAME = "CURRENT_USER_PROFILE";

    /**
     * Properties of entity CurrentUserProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property constants like this one feed QueryBuilder conditions; for example,
         * Properties.Id.eq(5) filters on the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CurrentUserProfileDao(DaoConfig config) {
        super(config);
    }

    public CurrentUserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENT_USER_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENT_USER_PROFILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrentUserProfile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrentUserProfile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The isNull check is needed because getLong cannot express SQL
        // NULL, and without it a missing key could come back as a numeric value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurrentUserProfile readEntity(Cursor cursor, int offset) {
        CurrentUserProfile entity = new CurrentUserProfile();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CurrentUserProfile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(CurrentUserProfile entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CurrentUserProfile entity) {
        // Returns null both for a null entity and for an entity that has no id yet, so a caller
        // cannot tell those two cases apart from the result.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurrentUserProfile entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the key can be set on this entity, so inserts
        // write the rowid back into the object.
        return true;
    }
    
}
