/*
 * Maps DyBookStatusInfo objects to rows of a five-column SQLite table and back, keyed by a Long
 * row id. bindValues copies entity fields into statement parameters in column order, and
 * readEntity copies cursor columns back into fields. Both directions rely on the same positions,
 * fixed by Properties and createTable. The trackClick string list is kept in one TEXT column
 * through a shared converter. After an insert, the new row id is written back into the entity.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.DyBookStatusInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DY_BOOK_STATUS_INFO".
*/
public class DyBookStatusInfoDao extends AbstractDao<DyBookStatusInfo, Long> {

    public static final String TABLENAME = "DY_BOOK_STATUS_INFO";

    /**
     * Properties of entity DyBookStatusInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the cursor offset used in readEntity and be one less than the
         * bind index; e.g. Userid, ordinal 3, is bound at index 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "BOOKID");
        public final static Property Page_id = new Property(2, String.class, "page_id", false, "PAGE_ID");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property TrackClick = new Property(4, String.class, "trackClick", false, "TRACK_CLICK");
    }

    /**
     * One converter instance serves every entity in both directions, and it is never handed null,
     * because both bindValues and readEntity check for null first.
     */
    private final DyBookStatusInfo.StringListConverter trackClickConverter = new DyBookStatusInfo.StringListConverter();

    public DyBookStatusInfoDao(DaoConfig config) {
        super(config);
    }

    public DyBookStatusInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable here. A "_id" INTEGER PRIMARY KEY column aliases SQLite's
        // rowid, so an insert with no bound id gets a new number from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"DY_BOOK_STATUS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKID\" TEXT," + // 1: bookid
                "\"PAGE_ID\" TEXT," + // 2: page_id
                "\"USERID\" TEXT," + // 3: userid
                "\"TRACK_CLICK\" TEXT);"); // 4: trackClick
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DY_BOOK_STATUS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DyBookStatusInfo entity) {
        // Clearing first leaves the parameter of any null field as SQL NULL, instead of a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.bookid;
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
 
        String page_id = entity.page_id;
        if (page_id != null) {
            stmt.bindString(3, page_id);
        }
 
        String userid = entity.userid;
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        List<String> trackClick = entity.trackClick;
        if (trackClick != null) {
            // Only null is skipped; an empty list still goes through the converter and is stored
            // as whatever string it returns.
            stmt.bindString(5, trackClickConverter.convertToDatabaseValue(trackClick));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DyBookStatusInfo entity) {
        // This does the same binding as the DatabaseStatement overload, and the two must change
        // together when a column is added.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.bookid;
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
 
        String page_id = entity.page_id;
        if (page_id != null) {
            stmt.bindString(3, page_id);
        }
 
        String userid = entity.userid;
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        List<String> trackClick = entity.trackClick;
        if (trackClick != null) {
            stmt.bindString(5, trackClickConverter.convertToDatabaseValue(trackClick));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 5, the id is read
        // from column 5 and bookid from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DyBookStatusInfo readEntity(Cursor cursor, int offset) {
        DyBookStatusInfo entity = new DyBookStatusInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DyBookStatusInfo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.bookid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.page_id = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.userid = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // A NULL column gives a null list without calling the converter.
        entity.trackClick = cursor.isNull(offset + 4) ? null : trackClickConverter.convertToEntityProperty(cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DyBookStatusInfo entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it makes hasKey true
        // afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DyBookStatusInfo entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DyBookStatusInfo entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
