/*
 * Maps DigitalBookStatusInfo objects to the twelve-column DIGITAL_BOOK_STATUS_INFO table, mostly
 * through direct field access. Plain strings and the int finished value are stored as they are.
 * The two string lists and four string-to-object maps are flattened to TEXT by converter instances
 * on write and rebuilt by the same converters on read. Column position is the contract shared by
 * Properties, createTable, bindValues and readEntity: the field with Property ordinal n is bound
 * at statement index n+1 and read at cursor offset+n. AbstractDao drives these callbacks for
 * inserts, updates and queries.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.DigitalBookStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DIGITAL_BOOK_STATUS_INFO".
*/
public class DigitalBookStatusInfoDao extends AbstractDao<DigitalBookStatusInfo, Long> {

    public static final String TABLENAME = "DIGITAL_BOOK_STATUS_INFO";

    /**
     * Properties of entity DigitalBookStatusInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "BOOKID");
        public final static Property Page_id = new Property(2, String.class, "page_id", false, "PAGE_ID");
        public final static Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public final static Property Update_time = new Property(4, String.class, "update_time", false, "UPDATE_TIME");
        /**
         * finished is a primitive int, so its column is NOT NULL and it has no null branch in
         * binding or reading; ordinal 5 means it is bound at index 6 and read at offset+5.
         */
        public final static Property Finished = new Property(5, int.class, "finished", false, "FINISHED");
        public final static Property Click = new Property(6, String.class, "click", false, "CLICK");
        public final static Property Video = new Property(7, String.class, "video", false, "VIDEO");
        public final static Property Like = new Property(8, String.class, "like", false, "LIKE");
        public final static Property Read = new Property(9, String.class, "read", false, "READ");
        public final static Property Recite = new Property(10, String.class, "recite", false, "RECITE");
        public final static Property Exercise = new Property(11, String.class, "exercise", false, "EXERCISE");
    }

    /**
     * There is one converter per converted column, created once with the DAO and reused for every
     * row. click and video use the list converter type, while like, read, recite and exercise use
     * the map type.
     */
    private final DigitalBookStatusInfo.StringListConverter clickConverter = new DigitalBookStatusInfo.StringListConverter();
    private final DigitalBookStatusInfo.StringListConverter videoConverter = new DigitalBookStatusInfo.StringListConverter();
    private final DigitalBookStatusInfo.ObjectMapConverter likeConverter = new DigitalBookStatusInfo.ObjectMapConverter();
    private final DigitalBookStatusInfo.ObjectMapConverter readConverter = new DigitalBookStatusInfo.ObjectMapConverter();
    private final DigitalBookStatusInfo.ObjectMapConverter reciteConverter = new DigitalBookStatusInfo.ObjectMapConverter();
    private final DigitalBookStatusInfo.ObjectMapConverter exerciseConverter = new DigitalBookStatusInfo.ObjectMapConverter();

    public DigitalBookStatusInfoDao(DaoConfig config) {
        super(config);
    }

    public DigitalBookStatusInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted, which also lets keyword names such as LIKE be used as
        // identifiers; the six converted fields are stored as TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DIGITAL_BOOK_STATUS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKID\" TEXT," + // 1: bookid
                "\"PAGE_ID\" TEXT," + // 2: page_id
                "\"USERID\" TEXT," + // 3: userid
                "\"UPDATE_TIME\" TEXT," + // 4: update_time
                "\"FINISHED\" INTEGER NOT NULL ," + // 5: finished
                "\"CLICK\" TEXT," + // 6: click
                "\"VIDEO\" TEXT," + // 7: video
                "\"LIKE\" TEXT," + // 8: like
                "\"READ\" TEXT," + // 9: read
                "\"RECITE\" TEXT," + // 10: recite
                "\"EXERCISE\" TEXT);"); // 11: exercise
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIGITAL_BOOK_STATUS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DigitalBookStatusInfo entity) {
        stmt.clearBindings();
 
        // The key and most string fields are read straight from fields, but bookid and page_id go
        // through getters. Any null leaves its index unbound, so SQL NULL is written for it.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
 
        String page_id = entity.getPage_id();
        if (page_id != null) {
            stmt.bindString(3, page_id);
        }
 
        String userid = entity.userid;
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String update_time = entity.update_time;
        if (update_time != null) {
            stmt.bindString(5, update_time);
        }
        // finished is always bound, even when it is 0, because the column is declared NOT NULL; an
        // unset int field is stored as 0.
        stmt.bindLong(6, entity.finished);
 
        ArrayList<String> click = entity.click;
        if (click != null) {
            // A null list is written as SQL NULL and reads back as null. An empty list still goes
            // through the converter and is stored as whatever string the converter produces.
            stmt.bindString(7, clickConverter.convertToDatabaseValue(click));
        }
 
        ArrayList<String> video = entity.video;
        if (video != null) {
            stmt.bindString(8, videoConverter.convertToDatabaseValue(video));
        }
 
        HashMap<String, Object> like = entity.like;
        if (like != null) {
            // Each map is serialized by its own converter into bind indexes 9 through 12, which
            // match Property ordinals 8 through 11.
            stmt.bindString(9, likeConverter.convertToDatabaseValue(like));
        }
 
        HashMap<String, Object> read = entity.read;
        if (read != null) {
            stmt.bindString(10, readConverter.convertToDatabaseValue(read));
        }
 
        HashMap<String, Object> recite = entity.recite;
        if (recite != null) {
            stmt.bindString(11, reciteConverter.convertToDatabaseValue(recite));
        }
 
        HashMap<String, Object> exercise = entity.exercise;
        if (exercise != null) {
            stmt.bindString(12, exerciseConverter.convertToDatabaseValue(exercise));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DigitalBookStatusInfo entity) {
        // This overload binds the same columns as the DatabaseStatement overload, but into a raw
        // SQLiteStatement; any edit to one overload must be mirrored in the other.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
 
        String page_id = entity.getPage_id();
        if (page_id != null) {
            stmt.bindString(3, page_id);
        }
 
        String userid = entity.userid;
        if (userid != null) {
            stmt.bindString(4, userid);
        }
 
        String update_time = entity.update_time;
        if (update_time != null) {
            stmt.bindString(5, update_time);
        }
        stmt.bindLong(6, entity.finished);
 
        ArrayList<String> click = entity.click;
        if (click != null) {
            stmt.bindString(7, clickConverter.convertToDatabaseValue(click));
        }
 
        ArrayList<String> video = entity.video;
        if (video != null) {
            stmt.bindString(8, videoConverter.convertToDatabaseValue(video));
        }
 
        HashMap<String, Object> like = entity.like;
        if (like != null) {
            stmt.bindString(9, likeConverter.convertToDatabaseValue(like));
        }
 
        HashMap<String, Object> read = entity.read;
        if (read != null) {
            stmt.bindString(10, readConverter.convertToDatabaseValue(read));
        }
 
        HashMap<String, Object> recite = entity.recite;
        if (recite != null) {
            stmt.bindString(11, reciteConverter.convertToDatabaseValue(recite));
        }
 
        HashMap<String, Object> exercise = entity.exercise;
        if (exercise != null) {
            stmt.bindString(12, exerciseConverter.convertToDatabaseValue(exercise));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, the key, and runs none of the converters.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DigitalBookStatusInfo readEntity(Cursor cursor, int offset) {
        // Relies on the entity's no-argument constructor, then fills every field through the
        // three-argument readEntity.
        DigitalBookStatusInfo entity = new DigitalBookStatusInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DigitalBookStatusInfo entity, int offset) {
        // Each column is read at offset plus its ordinal; with offset 0, the key comes from column
        // 0 and exercise from column 11.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.bookid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.page_id = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.userid = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.update_time = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // There is no isNull check here, because the NOT NULL constraint guarantees a value, so
        // getInt reads it directly.
        entity.finished = cursor.getInt(offset + 5);
        // A NULL column short-circuits to null before the converter is called, so this method only
        // ever hands converters non-null strings.
        entity.click = cursor.isNull(offset + 6) ? null : clickConverter.convertToEntityProperty(cursor.getString(offset + 6));
        entity.video = cursor.isNull(offset + 7) ? null : videoConverter.convertToEntityProperty(cursor.getString(offset + 7));
        entity.like = cursor.isNull(offset + 8) ? null : likeConverter.convertToEntityProperty(cursor.getString(offset + 8));
        entity.read = cursor.isNull(offset + 9) ? null : readConverter.convertToEntityProperty(cursor.getString(offset + 9));
        entity.recite = cursor.isNull(offset + 10) ? null : reciteConverter.convertToEntityProperty(cursor.getString(offset + 10));
        entity.exercise = cursor.isNull(offset + 11) ? null : exerciseConverter.convertToEntityProperty(cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(DigitalBookStatusInfo entity, long rowId) {
        // Writes the id field directly, matching the direct id access in bindValues and getKey.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DigitalBookStatusInfo entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DigitalBookStatusInfo entity) {
        // Dereferences entity without a null check, so the argument must not be null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
