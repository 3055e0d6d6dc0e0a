/*
 * Holds one book entry as public fields with getters and setters. Gson fills the fields from JSON,
 * and the nested converter classes turn bean fields, JSON trees and string lists into single text
 * values and back. Java serialization goes through writeObject and readObject, which move the
 * whole object as one Gson JSON string. Two items are equal when their bookid matches, whatever
 * their other fields hold. isV2Book and getBaseProperties derive results from book_version,
 * bookid, charge and isOrdered.
 */
package com.jalrorix.greendao.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Book entry used both as a Gson model and as a greenDAO row. Nested beans and JSON fields are
 * stored as text columns through the converters at the bottom of the class. It is also
 * Serializable: its fields are written as their Gson JSON text, since the JSON fields and nested
 * beans are not Serializable.
 */
public class BookListItem implements Serializable {
    @Deprecated
    public int download;
    public boolean isRecommend = false;
    /**
     * Kept as a raw Gson tree. It is not a parameter of the all-argument constructor, so an item
     * built through that constructor leaves it null.
     */
    public JsonArray diyi_app_drainage;
    /**
     * Starts at -1 rather than 0 for items made with the no-argument constructor. Gson also uses
     * that constructor when it parses, so -1 stays whenever the JSON lacks this key.
     */
    public int tape_click = -1;
    /**
     * This field and shareView are transient because Bitmap, View and WeakReference cannot be
     * written as JSON, and Gson, which also writes this item for Java serialization, skips
     * transient fields. get() may return null at any time once the bitmap or
     * view is collected, so callers must check it.
     */
    @Expose(deserialize = false, serialize = false)
    public transient WeakReference<Bitmap> shareBitmap;
    @Expose(deserialize = false, serialize = false)
    public transient WeakReference<View> shareView;
    public String error;
    /**
     * The empty-string defaults here and on category, book_kind, category_lesson and cmdAction
     * hold after a Gson parse that omits the key. The all-argument constructor overwrites them
     * with whatever it is passed, including null.
     */
    public String sdk_id = "";
    public String clicktype = "";
    /**
     * Boxed, so it can be null. It takes no part in equals or hashCode, which look at bookid
     * alone.
     */
    public Long id;
    /**
     * This is the identity key for equals and hashCode. Changing it while the item sits in a
     * HashSet or is a HashMap key leaves the item filed under its old hash, so lookups miss it.
     */
    public String bookid;
    public String vdir;
    public String pep_bookid;
    public int readcount;
    public String path;
    public String itemname;
    public String subtitle;
    public String grade;
    public String icon;
    public String downloadurl;
    public String backup;
    public String catalogueurl;
    public String modifytime;
    public String bookname;
    /**
     * When read back through StringConverter this is a fixed-size list, and add or remove on it
     * throws UnsupportedOperationException.
     */
    public List<String> theme_names;
    public boolean clickread;
    public boolean updateflag;
    public boolean hiq;
    public boolean spoken_test;
    public int oral_lesson_id;
    @Deprecated
    public boolean evaluation;
    public String app_limit_version;
    public boolean charge;
    public boolean islogin_experience;
    public boolean islogin_download;
    public String publish_bookid;

    public String category = "";
    public String book_kind = "";
    public String category_lesson = "";
    public boolean isOrdered;
    public int booktype;
    @Deprecated
    public String relate_pschool_tab;

    public int isSuggest;
    public int status;
    public int rate;

    public long order_starttime;
    public long openBookTime;
    public long add_time;
    public String publisher;
    public String publish_name;
    public String book_memo;
    public String cmdAction = "";
    public String belong;
    /**
     * Not a parameter of the all-argument constructor, so it is false on items built that way. The
     * same holds for isNewUser, page_id and grade_key below.
     */
    @Expose(deserialize = false, serialize = false)
    public boolean isAddedMyBooks;

    public String item_title;
    public String term_start_date;
    public String item_order_title;
    public String book_version;

    public String jsonurl;

    /**
     * No method in this class compares against these codes. The status field is a plain int and
     * accepts any value through its setter.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_DELETED = 5;
    public static final int STATUS_ADD_LOCAL = 6;

    public String corner_img;//; /*右上角图片的url*/
    public String corner_img2;
    public String pdf_bookid;
    public boolean ismore3_4 = false;//; /*是否是三品四级的绘本*/
    public String kind;//; /*绘本分类*/
    public String cube_json_url;//; /*立方扫一扫json地址*/
    public String cube_info_url;//; /*立方扫一扫书籍信息地址*/
    public String cube_detail_url;//; /*立方扫一扫书籍详情地址*/

