/*
 * Persists AlertTodayNumber rows in ALERT_TODAY_NUMBER, keyed by a text ID, with a required
 * integer TODAY_COUNT and an optional text DATE. Writes go through bindValues, which fills
 * parameters 1 to 3 in column order. Reads go through readEntity, which takes the same columns
 * from offset, offset + 1 and offset + 2. Because the key is text, the SQLite row id returned by
 * an insert is ignored, and the entity's own id stays its key.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.AlertTodayNumber;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALERT_TODAY_NUMBER".
*/
public class AlertTodayNumberDao extends AbstractDao<AlertTodayNumber, String> {

    public static final String TABLENAME = "ALERT_TODAY_NUMBER";

    /**
     * Properties of entity AlertTodayNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Ordinals 0 to 2 must match both the CREATE TABLE column order and the positions used in
         * bindValues and readEntity.
         */
        public final static Property Today_count = new Property(1, int.class, "today_count", false, "TODAY_COUNT");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
    }

    public AlertTodayNumberDao(DaoConfig config) {
        super(config);
    }

    public AlertTodayNumberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so an entity with a null id leaves parameter 1 NULL and
        // its insert is refused by the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"ALERT_TODAY_NUMBER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TODAY_COUNT\" INTEGER NOT NULL ," + // 1: today_count
                "\"DATE\" TEXT);"); // 2: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALERT_TODAY_NUMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlertTodayNumber entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // today_count is a primitive int, so it is always bound; a count of 0 is stored as 0,
        // never as NULL.
        stmt.bindLong(2, entity.getToday_count());
 
        String date = entity.getDate();
        if (date != null) {
            // A null date leaves parameter 3 NULL, which the DATE column allows.
            stmt.bindString(3, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlertTodayNumber entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getToday_count());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text, matching the String key type of this DAO.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AlertTodayNumber readEntity(Cursor cursor, int offset) {
        AlertTodayNumber entity = new AlertTodayNumber();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlertTodayNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // getInt is read without a null check; the NOT NULL column keeps a value there.
        entity.setToday_count(cursor.getInt(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(AlertTodayNumber entity, long rowId) {
        // rowId is not used: the key is the text id the caller set before inserting.
        return entity.getId();
    }

    @Override
    public String getKey(AlertTodayNumber entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlertTodayNumber entity) {
        // A null id counts as no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
