/*
 * Maps BookAlertInfo objects to BOOK_ALERT_INFO rows through greenDAO's AbstractDao with a String
 * key, bookid, that the caller sets rather than the database. Plain text fields are stored as they
 * are, the two booleans as INTEGER 0 or 1, and five structured fields are turned into TEXT by
 * converter objects held in fields, on the way in through bindValues and back out through
 * readEntity. The Properties ordinals, the column order in createTable, the bind positions
 * (ordinal + 1) and the cursor offsets (offset + ordinal) describe the same fifteen columns and
 * must change together. Because the key is not generated, updateKeyAfterInsert keeps the entity's
 * own bookid and ignores the row id.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.BookAlertInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_ALERT_INFO".
*/
public class BookAlertInfoDao extends AbstractDao<BookAlertInfo, String> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "BOOK_ALERT_INFO";

    /**
     * Properties of entity BookAlertInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Bookid is the primary key (fourth argument true) and maps to a BOOKID column rather than
         * "_id", so the key is text and not a row id.
         */
        public final static Property Bookid = new Property(0, String.class, "bookid", true, "BOOKID");
        /**
         * Both boolean properties live in INTEGER NOT NULL columns holding 0 or 1.
         */
        public final static Property Isfree = new Property(1, boolean.class, "isfree", false, "ISFREE");
        public final static Property Is_custompad = new Property(2, boolean.class, "is_custompad", false, "IS_CUSTOMPAD");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Share_content = new Property(4, String.class, "share_content", false, "SHARE_CONTENT");
        public final static Property Share_url = new Property(5, String.class, "share_url", false, "SHARE_URL");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Order_title = new Property(7, String.class, "order_title", false, "ORDER_TITLE");
        public final static Property Order_num = new Property(8, String.class, "order_num", false, "ORDER_NUM");
        public final static Property Okbt = new Property(9, String.class, "okbt", false, "OKBT");
        /**
         * Left_button through Buttons are declared String because the column holds the converter's
         * text output, while the entity fields themselves are LeftButton, LeftButton,
         * List<String>, WXShare and List<ButtonItem>.
         */
        public final static Property Left_button = new Property(10, String.class, "left_button", false, "LEFT_BUTTON");
        public final static Property Right_button = new Property(11, String.class, "right_button", false, "RIGHT_BUTTON");
        public final static Property Icon_desc = new Property(12, String.class, "icon_desc", false, "ICON_DESC");
        public final static Property Wxshare = new Property(13, String.class, "wxshare", false, "WXSHARE");
        public final static Property Buttons = new Property(14, String.class, "buttons", false, "BUTTONS");
    }

    /**
     * Each converter is created once per DAO and reused for every bind and every read; both button
     * fields are of type BookAlertInfo.LeftButton, so both use a LeftButtonConverter instance.
     */
    private final BookAlertInfo.LeftButtonConverter left_buttonConverter = new BookAlertInfo.LeftButtonConverter();
    private final BookAlertInfo.LeftButtonConverter right_buttonConverter = new BookAlertInfo.LeftButtonConverter();
    /**
     * Turns the List<String> of icon_desc into one TEXT value and back.
     */
    private final BookAlertInfo.StringConverter icon_descConverter = new BookAlertInfo.StringConverter();
    private final BookAlertInfo.CatConverter wxshareConverter = new BookAlertInfo.CatConverter();
    private final BookAlertInfo.ButtonsConverter buttonsConverter = new BookAlertInfo.ButtonsConverter();

    public BookAlertInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookAlertInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOKID is TEXT PRIMARY KEY NOT NULL, so inserting an entity with a null bookid, which
        // bindValues leaves unbound and therefore NULL, violates the constraint in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_ALERT_INFO\" (" + //
                "\"BOOKID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"ISFREE\" INTEGER NOT NULL ," + // 1: isfree
                "\"IS_CUSTOMPAD\" INTEGER NOT NULL ," + // 2: is_custompad
                "\"CONTENT\" TEXT," + // 3: content
                "\"SHARE_CONTENT\" TEXT," + // 4: share_content
                "\"SHARE_URL\" TEXT," + // 5: share_url
                "\"TITLE\" TEXT," + // 6: title
                "\"ORDER_TITLE\" TEXT," + // 7: order_title
                "\"ORDER_NUM\" TEXT," + // 8: order_num
                "\"OKBT\" TEXT," + // 9: okbt
                "\"LEFT_BUTTON\" TEXT," + // 10: left_button
                "\"RIGHT_BUTTON\" TEXT," + // 11: right_button
                "\"ICON_DESC\" TEXT," + // 12: icon_desc
                "\"WXSHARE\" TEXT," + // 13: wxshare
                "\"BUTTONS\" TEXT);"); // 14: buttons
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_ALERT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookAlertInfo entity) {
        // The statement is reused and every nullable field is skipped when null, so clearing first
        // keeps values from a previously bound entity out of those positions.
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
        // Booleans become 1L or 0L; e.g. isfree true binds 1 at position 2 and is_custompad false
        // binds 0 at position 3.
        stmt.bindLong(2, entity.getIsfree() ? 1L: 0L);
        stmt.bindLong(3, entity.getIs_custompad() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String share_content = entity.getShare_content();
        if (share_content != null) {
            stmt.bindString(5, share_content);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(6, share_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String order_title = entity.getOrder_title();
        if (order_title != null) {
            stmt.bindString(8, order_title);
        }
 
        String order_num = entity.getOrder_num();
        if (order_num != null) {
            stmt.bindString(9, order_num);
        }
 
        String okbt = entity.getOkbt();
        if (okbt != null) {
            stmt.bindString(10, okbt);
        }
 
        // Converters run only for non-null fields, and readEntity maps a NULL column back to null
        // without calling them, so from this class a converter never receives null in either
        // direction.
        BookAlertInfo.LeftButton left_button = entity.getLeft_button();
        if (left_button != null) {
            stmt.bindString(11, left_buttonConverter.convertToDatabaseValue(left_button));
        }
 
        BookAlertInfo.LeftButton right_button = entity.getRight_button();
        if (right_button != null) {
            stmt.bindString(12, right_buttonConverter.convertToDatabaseValue(right_button));
        }
 
        List<String> icon_desc = entity.getIcon_desc();
        if (icon_desc != null) {
            stmt.bindString(13, icon_descConverter.convertToDatabaseValue(icon_desc));
        }
 
        BookAlertInfo.WXShare wxshare = entity.getWxshare();
        if (wxshare != null) {
            stmt.bindString(14, wxshareConverter.convertToDatabaseValue(wxshare));
        }
 
        List<BookAlertInfo.ButtonItem> buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(15, buttonsConverter.convertToDatabaseValue(buttons));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookAlertInfo entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
        // must keep the same positions, null checks and converter calls.
        stmt.clearBindings();
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(1, bookid);
        }
        stmt.bindLong(2, entity.getIsfree() ? 1L: 0L);
        stmt.bindLong(3, entity.getIs_custompad() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String share_content = entity.getShare_content();
        if (share_content != null) {
            stmt.bindString(5, share_content);
        }
 
        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(6, share_url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String order_title = entity.getOrder_title();
        if (order_title != null) {
            stmt.bindString(8, order_title);
        }
 
        String order_num = entity.getOrder_num();
        if (order_num != null) {
            stmt.bindString(9, order_num);
        }
 
        String okbt = entity.getOkbt();
        if (okbt != null) {
            stmt.bindString(10, okbt);
        }
 
        BookAlertInfo.LeftButton left_button = entity.getLeft_button();
        if (left_button != null) {
            stmt.bindString(11, left_buttonConverter.convertToDatabaseValue(left_button));
        }
 
        BookAlertInfo.LeftButton right_button = entity.getRight_button();
        if (right_button != null) {
            stmt.bindString(12, right_buttonConverter.convertToDatabaseValue(right_button));
        }
 
        List<String> icon_desc = entity.getIcon_desc();
        if (icon_desc != null) {
            stmt.bindString(13, icon_descConverter.convertToDatabaseValue(icon_desc));
        }
 
        BookAlertInfo.WXShare wxshare = entity.getWxshare();
        if (wxshare != null) {
            stmt.bindString(14, wxshareConverter.convertToDatabaseValue(wxshare));
        }
 
        List<BookAlertInfo.ButtonItem> buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(15, buttonsConverter.convertToDatabaseValue(buttons));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The String key is read from the first of this entity's columns, at offset + 0, and is
        // null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookAlertInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset through offset + 14 in Properties order; the
        // booleans are read with getShort and compared with 0, so 1 gives true, 0 gives false and
        // any other non-zero value also gives true.
        BookAlertInfo entity = new BookAlertInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookid
            cursor.getShort(offset + 1) != 0, // isfree
            cursor.getShort(offset + 2) != 0, // is_custompad
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // share_content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // share_url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // order_title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // order_num
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // okbt
            cursor.isNull(offset + 10) ? null : left_buttonConverter.convertToEntityProperty(cursor.getString(offset + 10)), // left_button
            cursor.isNull(offset + 11) ? null : right_buttonConverter.convertToEntityProperty(cursor.getString(offset + 11)), // right_button
            cursor.isNull(offset + 12) ? null : icon_descConverter.convertToEntityProperty(cursor.getString(offset + 12)), // icon_desc
            cursor.isNull(offset + 13) ? null : wxshareConverter.convertToEntityProperty(cursor.getString(offset + 13)), // wxshare
            cursor.isNull(offset + 14) ? null : buttonsConverter.convertToEntityProperty(cursor.getString(offset + 14)) // buttons
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookAlertInfo entity, int offset) {
        // Overwrites every field of an existing entity, key included, from the same offsets and
        // with the same NULL and converter handling as the constructing overload.
        entity.setBookid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsfree(cursor.getShort(offset + 1) != 0);
        entity.setIs_custompad(cursor.getShort(offset + 2) != 0);
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShare_content(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShare_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrder_num(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOkbt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The converted columns are decoded with convertToEntityProperty only when the column is
        // not NULL, mirroring how bindValues only encodes non-null fields.
        entity.setLeft_button(cursor.isNull(offset + 10) ? null : left_buttonConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setRight_button(cursor.isNull(offset + 11) ? null : right_buttonConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setIcon_desc(cursor.isNull(offset + 12) ? null : icon_descConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setWxshare(cursor.isNull(offset + 13) ? null : wxshareConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setButtons(cursor.isNull(offset + 14) ? null : buttonsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BookAlertInfo entity, long rowId) {
        // The rowId SQLite returns is not this table's key, so the entity is left unchanged and
        // its existing bookid is reported as the key of the inserted row.
        return entity.getBookid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookAlertInfo entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookAlertInfo entity) {
        // An entity counts as keyed once its bookid is set.
        return entity.getBookid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to AbstractDao that entities of this type can be updated.
        return true;
    }
    
}