    public int appver_limit;
    /**
     * MyChooseListConverent turns this list into one JSON array text and reads it back as a
     * mutable ArrayList.
     */
    public List<ChooseBookItem> need_choose_preview_list;

    public List<ToolBean> tool_list;
    public ToolBean tool_more_item;
    public ToolBean tool_delete_item;
    /**
     * Both MyWxShareConverent and JsonElementConverent convert a JsonObject to and from its JSON
     * text in the same way.
     */
    public JsonObject wxshare;
    public JsonObject wxshare_main;
    public JsonObject magic_book_intro_action;

    public String book_icon;
    public String price;
    public String book_icon_action;
    public String book_study_time;//学习时间人群，文字描述
    public String book_study_count;//学习人数，文字描述
    public String book_expire_date;
    public long book_study_duration;//学习时间
    public JsonObject quick_action;

    @Deprecated
    public String btn_text;
    public String btn_text_json;
    public String btn_action;
    /**
     * A separate object from the outer btn_text_json and btn_action fields. No code here copies
     * values between the two.
     */
    public BtnPro btn_pro;
    public String mp4_url;
    /**
     * Defaults to the text "0". getBaseProperties does not read this field; it builds its own
     * order_state entry from charge and isOrdered.
     */
    public String order_state = "0";
    public boolean isnewbuy_yuedu;

    @Expose(deserialize = false, serialize = false)
    public boolean isNewUser;
    @Expose(deserialize = false, serialize = false)
    public String page_id;
    @Expose(deserialize = false, serialize = false)
    public String grade_key;
    /**
     * Substring test on book_version, case-sensitive. "V2.1" and "V3" give true, "v2" gives false,
     * and a null or empty version returns false before contains is reached.
     */
    public boolean isV2Book() {
        if (TextUtils.isEmpty(book_version)) return false;
        return book_version.contains("V2") || book_version.contains("V3");
    }

