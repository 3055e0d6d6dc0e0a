/*
 * Persists SubDownloadTaskInfo entities for greenDAO in a table that holds nothing but the
 * entity's Long id. bindValues writes that id, readEntity and readKey read it back from the
 * cursor, and updateKeyAfterInsert stores the generated row id on the entity once an insert
 * succeeds. Only the id is written, so nothing else on the entity is kept through a round trip to
 * the database.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.SubDownloadTaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SUB_DOWNLOAD_TASK_INFO".
*/
public class SubDownloadTaskInfoDao extends AbstractDao<SubDownloadTaskInfo, Long> {

    public static final String TABLENAME = "SUB_DOWNLOAD_TASK_INFO";

    /**
     * Properties of entity SubDownloadTaskInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SubDownloadTaskInfoDao(DaoConfig config) {
        super(config);
    }

    public SubDownloadTaskInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid, so SQLite fills it in when the insert binds no
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_DOWNLOAD_TASK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_DOWNLOAD_TASK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubDownloadTaskInfo entity) {
        // Clearing first means a null id below binds as NULL instead of a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubDownloadTaskInfo entity) {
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

    /**
     * Builds a fresh entity and fills it through the three-argument readEntity, so column reading
     * lives in one place.
     */
    @Override
    public SubDownloadTaskInfo readEntity(Cursor cursor, int offset) {
        SubDownloadTaskInfo entity = new SubDownloadTaskInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubDownloadTaskInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /**
     * rowId is the value SQLite assigned, for example 42 for the 42nd insert into a fresh table
     * with no deletions; setting it here keeps the in-memory entity and its row in step.
     */
    @Override
    protected final Long updateKeyAfterInsert(SubDownloadTaskInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(SubDownloadTaskInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubDownloadTaskInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
