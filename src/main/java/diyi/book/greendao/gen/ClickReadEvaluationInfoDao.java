/*
 * Stores ClickReadEvaluationInfo rows, each holding nothing but an optional Long id, in
 * CLICK_READ_EVALUATION_INFO. Writes flow from the entity through bindValues into statement index
 * 1. Reads flow from cursor column offset through readEntity into setId. Each insert ends in
 * updateKeyAfterInsert, which stamps the generated rowid onto the same object so later updates and
 * deletes can find its row. DaoMaster.createAllTables and dropAllTables invoke the static DDL
 * helpers.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.ClickReadEvaluationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLICK_READ_EVALUATION_INFO".
*/
public class ClickReadEvaluationInfoDao extends AbstractDao<ClickReadEvaluationInfo, Long> {

    public static final String TABLENAME = "CLICK_READ_EVALUATION_INFO";

    /**
     * Properties of entity ClickReadEvaluationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ClickReadEvaluationInfoDao(DaoConfig config) {
        super(config);
    }

    public ClickReadEvaluationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLICK_READ_EVALUATION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error; DevOpenHelper depends on
        // this when it clears the schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLICK_READ_EVALUATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClickReadEvaluationInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClickReadEvaluationInfo entity) {
        // This overload binds the same value as the DatabaseStatement overload, but into a raw
        // Android SQLiteStatement; the two must change together, or the two statement paths would
        // write different values.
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
    public ClickReadEvaluationInfo readEntity(Cursor cursor, int offset) {
        // Creates a fresh instance with the no-argument constructor, then delegates to the
        // three-argument readEntity so that both share one column mapping.
        ClickReadEvaluationInfo entity = new ClickReadEvaluationInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClickReadEvaluationInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClickReadEvaluationInfo entity, long rowId) {
        // rowId is the value SQLite returned from the insert. For example, inserting with a null
        // id into an empty table yields 1, which is stored in the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClickReadEvaluationInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClickReadEvaluationInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