    /**
     * Builds a fresh map on each call. book_id is always put, even when bookid is null, since
     * HashMap allows null values. The order_state and book_version entries are added only when
     * book_version is non-empty. For example, bookid "b1" with book_version "V2", charge true and
     * isOrdered false gives three entries, with order_state set to the not-ordered label. With
     * book_version null the map holds book_id alone.
     */
    public HashMap<String, Object> getBaseProperties() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("book_id", bookid);
        if (!TextUtils.isEmpty(book_version)) {
            // free books always count as ordered
            if (charge) {
                // The order state is sent as one of two fixed Chinese labels, not the numeric
                // order_state field. Only paid items can report the not-ordered label.
                properties.put("order_state", isOrdered ? "已订购" : "未订购");
            } else {
                properties.put("order_state", "已订购");
            }
            properties.put("book_version", book_version);
        }
        return properties;
    }

    /**
     * Writes a single String object and no default field data, so readObject must read exactly one
     * String back. Gson writes the JsonObject and JsonArray fields inline and skips the transient
     * weak references. A new Gson is created on each call.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(new Gson().toJson(this, BookListItem.class));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The InstanceCreator hands Gson this very object instead of letting it allocate one, so
        // the parsed fields land on the instance being deserialized. The value fromJson returns is
        // that same object and is ignored. Java serialization runs no field initializers here, and
        // Gson writes no nulls by default. A field that was null when written therefore stays
        // null, and shareBitmap and shareView come back null.
        new GsonBuilder().registerTypeAdapter(BookListItem.class, (InstanceCreator<BookListItem>) type -> this)
                .create().fromJson((String) in.readObject(), BookListItem.class);
    }


    /**
     * Gson builds instances through this constructor, so the field initializers above apply to
     * every parsed item before the JSON values are set.
     */
    public BookListItem() {

    }

    /**
     * Assigns each persisted field from a positional argument, storing list, bean and JsonObject
     * references as given rather than copies. Many neighbouring parameters are Strings, so two
     * arguments swapped by mistake still compile. Callers must follow this exact order.
     * diyi_app_drainage, the share references, isAddedMyBooks, isNewUser, page_id and grade_key
     * are not parameters and keep their initial values.
     */
    public BookListItem(Long id, String bookid, String pep_bookid, String error, String vdir, int readcount, String path, String itemname, String subtitle, String grade, String icon, String downloadurl, String backup, String catalogueurl, String modifytime, String bookname, List<String> theme_names, boolean clickread, boolean updateflag, boolean hiq, boolean spoken_test, int oral_lesson_id, boolean evaluation, int tape_click, String app_limit_version, boolean charge, boolean islogin_experience, boolean islogin_download, String publish_bookid, String sdk_id, String clicktype, String category, String book_kind, String category_lesson, int booktype, String relate_pschool_tab, String publisher, String publish_name, String book_memo, String belong, String item_title, String term_start_date, String item_order_title, String book_version, String jsonurl, String corner_img, String corner_img2, String pdf_bookid, boolean ismore3_4, String kind, String cube_json_url, String cube_info_url, String cube_detail_url, int appver_limit, List<ChooseBookItem> need_choose_preview_list, List<ToolBean> tool_list, ToolBean tool_more_item, ToolBean tool_delete_item, JsonObject wxshare, JsonObject wxshare_main, JsonObject magic_book_intro_action, String book_icon, String price, String book_icon_action, String book_study_time, String book_study_count, String book_expire_date, long book_study_duration, JsonObject quick_action, String btn_text, String btn_text_json, String btn_action, BtnPro btn_pro, String mp4_url, String order_state, boolean isnewbuy_yuedu, int download, boolean isOrdered, int isSuggest, int status, int rate, long order_starttime, long openBookTime, long add_time, String cmdAction, boolean isRecommend, String recommend_tag, int read_status, String dy_desc, String cover_tag, String author, String dy_read_count, String dy_group, String e_book_type, String content_url, String dy_web_url, String book_tag, String grade_cn, String detail_url, boolean show_nb_copyright, BuyTips buy_tips) {
        this.id = id;
        this.bookid = bookid;
        this.pep_bookid = pep_bookid;
        this.error = error;
        this.vdir = vdir;
        this.readcount = readcount;
        this.path = path;
        this.itemname = itemname;
        this.subtitle = subtitle;
        this.grade = grade;
        this.icon = icon;
        this.downloadurl = downloadurl;
        this.backup = backup;
        this.catalogueurl = catalogueurl;
        this.modifytime = modifytime;
        this.bookname = bookname;
        this.theme_names = theme_names;
        this.clickread = clickread;
        this.updateflag = updateflag;
        this.hiq = hiq;
        this.spoken_test = spoken_test;
        this.oral_lesson_id = oral_lesson_id;
        this.evaluation = evaluation;
        this.tape_click = tape_click;
        this.app_limit_version = app_limit_version;
        this.charge = charge;
        this.islogin_experience = islogin_experience;
        this.islogin_download = islogin_download;
        this.publish_bookid = publish_bookid;
        this.sdk_id = sdk_id;
        this.clicktype = clicktype;
        this.category = category;
        this.book_kind = book_kind;
        this.category_lesson = category_lesson;
        this.booktype = booktype;
        this.relate_pschool_tab = relate_pschool_tab;
        this.publisher = publisher;
        this.publish_name = publish_name;
        this.book_memo = book_memo;
        this.belong = belong;
        this.item_title = item_title;
        this.term_start_date = term_start_date;
        this.item_order_title = item_order_title;
        this.book_version = book_version;
        this.jsonurl = jsonurl;
        this.corner_img = corner_img;
        this.corner_img2 = corner_img2;
        this.pdf_bookid = pdf_bookid;
        this.ismore3_4 = ismore3_4;
        this.kind = kind;
        this.cube_json_url = cube_json_url;
        this.cube_info_url = cube_info_url;
        this.cube_detail_url = cube_detail_url;
        this.appver_limit = appver_limit;
        this.need_choose_preview_list = need_choose_preview_list;
        this.tool_list = tool_list;
        this.tool_more_item = tool_more_item;
        this.tool_delete_item = tool_delete_item;
        this.wxshare = wxshare;
        this.wxshare_main = wxshare_main;
        this.magic_book_intro_action = magic_book_intro_action;
        this.book_icon = book_icon;
        this.price = price;
        this.book_icon_action = book_icon_action;
        this.book_study_time = book_study_time;
        this.book_study_count = book_study_count;
        this.book_expire_date = book_expire_date;
        this.book_study_duration = book_study_duration;
        this.quick_action = quick_action;
        this.btn_text = btn_text;
        this.btn_text_json = btn_text_json;
        this.btn_action = btn_action;
        this.btn_pro = btn_pro;
        this.mp4_url = mp4_url;
        this.order_state = order_state;
        this.isnewbuy_yuedu = isnewbuy_yuedu;
        this.download = download;
        this.isOrdered = isOrdered;
        this.isSuggest = isSuggest;
        this.status = status;
        this.rate = rate;
        this.order_starttime = order_starttime;
        this.openBookTime = openBookTime;
        this.add_time = add_time;
        this.cmdAction = cmdAction;
        this.isRecommend = isRecommend;
        this.recommend_tag = recommend_tag;
        this.read_status = read_status;
        this.dy_desc = dy_desc;
        this.cover_tag = cover_tag;
        this.author = author;
        this.dy_read_count = dy_read_count;
        this.dy_group = dy_group;
        this.e_book_type = e_book_type;
        this.content_url = content_url;
        this.dy_web_url = dy_web_url;
        this.book_tag = book_tag;
        this.grade_cn = grade_cn;
        this.detail_url = detail_url;
        this.show_nb_copyright = show_nb_copyright;
        this.buy_tips = buy_tips;
    }

    @Override
    public String toString() {
        // Shows only three fields, and missing ones print as null. For example, bookid "b1" with
        // no item_title gives {b1,null,isOrdered=false}.
        return "{" + bookid + "," + item_title + ",isOrdered=" + isOrdered + "}";
    }

    @Override
    public boolean equals(Object obj) {
        // Any BookListItem, including a subclass instance, is equal to this one when the bookids
        // match. Two items whose bookids are both null also compare equal, since TextUtils.equals
        // treats two nulls as equal.
        if (obj == null || !(obj instanceof BookListItem)){
            return false;
        }
        return TextUtils.equals(this.bookid, ((BookListItem)obj).bookid);
    }

    @Override
    public int hashCode() {
        // Hashes only bookid, matching equals. A null bookid hashes to 0, consistent with null
        // bookids comparing equal.
        return bookid == null ? 0 : bookid.hashCode();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookid() {
        return bookid;
    }

    /**
     * Changes identity for equals and hashCode. Do not call it on an item that is already in a
     * hash-based collection.
     */
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getVdir() {
        return vdir;
    }

    public void setVdir(String vdir) {
        this.vdir = vdir;
    }

    public int getReadcount() {
        return readcount;
    }

    public void setReadcount(int readcount) {
        this.readcount = readcount;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }

    public String getCatalogueurl() {
        return catalogueurl;
    }

    public void setCatalogueurl(String catalogueurl) {
        this.catalogueurl = catalogueurl;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public boolean getClickread() {
        return this.clickread;
    }

    public void setClickread(boolean clickread) {
        this.clickread = clickread;
    }

    public boolean getUpdateflag() {
        return this.updateflag;
    }

    public void setUpdateflag(boolean updateflag) {
        this.updateflag = updateflag;
    }

    public boolean getHiq() {
        return this.hiq;
    }

    public void setHiq(boolean hiq) {
        this.hiq = hiq;
    }

    /**
     * Backs a deprecated field. The value is still stored and passed through the all-argument
     * constructor.
     */
    public boolean getEvaluation() {
        return this.evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    public int getTape_click() {
        return this.tape_click;
    }

    public void setTape_click(int tape_click) {
        this.tape_click = tape_click;
    }

    public String getApp_limit_version() {
        return this.app_limit_version;
    }

    public void setApp_limit_version(String app_limit_version) {
        this.app_limit_version = app_limit_version;
    }

    /**
     * charge decides in getBaseProperties whether isOrdered is reported or the item is counted as
     * ordered.
     */
    public boolean getCharge() {
        return this.charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public boolean getIslogin_experience() {
        return this.islogin_experience;
    }

    public void setIslogin_experience(boolean islogin_experience) {
        this.islogin_experience = islogin_experience;
    }

    public boolean getIslogin_download() {
        return this.islogin_download;
    }

    public void setIslogin_download(boolean islogin_download) {
        this.islogin_download = islogin_download;
    }

    public String getPublish_bookid() {
        return this.publish_bookid;
    }

    public void setPublish_bookid(String publish_bookid) {
        this.publish_bookid = publish_bookid;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    public String getClicktype() {
        return clicktype;
    }

    public void setClicktype(String clicktype) {
        this.clicktype = clicktype;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_lesson() {
        return category_lesson;
    }

    public void setCategory_lesson(String category_lesson) {
        this.category_lesson = category_lesson;
    }

    public boolean getIsOrdered() {
        return isOrdered;
    }

    /**
     * getBaseProperties reads this flag only when charge is true and book_version is non-empty.
     */
    public void setIsOrdered(boolean isOrdered) {
        this.isOrdered = isOrdered;
    }

    public int getBooktype() {
        return booktype;
    }

    public void setBooktype(int booktype) {
        this.booktype = booktype;
    }

    public int getIsSuggest() {
        return isSuggest;
    }

    public void setIsSuggest(int isSuggest) {
        this.isSuggest = isSuggest;
    }

    public int getStatus() {
        return status;
    }

    /**
     * No range check against the STATUS_ codes; any int is stored.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public long getOrder_starttime() {
        return order_starttime;
    }

    public void setOrder_starttime(long order_starttime) {
        this.order_starttime = order_starttime;
    }

    public long getOpenBookTime() {
        return openBookTime;
    }

    public void setOpenBookTime(long openBookTime) {
        this.openBookTime = openBookTime;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getCmdAction() {
        return cmdAction;
    }

    public void setCmdAction(String cmdAction) {
        this.cmdAction = cmdAction;
    }

    public String getPep_bookid() {
        return pep_bookid;
    }

    public void setPep_bookid(String pep_bookid) {
        this.pep_bookid = pep_bookid;
    }

    public boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getE_book_type() {
        return e_book_type;
    }

    public void setE_book_type(String e_book_type) {
        this.e_book_type = e_book_type;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getDy_web_url() {
        return dy_web_url;
    }

    public void setDy_web_url(String dy_web_url) {
        this.dy_web_url = dy_web_url;
    }

    public String getBook_tag() {
        return book_tag;
    }

    public void setBook_tag(String book_tag) {
        this.book_tag = book_tag;
    }

    public boolean getSpoken_test() {
        return spoken_test;
    }

    public void setSpoken_test(boolean spoken_test) {
        this.spoken_test = spoken_test;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item and in what
     * the converter writes next.
     */
    public List<ChooseBookItem> getNeed_choose_preview_list() {
        return need_choose_preview_list;
    }

    public void setNeed_choose_preview_list(List<ChooseBookItem> need_choose_preview_list) {
        this.need_choose_preview_list = need_choose_preview_list;
    }

    public List<ToolBean> getTool_list() {
        return tool_list;
    }

    public void setTool_list(List<ToolBean> tool_list) {
        this.tool_list = tool_list;
    }

    public String getBook_icon() {
        return book_icon;
    }

    public void setBook_icon(String book_icon) {
        this.book_icon = book_icon;
    }

    public String getBook_icon_action() {
        return book_icon_action;
    }

    public void setBook_icon_action(String book_icon_action) {
        this.book_icon_action = book_icon_action;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getBtn_action() {
        return btn_action;
    }

    public void setBtn_action(String btn_action) {
        this.btn_action = btn_action;
    }

    public String getItem_order_title() {
        return item_order_title;
    }

    public void setItem_order_title(String item_order_title) {
        this.item_order_title = item_order_title;
    }

    public ToolBean getTool_more_item() {
        return tool_more_item;
    }

    public void setTool_more_item(ToolBean tool_more_item) {
        this.tool_more_item = tool_more_item;
    }

    public ToolBean getTool_delete_item() {
        return tool_delete_item;
    }

    public void setTool_delete_item(ToolBean tool_delete_item) {
        this.tool_delete_item = tool_delete_item;
    }

    public String getBook_study_time() {
        return book_study_time;
    }

    public void setBook_study_time(String book_study_time) {
        this.book_study_time = book_study_time;
    }

    public String getBook_study_count() {
        return book_study_count;
    }

    public void setBook_study_count(String book_study_count) {
        this.book_study_count = book_study_count;
    }

    public String getRelate_pschool_tab() {
        return relate_pschool_tab;
    }

    public void setRelate_pschool_tab(String relate_pschool_tab) {
        this.relate_pschool_tab = relate_pschool_tab;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getBook_memo() {
        return book_memo;
    }

    public void setBook_memo(String book_memo) {
        this.book_memo = book_memo;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public long getBook_study_duration() {
        return book_study_duration;
    }

    public void setBook_study_duration(long book_study_duration) {
        this.book_study_duration = book_study_duration;
    }

    public String getBook_expire_date() {
        return book_expire_date;
    }

    public void setBook_expire_date(String book_expire_date) {
        this.book_expire_date = book_expire_date;
    }

    /**
     * Returns the live JsonObject. Adding or removing members changes this item's state, and the
     * change is saved on the next write through the converter.
     */
    public JsonObject getWxshare() {
        return wxshare;
    }

    public void setWxshare(JsonObject wxshare) {
        this.wxshare = wxshare;
    }

    public String getTerm_start_date() {
        return term_start_date;
    }

    public void setTerm_start_date(String term_start_date) {
        this.term_start_date = term_start_date;
    }

    public String getBtn_text_json() {
        return btn_text_json;
    }

    public void setBtn_text_json(String btn_text_json) {
        this.btn_text_json = btn_text_json;
    }

    public String getBook_version() {
        return book_version;
    }

    /**
     * Changes the result of isV2Book and whether getBaseProperties adds order_state and
     * book_version entries.
     */
    public void setBook_version(String book_version) {
        this.book_version = book_version;
    }

    public String getJsonurl() {
        return jsonurl;
    }

    public void setJsonurl(String jsonurl) {
        this.jsonurl = jsonurl;
    }

    public JsonObject getWxshare_main() {
        return wxshare_main;
    }

    public void setWxshare_main(JsonObject wxshare_main) {
        this.wxshare_main = wxshare_main;
    }

    public JsonObject getMagic_book_intro_action() {
        return magic_book_intro_action;
    }

    public void setMagic_book_intro_action(JsonObject magic_book_intro_action) {
        this.magic_book_intro_action = magic_book_intro_action;
    }

    public BtnPro getBtn_pro() {
        return btn_pro;
    }

    public void setBtn_pro(BtnPro btn_pro) {
        this.btn_pro = btn_pro;
    }

    public String getGrade_cn() {
        return grade_cn;
    }

    public void setGrade_cn(String grade_cn) {
        this.grade_cn = grade_cn;
    }

    public BuyTips getBuy_tips() {
        return buy_tips;
    }

    public void setBuy_tips(BuyTips buy_tips) {
        this.buy_tips = buy_tips;
    }

    public String getRecommend_tag() {
        return recommend_tag;
    }

    public void setRecommend_tag(String recommend_tag) {
        this.recommend_tag = recommend_tag;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public String getDy_desc() {
        return dy_desc;
    }

    public void setDy_desc(String dy_desc) {
        this.dy_desc = dy_desc;
    }

    public String getCover_tag() {
        return cover_tag;
    }

    public void setCover_tag(String cover_tag) {
        this.cover_tag = cover_tag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDy_read_count() {
        return dy_read_count;
    }

    public void setDy_read_count(String dy_read_count) {
        this.dy_read_count = dy_read_count;
    }

    public String getDy_group() {
        return dy_group;
    }

    public void setDy_group(String dy_group) {
        this.dy_group = dy_group;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public boolean getShow_nb_copyright() {
        return show_nb_copyright;
    }

    public void setShow_nb_copyright(boolean show_nb_copyright) {
        this.show_nb_copyright = show_nb_copyright;
    }

    public int getOral_lesson_id() {
        return oral_lesson_id;
    }

    public void setOral_lesson_id(int oral_lesson_id) {
        this.oral_lesson_id = oral_lesson_id;
    }

    public String getBook_kind() {
        return book_kind;
    }

    public void setBook_kind(String book_kind) {
        this.book_kind = book_kind;
    }

    public String getCorner_img() {
        return corner_img;
    }

    public void setCorner_img(String corner_img) {
        this.corner_img = corner_img;
    }

    public String getCorner_img2() {
        return corner_img2;
    }

    public void setCorner_img2(String corner_img2) {
        this.corner_img2 = corner_img2;
    }

    public String getPdf_bookid() {
        return pdf_bookid;
    }

    public void setPdf_bookid(String pdf_bookid) {
        this.pdf_bookid = pdf_bookid;
    }

    public boolean getIsmore3_4() {
        return ismore3_4;
    }

    public void setIsmore3_4(boolean ismore3_4) {
        this.ismore3_4 = ismore3_4;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getCube_json_url() {
        return cube_json_url;
    }

    public void setCube_json_url(String cube_json_url) {
        this.cube_json_url = cube_json_url;
    }

    public String getCube_info_url() {
        return cube_info_url;
    }

    public void setCube_info_url(String cube_info_url) {
        this.cube_info_url = cube_info_url;
    }

    public String getCube_detail_url() {
        return cube_detail_url;
    }

    public void setCube_detail_url(String cube_detail_url) {
        this.cube_detail_url = cube_detail_url;
    }

    public int getAppver_limit() {
        return appver_limit;
    }

    public void setAppver_limit(int appver_limit) {
        this.appver_limit = appver_limit;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    /**
     * May be a fixed-size list when it came through StringConverter. Copy it into a new ArrayList
     * before adding or removing elements.
     */
    public List<String> getTheme_names() {
        return theme_names;
    }

    public void setTheme_names(List<String> theme_names) {
        this.theme_names = theme_names;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public JsonObject getQuick_action() {
        return quick_action;
    }

    public void setQuick_action(JsonObject quick_action) {
        this.quick_action = quick_action;
    }

    public boolean getIsnewbuy_yuedu() {
        return isnewbuy_yuedu;
    }

    public void setIsnewbuy_yuedu(boolean isnewbuy_yuedu) {
        this.isnewbuy_yuedu = isnewbuy_yuedu;
    }

    public String getMp4_url() {
        return mp4_url;
    }

    public void setMp4_url(String mp4_url) {
        this.mp4_url = mp4_url;
    }

    /**
     * 以下是和dy相关的返回值
     */

    public BuyTips buy_tips;
    /**
     * This field and the ones down to show_nb_copyright are positional parameters at the end of
     * the all-argument constructor.
     */
    public String recommend_tag;
    public int read_status;

    public String dy_desc;
    public String cover_tag;
    public String author;
    public String dy_read_count;

    public String dy_group;
    public String e_book_type;
    public String content_url;
    public String dy_web_url;
    public String book_tag;
    public String grade_cn;
    public String detail_url;
    public boolean show_nb_copyright;
    /**
     * Checks null explicitly on both sides, so a null BuyTips is stored as a database null, not as
     * JSON text, and reads back as null. It creates a new Gson on each call instead of keeping one
     * in a field.
     */
    public static class BuyTipsConverter implements PropertyConverter<BuyTips, String> {
        @Override
        public BuyTips convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return new Gson().fromJson(databaseValue, BuyTips.class);
            }
        }

        @Override
        public String convertToDatabaseValue(BuyTips entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }
    /**
     * Plain Gson bean nested in BuyTips through Actions. Its appver_limit is a long, while the
     * outer item's appver_limit is an int.
     */
    public static class Action {
        public String name;
        public String command;
        public String url;
        public String bookid;
        public long appver_limit;
        public boolean dy_force_detail;
    }
    /**
     * Pairs a display name with one Action. Gson fills both from a JSON object with name and
     * action keys.
     */
    public static class Actions {
        public String name;
        public Action action;
    }
    /**
     * Saved as one JSON text through BuyTipsConverter, with the actions list nested inside that
     * text.
     */
    public static class BuyTips {
        public String title;
        public String content;
        public String command;
        public List<Actions>actions;
    }

    /**
     * Stores a string list as one comma-separated text. Elements must not contain commas, because
     * reading splits on every comma.
     */
    public static class StringConverter implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // String.split drops trailing empty pieces, so the trailing comma written below
            // disappears. "a,b," reads back as [a, b]. An empty list is written as an empty
            // string, which reads back as a one-element list holding an empty string.
            // Arrays.asList gives a fixed-size list.
            return Arrays.asList(databaseValue.split(","));
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                // Appends a comma after every element, including the last, so ["a","b"] becomes
                // "a,b,".
                StringBuilder sb = new StringBuilder();
                for (String link : entityProperty) {
                    sb.append(link);
                    sb.append(",");
                }
                return sb.toString();
            }
        }
    }

    /**
     * Keeps one Gson per converter instance and reuses it for both directions. A null list is
     * written as the text null, which Gson reads back as null.
     */
    public static class MyChooseListConverent implements PropertyConverter<List<ChooseBookItem>, String>{
        private final Gson mGson = new Gson();
        @Override
        public List<ChooseBookItem> convertToEntityProperty(String databaseValue) {
            // The TypeToken carries the element type so Gson builds ChooseBookItem objects. A raw
            // List type would give generic maps instead. The result is a mutable ArrayList.
            Type listType = new TypeToken<ArrayList<ChooseBookItem>>(){}.getType();
            return mGson.fromJson(databaseValue, listType);
        }

        @Override
        public String convertToDatabaseValue(List<ChooseBookItem> entityProperty) {
            return mGson.toJson(entityProperty);
        }
    }

    /**
     * Converts a JsonObject to its JSON text and parses it back. The stored text must hold a JSON
     * object, not an array or a primitive, for the parse to return a JsonObject.
     */
    public static class JsonElementConverent implements Serializable, PropertyConverter<JsonObject, String>{
        private final Gson mGson = new Gson();
        @Override
        public JsonObject convertToEntityProperty(String databaseValue) {
            return mGson.fromJson(databaseValue, JsonObject.class);
        }

        @Override
        public String convertToDatabaseValue(JsonObject entityProperty) {
            return mGson.toJson(entityProperty);
        }
    }

    /**
     * Does the same conversion as JsonElementConverent, with its own Gson instance.
     */
    public static class MyWxShareConverent implements PropertyConverter<JsonObject, String>{
        private final Gson mGson = new Gson();
        @Override
        public JsonObject convertToEntityProperty(String databaseValue) {
            return mGson.fromJson(databaseValue, JsonObject.class);
        }

        @Override
        public String convertToDatabaseValue(JsonObject entityProperty) {
            return mGson.toJson(entityProperty);
        }
    }

    /**
     * Stores the whole BtnPro as one JSON text. Gson reads a stored null text back as a null
     * BtnPro.
     */
    public static class MyBtnProConverent implements PropertyConverter<BtnPro, String>{
        private final Gson mGson = new Gson();
        @Override
        public BtnPro convertToEntityProperty(String databaseValue) {
            return mGson.fromJson(databaseValue, BtnPro.class);
        }

        @Override
        public String convertToDatabaseValue(BtnPro entityProperty) {
            return mGson.toJson(entityProperty);
        }
    }

    /**
     * Converts a single ToolBean, such as tool_more_item or tool_delete_item, to JSON text and
     * back, including its nested action tree and tag.
     */
    public static class MyToolItemBeanConverent implements PropertyConverter<ToolBean, String>{
        private final Gson mGson = new Gson();
        @Override
        public ToolBean convertToEntityProperty(String databaseValue) {
            return mGson.fromJson(databaseValue, ToolBean.class);
        }

        @Override
        public String convertToDatabaseValue(ToolBean entityProperty) {
            return mGson.toJson(entityProperty);
        }
    }

    /**
     * Same pattern as MyChooseListConverent, for ToolBean lists. The TypeToken makes the elements
     * ToolBean objects inside an ArrayList.
     */
    public static class MyToolBeanConverent implements PropertyConverter<List<ToolBean>, String>{
        private final Gson mGson = new Gson();
        @Override
        public List<ToolBean> convertToEntityProperty(String databaseValue) {
            Type listType = new TypeToken<ArrayList<ToolBean>>(){}.getType();
            return mGson.fromJson(databaseValue, listType);
        }

        @Override
        public String convertToDatabaseValue(List<ToolBean> entityProperty) {
            return mGson.toJson(entityProperty);
        }
    }

    public static class ToolBean {
        public String title;
        public String sub_title;
        public String icon;
        /**
         * Held as a JsonElement, so the JSON may give an object, array, string or number here, and
         * readers must check the shape before use.
         */
        public JsonElement action;
        public String icon_cn;
        /**
         * Nested bean; it is saved inside the ToolBean's JSON text, not in a column of its own.
         */
        public ATag tag;
    }

    public static class ATag {
        public String text;
        /**
         * An int, so Gson throws when the JSON gives a non-numeric string for this key. A decimal
         * value such as 12.5 also fails to parse.
         */
        public int text_size;
        public String text_color;
        public String bg_color_android;
    }

    /**
     * Element type of need_choose_preview_list. Gson fills it field by field from each array
     * entry, and the deprecated booktype is still read and written.
     */
    public static class ChooseBookItem {
        public String book_pub_name;
        @Deprecated
        public String booktype;

        public String choose_action;
        public String icon;
        public String icon_action;
    }

    /**
     * Small Gson bean holding a button's text JSON and action strings, stored through
     * MyBtnProConverent.
     */
    public static class BtnPro {
        public String btn_text_json;
        public String btn_action;
    }

}
