/*
 * Maps OrderEntity objects to the ORDER_ENTITY table through greenDAO's AbstractDao, keyed by the
 * string bookid rather than a numeric rowid. The static schema methods create or drop the table.
 * bindValues writes the six text columns and readEntity reads them back in the same order, with
 * ordinal n matching bind index n + 1 and cursor offset + n. Every column is text, so each value
 * is bound only when non-null and read back as null when the column is NULL.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.OrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_ENTITY".
*/
public class OrderEntityDao extends AbstractDao<OrderEntity, String> {

    public static final String TABLENAME = "ORDER_ENTITY";

    /**
     * Properties of entity OrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is the bookid text itself, so two entities with the same bookid address one row.
         */
        public final static Property Bookid = new Property(0, String.class, "bookid", true, "BOOKID");
        public final static Property Jsonurl = new Property(1, String.class, "jsonurl", false, "JSONURL");
        public final static Property Publish_bookid = new Property(2, String.class, "publish_bookid", false, "PUBLISH_BOOKID");
        public final static Property Pep_bookid = new Property(3, String.class, "pep_bookid", false, "PEP_BOOKID");
        public final static Property Itemname = new Property(4, String.class, "itemname", false, "ITEMNAME");
        public final static Property Userid = new Property(5, String.class, "userid", false, "USERID");
    }

    public OrderEntityDao(DaoConfig config) {
        super(config);
    }

    public OrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOKID is declared PRIMARY KEY NOT NULL. An entity therefore needs a bookid before
        // insert, and a plain insert of a bookid already stored violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ENTITY\" (" + //
                "\"BOOKID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"JSONURL\" TEXT," + // 1: jsonurl
                "\"PUBLISH_BOOKID\" TEXT," + // 2: publish_bookid
                "\"PEP_BOOKID\" TEXT," + // 3: pep_bookid
                "\"ITEMNAME\" TEXT," + // 4: itemname
                "\"USERID\" TEXT);"); // 5: userid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderEntity entity) {
        // The statement is reused between entities. Clearing keeps an unset field NULL instead of
        // carrying the previous row's value.
        stmt.clearBindings();
 
        // A null bookid leaves index 1 NULL, which the NOT NULL key column rejects at insert.
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
 
        String jsonurl = entity.getJsonurl();
        if (jsonurl != null) {
            stmt.bindString(2, jsonurl);
        }
 
        String publish_bookid = entity.getPublish_bookid();
        if (publish_bookid != null) {
            stmt.bindString(3, publish_bookid);
        }
 
        String pep_bookid = entity.getPep_bookid();
        if (pep_bookid != null) {
            stmt.bindString(4, pep_bookid);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(5, itemname);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderEntity entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement. Both must bind the same
        // indices in the same order.
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
 
        String jsonurl = entity.getJsonurl();
        if (jsonurl != null) {
            stmt.bindString(2, jsonurl);
        }
 
        String publish_bookid = entity.getPublish_bookid();
        if (publish_bookid != null) {
            stmt.bindString(3, publish_bookid);
        }
 
        String pep_bookid = entity.getPep_bookid();
        if (pep_bookid != null) {
            stmt.bindString(4, pep_bookid);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(5, itemname);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the string key from this entity's first column. NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OrderEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the overload below.
        OrderEntity entity = new OrderEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderEntity entity, int offset) {
        // With offset 0, columns 0 to 5 are read in schema order: bookid, jsonurl, publish_bookid,
        // pep_bookid, itemname, userid. Each NULL becomes null.
        entity.setBookid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJsonurl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPublish_bookid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPep_bookid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(OrderEntity entity, long rowId) {
        // rowId is ignored because the key is the bookid the caller already set. Nothing is
        // written back, and the entity's own bookid is returned as the key.
        return entity.getBookid();
    }

    @Override
    public String getKey(OrderEntity entity) {
        if(entity != null) {
            // Null-safe: a null entity yields a null key.
            return entity.getBookid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderEntity entity) {
        // AbstractDao.save takes the update path for any entity whose bookid is set and the insert
        // path otherwise. This method expects a non-null entity.
        return entity.getBookid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class treat entity objects as writable after database calls.
        return true;
    }
    
}
