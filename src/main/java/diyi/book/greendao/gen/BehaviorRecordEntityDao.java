/*
 * Maps BehaviorRecordEntity objects to rows of the BEHAVIOR_RECORD_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by a Long that SQLite generates. The Properties ordinals, the
 * column order in createTable, the 1-based bind positions in both bindValues overloads and the
 * cursor offsets in readKey/readEntity all describe the same ten columns in the same order, so
 * adding or moving a column means changing all of them together. Writes pass through bindValues,
 * reads through readKey and readEntity, and after an insert updateKeyAfterInsert copies the new
 * row id back into the entity.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.BehaviorRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BEHAVIOR_RECORD_ENTITY".
*/
public class BehaviorRecordEntityDao extends AbstractDao<BehaviorRecordEntity, Long> {

    /**
     * Must match the quoted table name used literally in createTable and dropTable.
     */
    public static final String TABLENAME = "BEHAVIOR_RECORD_ENTITY";

    /**
     * Properties of entity BehaviorRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, so bind position is ordinal + 1 and cursor
         * column is offset + ordinal; Id is the only primary-key property and maps to the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        /**
         * Properties typed int map to INTEGER NOT NULL columns and are always bound, while Long
         * and String ones map to nullable columns.
         */
        public final static Property Plan_id = new Property(2, int.class, "plan_id", false, "PLAN_ID");
        public final static Property Book_id = new Property(3, String.class, "book_id", false, "BOOK_ID");
        public final static Property Section_id = new Property(4, int.class, "section_id", false, "SECTION_ID");
        public final static Property Page_id = new Property(5, int.class, "page_id", false, "PAGE_ID");
        public final static Property Behavior = new Property(6, String.class, "behavior", false, "BEHAVIOR");
        public final static Property Behavior_id = new Property(7, int.class, "behavior_id", false, "BEHAVIOR_ID");
        public final static Property EnergyNum = new Property(8, int.class, "energyNum", false, "ENERGY_NUM");
        public final static Property Section_topic_id = new Property(9, String.class, "section_topic_id", false, "SECTION_TOPIC_ID");
    }


    public BehaviorRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BehaviorRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BEHAVIOR_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"PLAN_ID\" INTEGER NOT NULL ," + // 2: plan_id
                "\"BOOK_ID\" TEXT," + // 3: book_id
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 4: section_id
                "\"PAGE_ID\" INTEGER NOT NULL ," + // 5: page_id
                "\"BEHAVIOR\" TEXT," + // 6: behavior
                "\"BEHAVIOR_ID\" INTEGER NOT NULL ," + // 7: behavior_id
                "\"ENERGY_NUM\" INTEGER NOT NULL ," + // 8: energyNum
                "\"SECTION_TOPIC_ID\" TEXT);"); // 9: section_topic_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEHAVIOR_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BehaviorRecordEntity entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so clearing first keeps a previous entity's value from staying at a skipped position;
        // unbound positions go in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, which lets SQLite pick the next row id for the
        // AUTOINCREMENT key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        // Primitive fields are bound without a null check; e.g. plan_id has ordinal 2 and so is
        // bound at position 3.
        stmt.bindLong(3, entity.getPlan_id());
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(4, book_id);
        }
        stmt.bindLong(5, entity.getSection_id());
        stmt.bindLong(6, entity.getPage_id());
 
        String behavior = entity.getBehavior();
        if (behavior != null) {
            stmt.bindString(7, behavior);
        }
        stmt.bindLong(8, entity.getBehavior_id());
        stmt.bindLong(9, entity.getEnergyNum());
 
        String section_topic_id = entity.getSection_topic_id();
        if (section_topic_id != null) {
            stmt.bindString(10, section_topic_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BehaviorRecordEntity entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must stay identical in order and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        stmt.bindLong(3, entity.getPlan_id());
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(4, book_id);
        }
        stmt.bindLong(5, entity.getSection_id());
        stmt.bindLong(6, entity.getPage_id());
 
        String behavior = entity.getBehavior();
        if (behavior != null) {
            stmt.bindString(7, behavior);
        }
        stmt.bindLong(8, entity.getBehavior_id());
        stmt.bindLong(9, entity.getEnergyNum());
 
        String section_topic_id = entity.getSection_topic_id();
        if (section_topic_id != null) {
            stmt.bindString(10, section_topic_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which can be non-zero when a
        // query returns more columns; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BehaviorRecordEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 9 in Properties order, e.g. with offset 3
        // energyNum comes from column 11; only the nullable columns are checked with isNull, the
        // NOT NULL int columns are read directly.
        BehaviorRecordEntity entity = new BehaviorRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.getInt(offset + 2), // plan_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // book_id
            cursor.getInt(offset + 4), // section_id
            cursor.getInt(offset + 5), // page_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // behavior
            cursor.getInt(offset + 7), // behavior_id
            cursor.getInt(offset + 8), // energyNum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // section_topic_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BehaviorRecordEntity entity, int offset) {
        // Fills an existing object in place from the same offsets as the constructing overload,
        // overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlan_id(cursor.getInt(offset + 2));
        entity.setBook_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSection_id(cursor.getInt(offset + 4));
        entity.setPage_id(cursor.getInt(offset + 5));
        entity.setBehavior(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBehavior_id(cursor.getInt(offset + 7));
        entity.setEnergyNum(cursor.getInt(offset + 8));
        entity.setSection_topic_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BehaviorRecordEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowId SQLite returns is the _id value, so storing
        // it lets later update, delete or getKey calls find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BehaviorRecordEntity entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BehaviorRecordEntity entity) {
        // An entity whose id is still null has not been given a key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to AbstractDao that entities of this type can be updated.
        return true;
    }
    
}
