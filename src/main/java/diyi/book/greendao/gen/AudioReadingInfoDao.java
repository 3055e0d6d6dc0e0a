/*
 * Stores AudioReadingInfo records in AUDIO_READING_INFO: an auto-incremented _id, then book id,
 * cover, title, MP3 URL and user id as nullable text, and progress, duration, system time and a
 * lock flag as required integers. bindValues fills parameters 1 to 10 in the order of the
 * Properties ordinals and the CREATE TABLE columns, and readEntity reads offsets 0 to 9 in that
 * same order. Adding or moving a column therefore means changing all three together. After an
 * insert, updateKeyAfterInsert stores SQLite's row id back into the entity.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.AudioReadingInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO_READING_INFO".
*/
public class AudioReadingInfoDao extends AbstractDao<AudioReadingInfo, Long> {

    public static final String TABLENAME = "AUDIO_READING_INFO";

    /**
     * Properties of entity AudioReadingInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bind index is ordinal + 1 and cursor column is
         * offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "BOOKID");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Mp3_url = new Property(4, String.class, "mp3_url", false, "MP3_URL");
        public final static Property Progress = new Property(5, int.class, "progress", false, "PROGRESS");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property Userid = new Property(7, String.class, "userid", false, "USERID");
        public final static Property SystemTime = new Property(8, long.class, "systemTime", false, "SYSTEM_TIME");
        public final static Property IsLock = new Property(9, boolean.class, "isLock", false, "IS_LOCK");
    }

    public AudioReadingInfoDao(DaoConfig config) {
        super(config);
    }

    public AudioReadingInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_READING_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOKID\" TEXT," + // 1: bookid
                "\"COVER\" TEXT," + // 2: cover
                "\"TITLE\" TEXT," + // 3: title
                "\"MP3_URL\" TEXT," + // 4: mp3_url
                "\"PROGRESS\" INTEGER NOT NULL ," + // 5: progress
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"USERID\" TEXT," + // 7: userid
                "\"SYSTEM_TIME\" INTEGER NOT NULL ," + // 8: systemTime
                "\"IS_LOCK\" INTEGER NOT NULL);"); // 9: isLock
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_READING_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioReadingInfo entity) {
        // Clearing prevents nullable text parameters that are skipped below from keeping values
        // bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when set, so a null value reaches the table as
        // NULL.
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String mp3_url = entity.getMp3_url();
        if (mp3_url != null) {
            stmt.bindString(5, mp3_url);
        }
        // progress is an int widened to long for binding; it is always bound because the column is
        // NOT NULL.
        stmt.bindLong(6, entity.getProgress());
        // duration is already a long and is bound as is, so values beyond the int range are kept.
        stmt.bindLong(7, entity.getDuration());
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(8, userid);
        }
        // systemTime is bound like duration, always present because the column is NOT NULL.
        stmt.bindLong(9, entity.getSystemTime());
        // The flag is stored as an integer: true becomes 1 and false becomes 0.
        stmt.bindLong(10, entity.getIsLock() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioReadingInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String mp3_url = entity.getMp3_url();
        if (mp3_url != null) {
            stmt.bindString(5, mp3_url);
        }
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getDuration());
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(8, userid);
        }
        stmt.bindLong(9, entity.getSystemTime());
        stmt.bindLong(10, entity.getIsLock() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AudioReadingInfo readEntity(Cursor cursor, int offset) {
        AudioReadingInfo entity = new AudioReadingInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioReadingInfo entity, int offset) {
        // The key, like each text column, is checked for NULL before reading so that it comes back
        // as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMp3_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // progress is read as int and duration as long, matching their Java types; a duration of
        // 5000000000 survives because it is not read through getInt.
        entity.setProgress(cursor.getInt(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setUserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSystemTime(cursor.getLong(offset + 8));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsLock(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(AudioReadingInfo entity, long rowId) {
        // Example: inserting a record that SQLite stores as row 3 sets its id to 3 and returns 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioReadingInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioReadingInfo entity) {
        // A null id marks a record that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
