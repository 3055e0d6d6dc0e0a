/*
 * Maps BookListItem entities to rows of one SQLite table and back, as a greenDAO AbstractDao keyed
 * by a Long id. The Properties class fixes each field's ordinal, Java type and column name.
 * createTable lays the columns out in that same ordinal order, both bindValues overloads write
 * field N to statement parameter N+1, and both readEntity methods read field N from cursor column
 * offset+N. Eleven converter fields turn list, JSON and bean fields into TEXT on write and back on
 * read, and the write and read paths share them. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity.
 */
package diyi.book.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrorix.greendao.entity.BookListItem;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_LIST_ITEM".
*/
public class BookListItemDao extends AbstractDao<BookListItem, Long> {

    /**
     * Table name for callers that build raw SQL. createTable and dropTable spell the same name as
     * a literal, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "BOOK_LIST_ITEM";

    /**
     * Properties of entity BookListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, a primary-key
         * flag and the column name. The ordinal is the cursor column relative to offset and one
         * less than the statement parameter index. For example, Id has ordinal 0, is read from
         * offset + 0 and is bound at index 1. Only this property passes true for the key flag, and
         * its column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Bookid has ordinal 1, so it is read from offset + 1 and bound at parameter 2.
         * createTable declares its column UNIQUE, so two rows cannot hold the same non-null
         * bookid.
         */
        public final static Property Bookid = new Property(1, String.class, "bookid", false, "BOOKID");
        /**
         * Pep_bookid is plain nullable TEXT with no UNIQUE constraint, so unlike Bookid the same
         * value may appear in many rows.
         */
        public final static Property Pep_bookid = new Property(2, String.class, "pep_bookid", false, "PEP_BOOKID");
        public final static Property Error = new Property(3, String.class, "error", false, "ERROR");
        public final static Property Vdir = new Property(4, String.class, "vdir", false, "VDIR");
        /**
         * Primitive types such as int.class mark columns declared NOT NULL. The entity always has
         * a value for these, so bindValues binds it without a null check and readEntity reads it
         * without isNull.
         */
        public final static Property Readcount = new Property(5, int.class, "readcount", false, "READCOUNT");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property Itemname = new Property(7, String.class, "itemname", false, "ITEMNAME");
        public final static Property Subtitle = new Property(8, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Grade = new Property(9, String.class, "grade", false, "GRADE");
        public final static Property Icon = new Property(10, String.class, "icon", false, "ICON");
        public final static Property Downloadurl = new Property(11, String.class, "downloadurl", false, "DOWNLOADURL");
        public final static Property Backup = new Property(12, String.class, "backup", false, "BACKUP");
        public final static Property Catalogueurl = new Property(13, String.class, "catalogueurl", false, "CATALOGUEURL");
        public final static Property Modifytime = new Property(14, String.class, "modifytime", false, "MODIFYTIME");
        public final static Property Bookname = new Property(15, String.class, "bookname", false, "BOOKNAME");
        /**
         * Typed String.class because the column holds TEXT. The entity field is a List<String>
         * that theme_namesConverter turns into and out of that text, so QueryBuilder conditions on
         * this property compare against the stored string form.
         */
        public final static Property Theme_names = new Property(16, String.class, "theme_names", false, "THEME_NAMES");
        /**
         * Booleans are kept in INTEGER NOT NULL columns as 1 or 0. bindValues writes 1L or 0L, and
         * readEntity treats any non-zero value as true.
         */
        public final static Property Clickread = new Property(17, boolean.class, "clickread", false, "CLICKREAD");
        public final static Property Updateflag = new Property(18, boolean.class, "updateflag", false, "UPDATEFLAG");
        public final static Property Hiq = new Property(19, boolean.class, "hiq", false, "HIQ");
        public final static Property Spoken_test = new Property(20, boolean.class, "spoken_test", false, "SPOKEN_TEST");
        /**
         * Oral_lesson_id is an ordinary NOT NULL INTEGER column despite its suffix; it plays no
         * part in the key.
         */
        public final static Property Oral_lesson_id = new Property(21, int.class, "oral_lesson_id", false, "ORAL_LESSON_ID");
        public final static Property Evaluation = new Property(22, boolean.class, "evaluation", false, "EVALUATION");
        public final static Property Tape_click = new Property(23, int.class, "tape_click", false, "TAPE_CLICK");
        public final static Property App_limit_version = new Property(24, String.class, "app_limit_version", false, "APP_LIMIT_VERSION");
        public final static Property Charge = new Property(25, boolean.class, "charge", false, "CHARGE");
        public final static Property Islogin_experience = new Property(26, boolean.class, "islogin_experience", false, "ISLOGIN_EXPERIENCE");
        public final static Property Islogin_download = new Property(27, boolean.class, "islogin_download", false, "ISLOGIN_DOWNLOAD");
        public final static Property Publish_bookid = new Property(28, String.class, "publish_bookid", false, "PUBLISH_BOOKID");
        public final static Property Sdk_id = new Property(29, String.class, "sdk_id", false, "SDK_ID");
        public final static Property Clicktype = new Property(30, String.class, "clicktype", false, "CLICKTYPE");
        public final static Property Category = new Property(31, String.class, "category", false, "CATEGORY");
        public final static Property Book_kind = new Property(32, String.class, "book_kind", false, "BOOK_KIND");
        public final static Property Category_lesson = new Property(33, String.class, "category_lesson", false, "CATEGORY_LESSON");
        /**
         * Booktype is an int column, so conditions on it compare integers, whereas Book_kind and
         * Kind hold TEXT and compare as strings.
         */
        public final static Property Booktype = new Property(34, int.class, "booktype", false, "BOOKTYPE");
        public final static Property Relate_pschool_tab = new Property(35, String.class, "relate_pschool_tab", false, "RELATE_PSCHOOL_TAB");
        public final static Property Publisher = new Property(36, String.class, "publisher", false, "PUBLISHER");
        public final static Property Publish_name = new Property(37, String.class, "publish_name", false, "PUBLISH_NAME");
        public final static Property Book_memo = new Property(38, String.class, "book_memo", false, "BOOK_MEMO");
        public final static Property Belong = new Property(39, String.class, "belong", false, "BELONG");
        public final static Property Item_title = new Property(40, String.class, "item_title", false, "ITEM_TITLE");
        public final static Property Term_start_date = new Property(41, String.class, "term_start_date", false, "TERM_START_DATE");
        public final static Property Item_order_title = new Property(42, String.class, "item_order_title", false, "ITEM_ORDER_TITLE");
        public final static Property Book_version = new Property(43, String.class, "book_version", false, "BOOK_VERSION");
        public final static Property Jsonurl = new Property(44, String.class, "jsonurl", false, "JSONURL");
        public final static Property Corner_img = new Property(45, String.class, "corner_img", false, "CORNER_IMG");
        public final static Property Corner_img2 = new Property(46, String.class, "corner_img2", false, "CORNER_IMG2");
        public final static Property Pdf_bookid = new Property(47, String.class, "pdf_bookid", false, "PDF_BOOKID");
        public final static Property Ismore3_4 = new Property(48, boolean.class, "ismore3_4", false, "ISMORE3_4");
        public final static Property Kind = new Property(49, String.class, "kind", false, "KIND");
        public final static Property Cube_json_url = new Property(50, String.class, "cube_json_url", false, "CUBE_JSON_URL");
        public final static Property Cube_info_url = new Property(51, String.class, "cube_info_url", false, "CUBE_INFO_URL");
        public final static Property Cube_detail_url = new Property(52, String.class, "cube_detail_url", false, "CUBE_DETAIL_URL");
        /**
         * Appver_limit is an int column, while App_limit_version at ordinal 24 is TEXT, so queries
         * compare the two in different ways.
         */
        public final static Property Appver_limit = new Property(53, int.class, "appver_limit", false, "APPVER_LIMIT");
        public final static Property Need_choose_preview_list = new Property(54, String.class, "need_choose_preview_list", false, "NEED_CHOOSE_PREVIEW_LIST");
        public final static Property Tool_list = new Property(55, String.class, "tool_list", false, "TOOL_LIST");
        public final static Property Tool_more_item = new Property(56, String.class, "tool_more_item", false, "TOOL_MORE_ITEM");
        public final static Property Tool_delete_item = new Property(57, String.class, "tool_delete_item", false, "TOOL_DELETE_ITEM");
        public final static Property Wxshare = new Property(58, String.class, "wxshare", false, "WXSHARE");
        public final static Property Wxshare_main = new Property(59, String.class, "wxshare_main", false, "WXSHARE_MAIN");
        public final static Property Magic_book_intro_action = new Property(60, String.class, "magic_book_intro_action", false, "MAGIC_BOOK_INTRO_ACTION");
        public final static Property Book_icon = new Property(61, String.class, "book_icon", false, "BOOK_ICON");
        public final static Property Price = new Property(62, String.class, "price", false, "PRICE");
        public final static Property Book_icon_action = new Property(63, String.class, "book_icon_action", false, "BOOK_ICON_ACTION");
        public final static Property Book_study_time = new Property(64, String.class, "book_study_time", false, "BOOK_STUDY_TIME");
        public final static Property Book_study_count = new Property(65, String.class, "book_study_count", false, "BOOK_STUDY_COUNT");
        public final static Property Book_expire_date = new Property(66, String.class, "book_expire_date", false, "BOOK_EXPIRE_DATE");
        /**
         * Unlike the nearby study fields, which are TEXT, this one is a long. It is written with
         * bindLong and read with getLong, so the full 64-bit range survives.
         */
        public final static Property Book_study_duration = new Property(67, long.class, "book_study_duration", false, "BOOK_STUDY_DURATION");
        public final static Property Quick_action = new Property(68, String.class, "quick_action", false, "QUICK_ACTION");
        public final static Property Btn_text = new Property(69, String.class, "btn_text", false, "BTN_TEXT");
        public final static Property Btn_text_json = new Property(70, String.class, "btn_text_json", false, "BTN_TEXT_JSON");
        public final static Property Btn_action = new Property(71, String.class, "btn_action", false, "BTN_ACTION");
        public final static Property Btn_pro = new Property(72, String.class, "btn_pro", false, "BTN_PRO");
        public final static Property Mp4_url = new Property(73, String.class, "mp4_url", false, "MP4_URL");
        public final static Property Order_state = new Property(74, String.class, "order_state", false, "ORDER_STATE");
        public final static Property Isnewbuy_yuedu = new Property(75, boolean.class, "isnewbuy_yuedu", false, "ISNEWBUY_YUEDU");
        public final static Property Download = new Property(76, int.class, "download", false, "DOWNLOAD");
        /**
         * Camel-case field names get an underscore-split column name. isOrdered lives in
         * IS_ORDERED, and likewise isSuggest, openBookTime, cmdAction and isRecommend, so raw SQL
         * must use the column name and not the field name.
         */
        public final static Property IsOrdered = new Property(77, boolean.class, "isOrdered", false, "IS_ORDERED");
        public final static Property IsSuggest = new Property(78, int.class, "isSuggest", false, "IS_SUGGEST");
        public final static Property Status = new Property(79, int.class, "status", false, "STATUS");
        public final static Property Rate = new Property(80, int.class, "rate", false, "RATE");
        /**
         * Order_starttime, OpenBookTime and Add_time are long columns. Ordinals 81 to 83 map to
         * cursor offsets + 81 to + 83 and to bind indexes 82 to 84.
         */
        public final static Property Order_starttime = new Property(81, long.class, "order_starttime", false, "ORDER_STARTTIME");
        public final static Property OpenBookTime = new Property(82, long.class, "openBookTime", false, "OPEN_BOOK_TIME");
        public final static Property Add_time = new Property(83, long.class, "add_time", false, "ADD_TIME");
        public final static Property CmdAction = new Property(84, String.class, "cmdAction", false, "CMD_ACTION");
        public final static Property IsRecommend = new Property(85, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property Recommend_tag = new Property(86, String.class, "recommend_tag", false, "RECOMMEND_TAG");
        public final static Property Read_status = new Property(87, int.class, "read_status", false, "READ_STATUS");
        public final static Property Dy_desc = new Property(88, String.class, "dy_desc", false, "DY_DESC");
        public final static Property Cover_tag = new Property(89, String.class, "cover_tag", false, "COVER_TAG");
        public final static Property Author = new Property(90, String.class, "author", false, "AUTHOR");
        public final static Property Dy_read_count = new Property(91, String.class, "dy_read_count", false, "DY_READ_COUNT");
        public final static Property Dy_group = new Property(92, String.class, "dy_group", false, "DY_GROUP");
        public final static Property E_book_type = new Property(93, String.class, "e_book_type", false, "E_BOOK_TYPE");
        public final static Property Content_url = new Property(94, String.class, "content_url", false, "CONTENT_URL");
        public final static Property Dy_web_url = new Property(95, String.class, "dy_web_url", false, "DY_WEB_URL");
        public final static Property Book_tag = new Property(96, String.class, "book_tag", false, "BOOK_TAG");
        public final static Property Grade_cn = new Property(97, String.class, "grade_cn", false, "GRADE_CN");
        public final static Property Detail_url = new Property(98, String.class, "detail_url", false, "DETAIL_URL");
        public final static Property Show_nb_copyright = new Property(99, boolean.class, "show_nb_copyright", false, "SHOW_NB_COPYRIGHT");
        /**
         * Buy_tips closes the list with ordinal 100, giving 101 columns in all. A new column needs
         * a Property with the next ordinal, plus matching entries in the same position in
         * createTable, in both bindValues overloads and in both readEntity methods. Any place that
         * is skipped shifts every later field.
         */
        public final static Property Buy_tips = new Property(100, String.class, "buy_tips", false, "BUY_TIPS");
    }

    /**
     * Converter instances live as final fields, so one object per converted column serves every
     * bind and read this DAO does. On write, convertToDatabaseValue turns the entity value into
     * the TEXT that is bound. On read, convertToEntityProperty turns the column text back. Neither
     * method is called for a null value, because both paths check for null first.
     */
    private final BookListItem.StringConverter theme_namesConverter = new BookListItem.StringConverter();
    /**
     * need_choose_preview_list is a List of ChooseBookItem in the entity and TEXT in the table.
     */
    private final BookListItem.MyChooseListConverent need_choose_preview_listConverter = new BookListItem.MyChooseListConverent();
    /**
     * The ToolBean list uses MyToolBeanConverent, while the single ToolBean items below use
     * MyToolItemBeanConverent.
     */
    private final BookListItem.MyToolBeanConverent tool_listConverter = new BookListItem.MyToolBeanConverent();
    private final BookListItem.MyToolItemBeanConverent tool_more_itemConverter = new BookListItem.MyToolItemBeanConverent();
    /**
     * Same converter class as tool_more_item but its own instance, so each converted column has
     * its own converter field even when the types match.
     */
    private final BookListItem.MyToolItemBeanConverent tool_delete_itemConverter = new BookListItem.MyToolItemBeanConverent();
    private final BookListItem.MyWxShareConverent wxshareConverter = new BookListItem.MyWxShareConverent();
    /**
     * wxshare, wxshare_main and magic_book_intro_action are all JsonObject fields handled by the
     * MyWxShareConverent class, each through a separate instance.
     */
    private final BookListItem.MyWxShareConverent wxshare_mainConverter = new BookListItem.MyWxShareConverent();
    private final BookListItem.MyWxShareConverent magic_book_intro_actionConverter = new BookListItem.MyWxShareConverent();
    /**
     * quick_action is also a JsonObject but goes through JsonElementConverent rather than
     * MyWxShareConverent. A change to one of these converter classes therefore leaves the other
     * group of JSON columns untouched.
     */
    private final BookListItem.JsonElementConverent quick_actionConverter = new BookListItem.JsonElementConverent();
    /**
     * btn_pro and buy_tips each have their own converter class for their bean type.
     */
    private final BookListItem.MyBtnProConverent btn_proConverter = new BookListItem.MyBtnProConverent();
    private final BookListItem.BuyTipsConverter buy_tipsConverter = new BookListItem.BuyTipsConverter();

    /**
     * Builds the DAO from a DaoConfig alone, so no DaoSession is attached; the config supplies the
     * table metadata to AbstractDao.
     */
    public BookListItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the session is passed up to AbstractDao together
     * with the config.
     */
    public BookListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "BOOK_LIST_ITEM"
        // and does nothing when the table already exists. With false the prefix is empty, and
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in the Properties ordinal order. _id is INTEGER PRIMARY KEY, which SQLite
        // treats as the row id, so a NULL id on insert gets a new number. Every column backed by a
        // Java primitive is NOT NULL, and every String, list, JSON or bean column is nullable
        // TEXT. BOOKID is UNIQUE: SQLite lets several rows hold NULL there, but a second row with
        // the same text fails on a plain insert.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_LIST_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKID\" TEXT UNIQUE ," + // 1: bookid
                "\"PEP_BOOKID\" TEXT," + // 2: pep_bookid
                "\"ERROR\" TEXT," + // 3: error
                "\"VDIR\" TEXT," + // 4: vdir
                "\"READCOUNT\" INTEGER NOT NULL ," + // 5: readcount
                "\"PATH\" TEXT," + // 6: path
                "\"ITEMNAME\" TEXT," + // 7: itemname
                "\"SUBTITLE\" TEXT," + // 8: subtitle
                "\"GRADE\" TEXT," + // 9: grade
                "\"ICON\" TEXT," + // 10: icon
                "\"DOWNLOADURL\" TEXT," + // 11: downloadurl
                "\"BACKUP\" TEXT," + // 12: backup
                "\"CATALOGUEURL\" TEXT," + // 13: catalogueurl
                "\"MODIFYTIME\" TEXT," + // 14: modifytime
                "\"BOOKNAME\" TEXT," + // 15: bookname
                "\"THEME_NAMES\" TEXT," + // 16: theme_names
                "\"CLICKREAD\" INTEGER NOT NULL ," + // 17: clickread
                "\"UPDATEFLAG\" INTEGER NOT NULL ," + // 18: updateflag
                "\"HIQ\" INTEGER NOT NULL ," + // 19: hiq
                "\"SPOKEN_TEST\" INTEGER NOT NULL ," + // 20: spoken_test
                "\"ORAL_LESSON_ID\" INTEGER NOT NULL ," + // 21: oral_lesson_id
                "\"EVALUATION\" INTEGER NOT NULL ," + // 22: evaluation
                "\"TAPE_CLICK\" INTEGER NOT NULL ," + // 23: tape_click
                "\"APP_LIMIT_VERSION\" TEXT," + // 24: app_limit_version
                "\"CHARGE\" INTEGER NOT NULL ," + // 25: charge
                "\"ISLOGIN_EXPERIENCE\" INTEGER NOT NULL ," + // 26: islogin_experience
                "\"ISLOGIN_DOWNLOAD\" INTEGER NOT NULL ," + // 27: islogin_download
                "\"PUBLISH_BOOKID\" TEXT," + // 28: publish_bookid
                "\"SDK_ID\" TEXT," + // 29: sdk_id
                "\"CLICKTYPE\" TEXT," + // 30: clicktype
                "\"CATEGORY\" TEXT," + // 31: category
                "\"BOOK_KIND\" TEXT," + // 32: book_kind
                "\"CATEGORY_LESSON\" TEXT," + // 33: category_lesson
                "\"BOOKTYPE\" INTEGER NOT NULL ," + // 34: booktype
                "\"RELATE_PSCHOOL_TAB\" TEXT," + // 35: relate_pschool_tab
                "\"PUBLISHER\" TEXT," + // 36: publisher
                "\"PUBLISH_NAME\" TEXT," + // 37: publish_name
                "\"BOOK_MEMO\" TEXT," + // 38: book_memo
                "\"BELONG\" TEXT," + // 39: belong
                "\"ITEM_TITLE\" TEXT," + // 40: item_title
                "\"TERM_START_DATE\" TEXT," + // 41: term_start_date
                "\"ITEM_ORDER_TITLE\" TEXT," + // 42: item_order_title
                "\"BOOK_VERSION\" TEXT," + // 43: book_version
                "\"JSONURL\" TEXT," + // 44: jsonurl
                "\"CORNER_IMG\" TEXT," + // 45: corner_img
                "\"CORNER_IMG2\" TEXT," + // 46: corner_img2
                "\"PDF_BOOKID\" TEXT," + // 47: pdf_bookid
                "\"ISMORE3_4\" INTEGER NOT NULL ," + // 48: ismore3_4
                "\"KIND\" TEXT," + // 49: kind
                "\"CUBE_JSON_URL\" TEXT," + // 50: cube_json_url
                "\"CUBE_INFO_URL\" TEXT," + // 51: cube_info_url
                "\"CUBE_DETAIL_URL\" TEXT," + // 52: cube_detail_url
                "\"APPVER_LIMIT\" INTEGER NOT NULL ," + // 53: appver_limit
                "\"NEED_CHOOSE_PREVIEW_LIST\" TEXT," + // 54: need_choose_preview_list
                "\"TOOL_LIST\" TEXT," + // 55: tool_list
                "\"TOOL_MORE_ITEM\" TEXT," + // 56: tool_more_item
                "\"TOOL_DELETE_ITEM\" TEXT," + // 57: tool_delete_item
                "\"WXSHARE\" TEXT," + // 58: wxshare
                "\"WXSHARE_MAIN\" TEXT," + // 59: wxshare_main
                "\"MAGIC_BOOK_INTRO_ACTION\" TEXT," + // 60: magic_book_intro_action
                "\"BOOK_ICON\" TEXT," + // 61: book_icon
                "\"PRICE\" TEXT," + // 62: price
                "\"BOOK_ICON_ACTION\" TEXT," + // 63: book_icon_action
                "\"BOOK_STUDY_TIME\" TEXT," + // 64: book_study_time
                "\"BOOK_STUDY_COUNT\" TEXT," + // 65: book_study_count
                "\"BOOK_EXPIRE_DATE\" TEXT," + // 66: book_expire_date
                "\"BOOK_STUDY_DURATION\" INTEGER NOT NULL ," + // 67: book_study_duration
                "\"QUICK_ACTION\" TEXT," + // 68: quick_action
                "\"BTN_TEXT\" TEXT," + // 69: btn_text
                "\"BTN_TEXT_JSON\" TEXT," + // 70: btn_text_json
                "\"BTN_ACTION\" TEXT," + // 71: btn_action
                "\"BTN_PRO\" TEXT," + // 72: btn_pro
                "\"MP4_URL\" TEXT," + // 73: mp4_url
                "\"ORDER_STATE\" TEXT," + // 74: order_state
                "\"ISNEWBUY_YUEDU\" INTEGER NOT NULL ," + // 75: isnewbuy_yuedu
                "\"DOWNLOAD\" INTEGER NOT NULL ," + // 76: download
                "\"IS_ORDERED\" INTEGER NOT NULL ," + // 77: isOrdered
                "\"IS_SUGGEST\" INTEGER NOT NULL ," + // 78: isSuggest
                "\"STATUS\" INTEGER NOT NULL ," + // 79: status
                "\"RATE\" INTEGER NOT NULL ," + // 80: rate
                "\"ORDER_STARTTIME\" INTEGER NOT NULL ," + // 81: order_starttime
                "\"OPEN_BOOK_TIME\" INTEGER NOT NULL ," + // 82: openBookTime
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 83: add_time
                "\"CMD_ACTION\" TEXT," + // 84: cmdAction
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 85: isRecommend
                "\"RECOMMEND_TAG\" TEXT," + // 86: recommend_tag
                "\"READ_STATUS\" INTEGER NOT NULL ," + // 87: read_status
                "\"DY_DESC\" TEXT," + // 88: dy_desc
                "\"COVER_TAG\" TEXT," + // 89: cover_tag
                "\"AUTHOR\" TEXT," + // 90: author
                "\"DY_READ_COUNT\" TEXT," + // 91: dy_read_count
                "\"DY_GROUP\" TEXT," + // 92: dy_group
                "\"E_BOOK_TYPE\" TEXT," + // 93: e_book_type
                "\"CONTENT_URL\" TEXT," + // 94: content_url
                "\"DY_WEB_URL\" TEXT," + // 95: dy_web_url
                "\"BOOK_TAG\" TEXT," + // 96: book_tag
                "\"GRADE_CN\" TEXT," + // 97: grade_cn
                "\"DETAIL_URL\" TEXT," + // 98: detail_url
                "\"SHOW_NB_COPYRIGHT\" INTEGER NOT NULL ," + // 99: show_nb_copyright
                "\"BUY_TIPS\" TEXT);"); // 100: buy_tips
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "BOOK_LIST_ITEM", which does nothing
        // when the table is missing. With false, dropping a missing table raises an SQLite error.
        // All stored rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_LIST_ITEM\"";
        // The statement runs directly with no transaction of its own here, so a failure surfaces
        // to the caller.
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity through greenDAO's Database abstraction.
     * Parameter indexes are 1-based and equal the ordinal plus one, so bookid (ordinal 1) goes to
     * 2 and buy_tips (ordinal 100) goes to 101. Nullable values are bound only when non-null;
     * primitive values are always bound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookListItem entity) {
        // The statement is reused from one entity to the next, so the old bindings must be wiped.
        // After clearBindings every parameter is NULL, so a null field skipped below stays NULL
        // instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a fresh row id, which
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            // Strings are bound as given. An empty string is stored as empty TEXT, distinct from
            // NULL, and reads back as an empty string.
            stmt.bindString(2, bookid);
        }
 
        String pep_bookid = entity.getPep_bookid();
        if (pep_bookid != null) {
            stmt.bindString(3, pep_bookid);
        }
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(4, error);
        }
 
        String vdir = entity.getVdir();
        if (vdir != null) {
            stmt.bindString(5, vdir);
        }
        // readcount is a primitive int, so there is no null branch. bindLong widens it, and
        // readEntity reads it back with getInt.
        stmt.bindLong(6, entity.getReadcount());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(8, itemname);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(9, subtitle);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(10, grade);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(11, icon);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(12, downloadurl);
        }
 
        String backup = entity.getBackup();
        if (backup != null) {
            stmt.bindString(13, backup);
        }
 
        String catalogueurl = entity.getCatalogueurl();
        if (catalogueurl != null) {
            stmt.bindString(14, catalogueurl);
        }
 
        String modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.bindString(15, modifytime);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(16, bookname);
        }
 
        // The list is fetched once into a local, so the null check and the conversion see the same
        // value.
        List<String> theme_names = entity.getTheme_names();
        if (theme_names != null) {
            // theme_names is a List<String> that the converter turns into one TEXT value before
            // binding. A null list leaves the column NULL and never reaches the converter.
            stmt.bindString(17, theme_namesConverter.convertToDatabaseValue(theme_names));
        }
        // Booleans become 1L for true and 0L for false. The read side uses getShort != 0, so the
        // pair round-trips exactly.
        stmt.bindLong(18, entity.getClickread() ? 1L: 0L);
        stmt.bindLong(19, entity.getUpdateflag() ? 1L: 0L);
        stmt.bindLong(20, entity.getHiq() ? 1L: 0L);
        stmt.bindLong(21, entity.getSpoken_test() ? 1L: 0L);
        // int fields such as oral_lesson_id and tape_click are widened to long for bindLong. No
        // value is lost, and getInt on read gives back the same number.
        stmt.bindLong(22, entity.getOral_lesson_id());
        stmt.bindLong(23, entity.getEvaluation() ? 1L: 0L);
        stmt.bindLong(24, entity.getTape_click());
 
        String app_limit_version = entity.getApp_limit_version();
        if (app_limit_version != null) {
            stmt.bindString(25, app_limit_version);
        }
        stmt.bindLong(26, entity.getCharge() ? 1L: 0L);
        stmt.bindLong(27, entity.getIslogin_experience() ? 1L: 0L);
        stmt.bindLong(28, entity.getIslogin_download() ? 1L: 0L);
 
        String publish_bookid = entity.getPublish_bookid();
        if (publish_bookid != null) {
            stmt.bindString(29, publish_bookid);
        }
 
        String sdk_id = entity.getSdk_id();
        if (sdk_id != null) {
            stmt.bindString(30, sdk_id);
        }
 
        String clicktype = entity.getClicktype();
        if (clicktype != null) {
            stmt.bindString(31, clicktype);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(32, category);
        }
 
        String book_kind = entity.getBook_kind();
        if (book_kind != null) {
            stmt.bindString(33, book_kind);
        }
 
        String category_lesson = entity.getCategory_lesson();
        if (category_lesson != null) {
            stmt.bindString(34, category_lesson);
        }
        // booktype at parameter 35 is a primitive int and is bound directly.
        stmt.bindLong(35, entity.getBooktype());
 
        String relate_pschool_tab = entity.getRelate_pschool_tab();
        if (relate_pschool_tab != null) {
            stmt.bindString(36, relate_pschool_tab);
        }
 
        String publisher = entity.getPublisher();
        if (publisher != null) {
            stmt.bindString(37, publisher);
        }
 
        String publish_name = entity.getPublish_name();
        if (publish_name != null) {
            stmt.bindString(38, publish_name);
        }
 
        String book_memo = entity.getBook_memo();
        if (book_memo != null) {
            stmt.bindString(39, book_memo);
        }
 
        String belong = entity.getBelong();
        if (belong != null) {
            stmt.bindString(40, belong);
        }
 
        String item_title = entity.getItem_title();
        if (item_title != null) {
            stmt.bindString(41, item_title);
        }
 
        String term_start_date = entity.getTerm_start_date();
        if (term_start_date != null) {
            stmt.bindString(42, term_start_date);
        }
 
        String item_order_title = entity.getItem_order_title();
        if (item_order_title != null) {
            stmt.bindString(43, item_order_title);
        }
 
        String book_version = entity.getBook_version();
        if (book_version != null) {
            stmt.bindString(44, book_version);
        }
 
        String jsonurl = entity.getJsonurl();
        if (jsonurl != null) {
            stmt.bindString(45, jsonurl);
        }
 
        String corner_img = entity.getCorner_img();
        if (corner_img != null) {
            stmt.bindString(46, corner_img);
        }
 
        String corner_img2 = entity.getCorner_img2();
        if (corner_img2 != null) {
            stmt.bindString(47, corner_img2);
        }
 
        String pdf_bookid = entity.getPdf_bookid();
        if (pdf_bookid != null) {
            stmt.bindString(48, pdf_bookid);
        }
        // ismore3_4 at parameter 49 uses the same 1L/0L encoding as the other booleans; its column
        // is ISMORE3_4, ordinal 48.
        stmt.bindLong(49, entity.getIsmore3_4() ? 1L: 0L);
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(50, kind);
        }
 
        String cube_json_url = entity.getCube_json_url();
        if (cube_json_url != null) {
            stmt.bindString(51, cube_json_url);
        }
 
        String cube_info_url = entity.getCube_info_url();
        if (cube_info_url != null) {
            stmt.bindString(52, cube_info_url);
        }
 
        String cube_detail_url = entity.getCube_detail_url();
        if (cube_detail_url != null) {
            stmt.bindString(53, cube_detail_url);
        }
        stmt.bindLong(54, entity.getAppver_limit());
 
        List<com.jalrorix.greendao.entity.BookListItem.ChooseBookItem> need_choose_preview_list = entity.getNeed_choose_preview_list();
        if (need_choose_preview_list != null) {
            // Each converted value follows the same shape: fetch the typed field, skip it when
            // null, otherwise bind the converter's TEXT. The converter alone decides the text
            // format, so what lands at parameter 55 depends only on
            // need_choose_preview_listConverter.
            stmt.bindString(55, need_choose_preview_listConverter.convertToDatabaseValue(need_choose_preview_list));
        }
 
        List<com.jalrorix.greendao.entity.BookListItem.ToolBean> tool_list = entity.getTool_list();
        if (tool_list != null) {
            stmt.bindString(56, tool_listConverter.convertToDatabaseValue(tool_list));
        }
 
        com.jalrorix.greendao.entity.BookListItem.ToolBean tool_more_item = entity.getTool_more_item();
        if (tool_more_item != null) {
            // tool_more_item and tool_delete_item share the ToolBean type but are written through
            // separate converter fields, at parameters 57 and 58.
            stmt.bindString(57, tool_more_itemConverter.convertToDatabaseValue(tool_more_item));
        }
 
        com.jalrorix.greendao.entity.BookListItem.ToolBean tool_delete_item = entity.getTool_delete_item();
        if (tool_delete_item != null) {
            stmt.bindString(58, tool_delete_itemConverter.convertToDatabaseValue(tool_delete_item));
        }
 
        com.google.gson.JsonObject wxshare = entity.getWxshare();
        if (wxshare != null) {
            // Three JsonObject fields follow at parameters 59 to 61, each through its own
            // MyWxShareConverent instance.
            stmt.bindString(59, wxshareConverter.convertToDatabaseValue(wxshare));
        }
 
        com.google.gson.JsonObject wxshare_main = entity.getWxshare_main();
        if (wxshare_main != null) {
            stmt.bindString(60, wxshare_mainConverter.convertToDatabaseValue(wxshare_main));
        }
 
        com.google.gson.JsonObject magic_book_intro_action = entity.getMagic_book_intro_action();
        if (magic_book_intro_action != null) {
            stmt.bindString(61, magic_book_intro_actionConverter.convertToDatabaseValue(magic_book_intro_action));
        }
 
        String book_icon = entity.getBook_icon();
        if (book_icon != null) {
            stmt.bindString(62, book_icon);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(63, price);
        }
 
        String book_icon_action = entity.getBook_icon_action();
        if (book_icon_action != null) {
            stmt.bindString(64, book_icon_action);
        }
 
        String book_study_time = entity.getBook_study_time();
        if (book_study_time != null) {
            stmt.bindString(65, book_study_time);
        }
 
        String book_study_count = entity.getBook_study_count();
        if (book_study_count != null) {
            stmt.bindString(66, book_study_count);
        }
 
        String book_expire_date = entity.getBook_expire_date();
        if (book_expire_date != null) {
            stmt.bindString(67, book_expire_date);
        }
        // book_study_duration is a long and is bound without conversion at parameter 68, between
        // the TEXT study fields and quick_action.
        stmt.bindLong(68, entity.getBook_study_duration());
 
        com.google.gson.JsonObject quick_action = entity.getQuick_action();
        if (quick_action != null) {
            stmt.bindString(69, quick_actionConverter.convertToDatabaseValue(quick_action));
        }
 
        String btn_text = entity.getBtn_text();
        if (btn_text != null) {
            stmt.bindString(70, btn_text);
        }
 
        String btn_text_json = entity.getBtn_text_json();
        if (btn_text_json != null) {
            stmt.bindString(71, btn_text_json);
        }
 
        String btn_action = entity.getBtn_action();
        if (btn_action != null) {
            stmt.bindString(72, btn_action);
        }
 
        com.jalrorix.greendao.entity.BookListItem.BtnPro btn_pro = entity.getBtn_pro();
        if (btn_pro != null) {
            // btn_pro is a BtnPro bean stored as converter-produced TEXT at parameter 73.
            stmt.bindString(73, btn_proConverter.convertToDatabaseValue(btn_pro));
        }
 
        String mp4_url = entity.getMp4_url();
        if (mp4_url != null) {
            stmt.bindString(74, mp4_url);
        }
 
        String order_state = entity.getOrder_state();
        if (order_state != null) {
            stmt.bindString(75, order_state);
        }
        // Parameters 76 to 84 are all primitives, so this run binds without any null checks.
        stmt.bindLong(76, entity.getIsnewbuy_yuedu() ? 1L: 0L);
        stmt.bindLong(77, entity.getDownload());
        stmt.bindLong(78, entity.getIsOrdered() ? 1L: 0L);
        stmt.bindLong(79, entity.getIsSuggest());
        stmt.bindLong(80, entity.getStatus());
        stmt.bindLong(81, entity.getRate());
        // The three long values at parameters 82 to 84 are bound as they are. A zero is stored as
        // 0, not NULL, because these columns are NOT NULL.
        stmt.bindLong(82, entity.getOrder_starttime());
        stmt.bindLong(83, entity.getOpenBookTime());
        stmt.bindLong(84, entity.getAdd_time());
 
        String cmdAction = entity.getCmdAction();
        if (cmdAction != null) {
            stmt.bindString(85, cmdAction);
        }
        stmt.bindLong(86, entity.getIsRecommend() ? 1L: 0L);
 
        String recommend_tag = entity.getRecommend_tag();
        if (recommend_tag != null) {
            stmt.bindString(87, recommend_tag);
        }
        stmt.bindLong(88, entity.getRead_status());
 
        String dy_desc = entity.getDy_desc();
        if (dy_desc != null) {
            stmt.bindString(89, dy_desc);
        }
 
        String cover_tag = entity.getCover_tag();
        if (cover_tag != null) {
            stmt.bindString(90, cover_tag);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(91, author);
        }
 
        String dy_read_count = entity.getDy_read_count();
        if (dy_read_count != null) {
            stmt.bindString(92, dy_read_count);
        }
 
        String dy_group = entity.getDy_group();
        if (dy_group != null) {
            stmt.bindString(93, dy_group);
        }
 
        String e_book_type = entity.getE_book_type();
        if (e_book_type != null) {
            stmt.bindString(94, e_book_type);
        }
 
        String content_url = entity.getContent_url();
        if (content_url != null) {
            stmt.bindString(95, content_url);
        }
 
        String dy_web_url = entity.getDy_web_url();
        if (dy_web_url != null) {
            stmt.bindString(96, dy_web_url);
        }
 
        String book_tag = entity.getBook_tag();
        if (book_tag != null) {
            stmt.bindString(97, book_tag);
        }
 
        String grade_cn = entity.getGrade_cn();
        if (grade_cn != null) {
            stmt.bindString(98, grade_cn);
        }
 
        String detail_url = entity.getDetail_url();
        if (detail_url != null) {
            stmt.bindString(99, detail_url);
        }
        // show_nb_copyright at parameter 100 is the last primitive column and is always bound as
        // 1L or 0L.
        stmt.bindLong(100, entity.getShow_nb_copyright() ? 1L: 0L);
 
        com.jalrorix.greendao.entity.BookListItem.BuyTips buy_tips = entity.getBuy_tips();
        if (buy_tips != null) {
            // Parameter 101 is the highest index and must stay one past the last Properties
            // ordinal, which is 100.
            stmt.bindString(101, buy_tipsConverter.convertToDatabaseValue(buy_tips));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement. The
     * two bodies must be edited together: AbstractDao uses whichever one matches the statement in
     * use, so a change made to only one would make writes differ by path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookListItem entity) {
        // As in the other overload, the bindings are reset to NULL so a field skipped for being
        // null does not keep an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key parameter NULL, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindString(2, bookid);
        }
 
        String pep_bookid = entity.getPep_bookid();
        if (pep_bookid != null) {
            stmt.bindString(3, pep_bookid);
        }
 
        String error = entity.getError();
        if (error != null) {
            stmt.bindString(4, error);
        }
 
        String vdir = entity.getVdir();
        if (vdir != null) {
            stmt.bindString(5, vdir);
        }
        stmt.bindLong(6, entity.getReadcount());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(8, itemname);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(9, subtitle);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(10, grade);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(11, icon);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(12, downloadurl);
        }
 
        String backup = entity.getBackup();
        if (backup != null) {
            stmt.bindString(13, backup);
        }
 
        String catalogueurl = entity.getCatalogueurl();
        if (catalogueurl != null) {
            stmt.bindString(14, catalogueurl);
        }
 
        String modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.bindString(15, modifytime);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(16, bookname);
        }
 
        List<String> theme_names = entity.getTheme_names();
        if (theme_names != null) {
            // The converter is called only for a non-null list. This matches the read side, which
            // returns null without calling the converter when the column is NULL.
            stmt.bindString(17, theme_namesConverter.convertToDatabaseValue(theme_names));
        }
        // true binds 1L and false binds 0L, the same encoding the first overload uses.
        stmt.bindLong(18, entity.getClickread() ? 1L: 0L);
        stmt.bindLong(19, entity.getUpdateflag() ? 1L: 0L);
        stmt.bindLong(20, entity.getHiq() ? 1L: 0L);
        stmt.bindLong(21, entity.getSpoken_test() ? 1L: 0L);
        stmt.bindLong(22, entity.getOral_lesson_id());
        stmt.bindLong(23, entity.getEvaluation() ? 1L: 0L);
        stmt.bindLong(24, entity.getTape_click());
 
        String app_limit_version = entity.getApp_limit_version();
        if (app_limit_version != null) {
            stmt.bindString(25, app_limit_version);
        }
        stmt.bindLong(26, entity.getCharge() ? 1L: 0L);
        stmt.bindLong(27, entity.getIslogin_experience() ? 1L: 0L);
        stmt.bindLong(28, entity.getIslogin_download() ? 1L: 0L);
 
        String publish_bookid = entity.getPublish_bookid();
        if (publish_bookid != null) {
            stmt.bindString(29, publish_bookid);
        }
 
        String sdk_id = entity.getSdk_id();
        if (sdk_id != null) {
            stmt.bindString(30, sdk_id);
        }
 
        String clicktype = entity.getClicktype();
        if (clicktype != null) {
            stmt.bindString(31, clicktype);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(32, category);
        }
 
        String book_kind = entity.getBook_kind();
        if (book_kind != null) {
            stmt.bindString(33, book_kind);
        }
 
        String category_lesson = entity.getCategory_lesson();
        if (category_lesson != null) {
            stmt.bindString(34, category_lesson);
        }
        stmt.bindLong(35, entity.getBooktype());
 
        String relate_pschool_tab = entity.getRelate_pschool_tab();
        if (relate_pschool_tab != null) {
            stmt.bindString(36, relate_pschool_tab);
        }
 
        String publisher = entity.getPublisher();
        if (publisher != null) {
            stmt.bindString(37, publisher);
        }
 
        String publish_name = entity.getPublish_name();
        if (publish_name != null) {
            stmt.bindString(38, publish_name);
        }
 
        String book_memo = entity.getBook_memo();
        if (book_memo != null) {
            stmt.bindString(39, book_memo);
        }
 
        String belong = entity.getBelong();
        if (belong != null) {
            stmt.bindString(40, belong);
        }
 
        String item_title = entity.getItem_title();
        if (item_title != null) {
            stmt.bindString(41, item_title);
        }
 
        String term_start_date = entity.getTerm_start_date();
        if (term_start_date != null) {
            stmt.bindString(42, term_start_date);
        }
 
        String item_order_title = entity.getItem_order_title();
        if (item_order_title != null) {
            stmt.bindString(43, item_order_title);
        }
 
        String book_version = entity.getBook_version();
        if (book_version != null) {
            stmt.bindString(44, book_version);
        }
 
        String jsonurl = entity.getJsonurl();
        if (jsonurl != null) {
            stmt.bindString(45, jsonurl);
        }
 
        String corner_img = entity.getCorner_img();
        if (corner_img != null) {
            stmt.bindString(46, corner_img);
        }
 
        String corner_img2 = entity.getCorner_img2();
        if (corner_img2 != null) {
            stmt.bindString(47, corner_img2);
        }
 
        String pdf_bookid = entity.getPdf_bookid();
        if (pdf_bookid != null) {
            stmt.bindString(48, pdf_bookid);
        }
        stmt.bindLong(49, entity.getIsmore3_4() ? 1L: 0L);
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(50, kind);
        }
 
        String cube_json_url = entity.getCube_json_url();
        if (cube_json_url != null) {
            stmt.bindString(51, cube_json_url);
        }
 
        String cube_info_url = entity.getCube_info_url();
        if (cube_info_url != null) {
            stmt.bindString(52, cube_info_url);
        }
 
        String cube_detail_url = entity.getCube_detail_url();
        if (cube_detail_url != null) {
            stmt.bindString(53, cube_detail_url);
        }
        stmt.bindLong(54, entity.getAppver_limit());
 
        List<com.jalrorix.greendao.entity.BookListItem.ChooseBookItem> need_choose_preview_list = entity.getNeed_choose_preview_list();
        if (need_choose_preview_list != null) {
            // Parameter 55 here must match parameter 55 in the other overload; both carry ordinal
            // 54.
            stmt.bindString(55, need_choose_preview_listConverter.convertToDatabaseValue(need_choose_preview_list));
        }
 
        List<com.jalrorix.greendao.entity.BookListItem.ToolBean> tool_list = entity.getTool_list();
        if (tool_list != null) {
            stmt.bindString(56, tool_listConverter.convertToDatabaseValue(tool_list));
        }
 
        com.jalrorix.greendao.entity.BookListItem.ToolBean tool_more_item = entity.getTool_more_item();
        if (tool_more_item != null) {
            stmt.bindString(57, tool_more_itemConverter.convertToDatabaseValue(tool_more_item));
        }
 
        com.jalrorix.greendao.entity.BookListItem.ToolBean tool_delete_item = entity.getTool_delete_item();
        if (tool_delete_item != null) {
            stmt.bindString(58, tool_delete_itemConverter.convertToDatabaseValue(tool_delete_item));
        }
 
        com.google.gson.JsonObject wxshare = entity.getWxshare();
        if (wxshare != null) {
            // wxshare_main has ordinal 59, is bound at parameter 60 and is read back from offset +
            // 59.
            stmt.bindString(59, wxshareConverter.convertToDatabaseValue(wxshare));
        }
 
        com.google.gson.JsonObject wxshare_main = entity.getWxshare_main();
        if (wxshare_main != null) {
            stmt.bindString(60, wxshare_mainConverter.convertToDatabaseValue(wxshare_main));
        }
 
        com.google.gson.JsonObject magic_book_intro_action = entity.getMagic_book_intro_action();
        if (magic_book_intro_action != null) {
            stmt.bindString(61, magic_book_intro_actionConverter.convertToDatabaseValue(magic_book_intro_action));
        }
 
        String book_icon = entity.getBook_icon();
        if (book_icon != null) {
            stmt.bindString(62, book_icon);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(63, price);
        }
 
        String book_icon_action = entity.getBook_icon_action();
        if (book_icon_action != null) {
            stmt.bindString(64, book_icon_action);
        }
 
        String book_study_time = entity.getBook_study_time();
        if (book_study_time != null) {
            stmt.bindString(65, book_study_time);
        }
 
        String book_study_count = entity.getBook_study_count();
        if (book_study_count != null) {
            stmt.bindString(66, book_study_count);
        }
 
        String book_expire_date = entity.getBook_expire_date();
        if (book_expire_date != null) {
            stmt.bindString(67, book_expire_date);
        }
        stmt.bindLong(68, entity.getBook_study_duration());
 
        com.google.gson.JsonObject quick_action = entity.getQuick_action();
        if (quick_action != null) {
            stmt.bindString(69, quick_actionConverter.convertToDatabaseValue(quick_action));
        }
 
        String btn_text = entity.getBtn_text();
        if (btn_text != null) {
            stmt.bindString(70, btn_text);
        }
 
        String btn_text_json = entity.getBtn_text_json();
        if (btn_text_json != null) {
            stmt.bindString(71, btn_text_json);
        }
 
        String btn_action = entity.getBtn_action();
        if (btn_action != null) {
            stmt.bindString(72, btn_action);
        }
 
        com.jalrorix.greendao.entity.BookListItem.BtnPro btn_pro = entity.getBtn_pro();
        if (btn_pro != null) {
            stmt.bindString(73, btn_proConverter.convertToDatabaseValue(btn_pro));
        }
 
        String mp4_url = entity.getMp4_url();
        if (mp4_url != null) {
            stmt.bindString(74, mp4_url);
        }
 
        String order_state = entity.getOrder_state();
        if (order_state != null) {
            stmt.bindString(75, order_state);
        }
        stmt.bindLong(76, entity.getIsnewbuy_yuedu() ? 1L: 0L);
        stmt.bindLong(77, entity.getDownload());
        stmt.bindLong(78, entity.getIsOrdered() ? 1L: 0L);
        stmt.bindLong(79, entity.getIsSuggest());
        stmt.bindLong(80, entity.getStatus());
        stmt.bindLong(81, entity.getRate());
        stmt.bindLong(82, entity.getOrder_starttime());
        stmt.bindLong(83, entity.getOpenBookTime());
        stmt.bindLong(84, entity.getAdd_time());
 
        String cmdAction = entity.getCmdAction();
        if (cmdAction != null) {
            stmt.bindString(85, cmdAction);
        }
        stmt.bindLong(86, entity.getIsRecommend() ? 1L: 0L);
 
        String recommend_tag = entity.getRecommend_tag();
        if (recommend_tag != null) {
            stmt.bindString(87, recommend_tag);
        }
        stmt.bindLong(88, entity.getRead_status());
 
        String dy_desc = entity.getDy_desc();
        if (dy_desc != null) {
            stmt.bindString(89, dy_desc);
        }
 
        String cover_tag = entity.getCover_tag();
        if (cover_tag != null) {
            stmt.bindString(90, cover_tag);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(91, author);
        }
 
        String dy_read_count = entity.getDy_read_count();
        if (dy_read_count != null) {
            stmt.bindString(92, dy_read_count);
        }
 
        String dy_group = entity.getDy_group();
        if (dy_group != null) {
            stmt.bindString(93, dy_group);
        }
 
        String e_book_type = entity.getE_book_type();
        if (e_book_type != null) {
            stmt.bindString(94, e_book_type);
        }
 
        String content_url = entity.getContent_url();
        if (content_url != null) {
            stmt.bindString(95, content_url);
        }
 
        String dy_web_url = entity.getDy_web_url();
        if (dy_web_url != null) {
            stmt.bindString(96, dy_web_url);
        }
 
        String book_tag = entity.getBook_tag();
        if (book_tag != null) {
            stmt.bindString(97, book_tag);
        }
 
        String grade_cn = entity.getGrade_cn();
        if (grade_cn != null) {
            stmt.bindString(98, grade_cn);
        }
 
        String detail_url = entity.getDetail_url();
        if (detail_url != null) {
            stmt.bindString(99, detail_url);
        }
        // show_nb_copyright is bound at parameter 100 and read back with getShort at offset + 99.
        stmt.bindLong(100, entity.getShow_nb_copyright() ? 1L: 0L);
 
        com.jalrorix.greendao.entity.BookListItem.BuyTips buy_tips = entity.getBuy_tips();
        if (buy_tips != null) {
            // The last bind, index 101, mirrors the read of offset + 100.
            stmt.bindString(101, buy_tipsConverter.convertToDatabaseValue(buy_tips));
        }
    }

    /**
     * Reads only the key from the first of this entity's columns. offset is the cursor column
     * where the entity's columns begin, so with offset 0 the id comes from column 0, and with
     * offset 5 it comes from column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL _id gives null. getLong alone would return 0, which
        // could be mistaken for a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookListItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 101 column values to the BookListItem constructor in
        // ordinal order. Each nullable column is checked with isNull first, so NULL becomes null,
        // and converted columns reach their converter only when non-null. The arguments are
        // positional: swapping two neighbouring String columns would still compile but load each
        // value into the other's field, so this list must follow the constructor's parameter order
        // exactly.
        BookListItem entity = new BookListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pep_bookid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // error
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vdir
            cursor.getInt(offset + 5), // readcount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // itemname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subtitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // grade
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // icon
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // downloadurl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // backup
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // catalogueurl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // modifytime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bookname
            cursor.isNull(offset + 16) ? null : theme_namesConverter.convertToEntityProperty(cursor.getString(offset + 16)), // theme_names
            cursor.getShort(offset + 17) != 0, // clickread
            cursor.getShort(offset + 18) != 0, // updateflag
            cursor.getShort(offset + 19) != 0, // hiq
            cursor.getShort(offset + 20) != 0, // spoken_test
            cursor.getInt(offset + 21), // oral_lesson_id
            cursor.getShort(offset + 22) != 0, // evaluation
            cursor.getInt(offset + 23), // tape_click
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // app_limit_version
            cursor.getShort(offset + 25) != 0, // charge
            cursor.getShort(offset + 26) != 0, // islogin_experience
            cursor.getShort(offset + 27) != 0, // islogin_download
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // publish_bookid
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // sdk_id
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // clicktype
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // category
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // book_kind
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // category_lesson
            cursor.getInt(offset + 34), // booktype
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // relate_pschool_tab
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // publisher
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // publish_name
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // book_memo
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // belong
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // item_title
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // term_start_date
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // item_order_title
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // book_version
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // jsonurl
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // corner_img
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // corner_img2
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // pdf_bookid
            cursor.getShort(offset + 48) != 0, // ismore3_4
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // kind
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // cube_json_url
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // cube_info_url
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // cube_detail_url
            cursor.getInt(offset + 53), // appver_limit
            cursor.isNull(offset + 54) ? null : need_choose_preview_listConverter.convertToEntityProperty(cursor.getString(offset + 54)), // need_choose_preview_list
            cursor.isNull(offset + 55) ? null : tool_listConverter.convertToEntityProperty(cursor.getString(offset + 55)), // tool_list
            cursor.isNull(offset + 56) ? null : tool_more_itemConverter.convertToEntityProperty(cursor.getString(offset + 56)), // tool_more_item
            cursor.isNull(offset + 57) ? null : tool_delete_itemConverter.convertToEntityProperty(cursor.getString(offset + 57)), // tool_delete_item
            cursor.isNull(offset + 58) ? null : wxshareConverter.convertToEntityProperty(cursor.getString(offset + 58)), // wxshare
            cursor.isNull(offset + 59) ? null : wxshare_mainConverter.convertToEntityProperty(cursor.getString(offset + 59)), // wxshare_main
            cursor.isNull(offset + 60) ? null : magic_book_intro_actionConverter.convertToEntityProperty(cursor.getString(offset + 60)), // magic_book_intro_action
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // book_icon
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // price
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // book_icon_action
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // book_study_time
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // book_study_count
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // book_expire_date
            cursor.getLong(offset + 67), // book_study_duration
            cursor.isNull(offset + 68) ? null : quick_actionConverter.convertToEntityProperty(cursor.getString(offset + 68)), // quick_action
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // btn_text
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // btn_text_json
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // btn_action
            cursor.isNull(offset + 72) ? null : btn_proConverter.convertToEntityProperty(cursor.getString(offset + 72)), // btn_pro
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // mp4_url
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // order_state
            cursor.getShort(offset + 75) != 0, // isnewbuy_yuedu
            cursor.getInt(offset + 76), // download
            cursor.getShort(offset + 77) != 0, // isOrdered
            cursor.getInt(offset + 78), // isSuggest
            cursor.getInt(offset + 79), // status
            cursor.getInt(offset + 80), // rate
            cursor.getLong(offset + 81), // order_starttime
            cursor.getLong(offset + 82), // openBookTime
            cursor.getLong(offset + 83), // add_time
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // cmdAction
            cursor.getShort(offset + 85) != 0, // isRecommend
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // recommend_tag
            cursor.getInt(offset + 87), // read_status
            cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88), // dy_desc
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // cover_tag
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // author
            cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91), // dy_read_count
            cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92), // dy_group
            cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93), // e_book_type
            cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94), // content_url
            cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95), // dy_web_url
            cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96), // book_tag
            cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97), // grade_cn
            cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98), // detail_url
            cursor.getShort(offset + 99) != 0, // show_nb_copyright
            cursor.isNull(offset + 100) ? null : buy_tipsConverter.convertToEntityProperty(cursor.getString(offset + 100)) // buy_tips
        );
        // The returned entity has every field filled. Primitive columns were read without isNull,
        // relying on their NOT NULL declaration in createTable.
        return entity;
    }
     
    /**
     * Refills an existing entity from the cursor instead of creating one, using the same ordinals
     * and null handling as the constructor form. Every field is overwritten, including id, so
     * in-memory values that were never stored are replaced by the row's contents.
     */
    @Override
    public void readEntity(Cursor cursor, BookListItem entity, int offset) {
        // id comes first, from offset + 0, the same column readKey reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPep_bookid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setError(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVdir(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Primitive columns are read without an isNull check because createTable declares them NOT
        // NULL.
        entity.setReadcount(cursor.getInt(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setItemname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubtitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGrade(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIcon(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackup(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCatalogueurl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModifytime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBookname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // A NULL theme_names column sets null. Otherwise the stored TEXT is parsed back into a
        // List<String> by the same converter instance that wrote it.
        entity.setTheme_names(cursor.isNull(offset + 16) ? null : theme_namesConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        // Any non-zero value reads as true: 1 gives true and 0 gives false. A value such as 2
        // written by raw SQL would also read as true and be saved back as 1 on the next update.
        entity.setClickread(cursor.getShort(offset + 17) != 0);
        entity.setUpdateflag(cursor.getShort(offset + 18) != 0);
        entity.setHiq(cursor.getShort(offset + 19) != 0);
        entity.setSpoken_test(cursor.getShort(offset + 20) != 0);
        entity.setOral_lesson_id(cursor.getInt(offset + 21));
        entity.setEvaluation(cursor.getShort(offset + 22) != 0);
        entity.setTape_click(cursor.getInt(offset + 23));
        entity.setApp_limit_version(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCharge(cursor.getShort(offset + 25) != 0);
        entity.setIslogin_experience(cursor.getShort(offset + 26) != 0);
        entity.setIslogin_download(cursor.getShort(offset + 27) != 0);
        entity.setPublish_bookid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSdk_id(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setClicktype(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCategory(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setBook_kind(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setCategory_lesson(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // booktype is read as an int from offset + 34, matching bind index 35.
        entity.setBooktype(cursor.getInt(offset + 34));
        entity.setRelate_pschool_tab(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setPublisher(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setPublish_name(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setBook_memo(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setBelong(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setItem_title(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setTerm_start_date(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setItem_order_title(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setBook_version(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setJsonurl(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setCorner_img(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setCorner_img2(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setPdf_bookid(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setIsmore3_4(cursor.getShort(offset + 48) != 0);
        entity.setKind(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setCube_json_url(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setCube_info_url(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setCube_detail_url(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setAppver_limit(cursor.getInt(offset + 53));
        // The converted columns from offset + 54 to + 60 go back through the same converter fields
        // bindValues uses, so the text format written is the one parsed here.
        entity.setNeed_choose_preview_list(cursor.isNull(offset + 54) ? null : need_choose_preview_listConverter.convertToEntityProperty(cursor.getString(offset + 54)));
        entity.setTool_list(cursor.isNull(offset + 55) ? null : tool_listConverter.convertToEntityProperty(cursor.getString(offset + 55)));
        entity.setTool_more_item(cursor.isNull(offset + 56) ? null : tool_more_itemConverter.convertToEntityProperty(cursor.getString(offset + 56)));
        entity.setTool_delete_item(cursor.isNull(offset + 57) ? null : tool_delete_itemConverter.convertToEntityProperty(cursor.getString(offset + 57)));
        // The three JsonObject columns at offsets + 58 to + 60 are parsed by their own
        // MyWxShareConverent instances, in step with bind indexes 59 to 61.
        entity.setWxshare(cursor.isNull(offset + 58) ? null : wxshareConverter.convertToEntityProperty(cursor.getString(offset + 58)));
        entity.setWxshare_main(cursor.isNull(offset + 59) ? null : wxshare_mainConverter.convertToEntityProperty(cursor.getString(offset + 59)));
        entity.setMagic_book_intro_action(cursor.isNull(offset + 60) ? null : magic_book_intro_actionConverter.convertToEntityProperty(cursor.getString(offset + 60)));
        entity.setBook_icon(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setPrice(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setBook_icon_action(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setBook_study_time(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setBook_study_count(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setBook_expire_date(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        // Read with getLong, to match the long bound at parameter 68.
        entity.setBook_study_duration(cursor.getLong(offset + 67));
        // quick_action goes through JsonElementConverent, not MyWxShareConverent, on read just as
        // on write.
        entity.setQuick_action(cursor.isNull(offset + 68) ? null : quick_actionConverter.convertToEntityProperty(cursor.getString(offset + 68)));
        entity.setBtn_text(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setBtn_text_json(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setBtn_action(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        // btn_pro is rebuilt from its TEXT by btn_proConverter, or left null when the column is
        // NULL.
        entity.setBtn_pro(cursor.isNull(offset + 72) ? null : btn_proConverter.convertToEntityProperty(cursor.getString(offset + 72)));
        entity.setMp4_url(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setOrder_state(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setIsnewbuy_yuedu(cursor.getShort(offset + 75) != 0);
        entity.setDownload(cursor.getInt(offset + 76));
        entity.setIsOrdered(cursor.getShort(offset + 77) != 0);
        entity.setIsSuggest(cursor.getInt(offset + 78));
        entity.setStatus(cursor.getInt(offset + 79));
        entity.setRate(cursor.getInt(offset + 80));
        // The three long time columns at offsets + 81 to + 83 use getLong; reading them with
        // getInt would cut off values beyond the int range.
        entity.setOrder_starttime(cursor.getLong(offset + 81));
        entity.setOpenBookTime(cursor.getLong(offset + 82));
        // add_time is read from offset + 83 and pairs with bind index 84.
        entity.setAdd_time(cursor.getLong(offset + 83));
        entity.setCmdAction(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setIsRecommend(cursor.getShort(offset + 85) != 0);
        entity.setRecommend_tag(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setRead_status(cursor.getInt(offset + 87));
        entity.setDy_desc(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setCover_tag(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setAuthor(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setDy_read_count(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setDy_group(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setE_book_type(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        entity.setContent_url(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setDy_web_url(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setBook_tag(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setGrade_cn(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        entity.setDetail_url(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        entity.setShow_nb_copyright(cursor.getShort(offset + 99) != 0);
        // The final column, offset + 100, pairs with bind index 101.
        entity.setBuy_tips(cursor.isNull(offset + 100) ? null : buy_tipsConverter.convertToEntityProperty(cursor.getString(offset + 100)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookListItem entity, long rowId) {
        // After an insert, the row id SQLite returned is stored as the entity's id, so a later
        // update or delete of the same object targets the new row. Because _id is INTEGER PRIMARY
        // KEY, that row id is the _id value itself.
        entity.setId(rowId);
        // The same row id is returned as the entity's key, boxed as a Long.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookListItem entity) {
        // A null entity gives a null key instead of an exception. Otherwise the key is whatever id
        // the entity holds, which is null before its first insert unless the caller set one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookListItem entity) {
        // True once the entity has an id, either set by the caller or written back by
        // updateKeyAfterInsert. Unlike getKey, this reads from the entity directly, so the entity
        // passed in must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true. BookListItem has setters for every column, which updateKeyAfterInsert and
        // the in-place readEntity use to change an existing instance rather than build a new one.
        return true;
    }
    
}
