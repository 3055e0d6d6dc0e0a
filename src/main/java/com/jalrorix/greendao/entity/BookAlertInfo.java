/*
 * greenDAO entity keyed by book id that holds per-book alert data: flags, text, share data, order
 * fields and button definitions. Scalar fields map to columns directly, while the two LeftButton
 * fields, the icon_desc list, the WXShare object and the ButtonItem list are each stored in one
 * String column through the nested PropertyConverter classes. Three converters round-trip through
 * Gson JSON, StringConverter joins with commas, and all four map null to null in both directions.
 * toString prints only bookid, isfree and title.
 */
package com.jalrorix.greendao.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

@Entity
public class BookAlertInfo {
    /**
     * The String primary key allows at most one row per book id.
     */
    @Id
    public String bookid;       // 主键
    /**
     * Fields from here on are package-private; code in other packages reaches them through the
     * getters and setters.
     */
    boolean isfree;             // 是否免费
    boolean is_custompad;
    String content;
    String share_content;       // 分享内容
    String share_url;           // 分享链接
    String title;
    String order_title;
    String order_num;
    String okbt;
    @Convert(columnType = String.class, converter = LeftButtonConverter.class)
    LeftButton left_button;
    /**
     * right_button reuses the LeftButton type and converter, so both buttons share the same four
     * fields and JSON shape.
     */
    @Convert(columnType = String.class, converter = LeftButtonConverter.class)
    LeftButton right_button;
    /**
     * Stored as a single comma-joined string by StringConverter.
     */
    @Convert(columnType = String.class, converter = StringConverter.class)
    List<String> icon_desc; //标签，多个用逗号分隔
    @Convert(columnType = String.class, converter = CatConverter.class)
    WXShare wxshare;  // 微信分享的内容
    @Convert(columnType = String.class, converter = ButtonsConverter.class)
    List<ButtonItem> buttons; //  按钮集合

    @Override
    public String toString() {
        return "BookAlertInfo{" +
                "bookid='" + bookid + '\'' +
                ", isfree=" + isfree +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Assigns all fifteen fields as given; the lists and nested objects are kept by reference.
     */
    public BookAlertInfo(String bookid, boolean isfree, boolean is_custompad, String content, String share_content, String share_url, String title, String order_title, String order_num, String okbt, LeftButton left_button, LeftButton right_button, List<String> icon_desc, WXShare wxshare, List<ButtonItem> buttons) {
        this.bookid = bookid;
        this.isfree = isfree;
        this.is_custompad = is_custompad;
        this.content = content;
        this.share_content = share_content;
        this.share_url = share_url;
        this.title = title;
        this.order_title = order_title;
        this.order_num = order_num;
        this.okbt = okbt;
        this.left_button = left_button;
        this.right_button = right_button;
        this.icon_desc = icon_desc;
        this.wxshare = wxshare;
        this.buttons = buttons;
    }

    public BookAlertInfo() {
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public boolean getIsfree() {
        return isfree;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public List<String> getIcon_desc() {
        return icon_desc;
    }

    public void setIcon_desc(List<String> icon_desc) {
        this.icon_desc = icon_desc;
    }

    public WXShare getWxshare() {
        return wxshare;
    }

    public void setWxshare(WXShare wxshare) {
        this.wxshare = wxshare;
    }

    public String getOkbt() {
        return okbt;
    }

    public void setOkbt(String okbt) {
        this.okbt = okbt;
    }

    public LeftButton getLeft_button() {
        return left_button;
    }

    public void setLeft_button(LeftButton left_button) {
        this.left_button = left_button;
    }

    public boolean getIs_custompad() {
        return is_custompad;
    }

    public void setIs_custompad(boolean is_custompad) {
        this.is_custompad = is_custompad;
    }

    public LeftButton getRight_button() {
        return right_button;
    }

    public void setRight_button(LeftButton right_button) {
        this.right_button = right_button;
    }

    public List<ButtonItem> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonItem> buttons) {
        this.buttons = buttons;
    }

    /**
     * Serialized whole as one JSON object by CatConverter; field names double as JSON keys.
     */
    public static class WXShare {
        public String friendtitile;
        public String grouptitile;
        public String imgurl;
        public String doclink;
        public String groupcontent;
    }

    public static class LeftButton {
        public String left_bt_text;
        public String left_bt_url;
        public String left_bt;
        public String method;
    }

    public static class ButtonItem {
        public String desc;
        /**
         * JsonElement lets btn_text and broadcast_action hold any JSON value, string, object or
         * array, and pass through Gson unchanged.
         */
        public JsonElement btn_text;
        public JsonElement broadcast_action;
        public String broadcast_name;
    }

    public static class StringConverter implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // Reading "a,b," splits on commas, and String.split drops the trailing empty piece,
            // giving back [a, b]; an element that itself contains a comma comes back as two
            // elements.
            String[] split = databaseValue.split(",");
            return Arrays.asList(split);
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // Appends a comma after every element, so [a, b] is stored as "a,b,".
            for (String link : entityProperty) {
                sb.append(link).append(",");
            }
            return sb.toString();
        }
    }

    public static class CatConverter implements PropertyConverter<WXShare, String> {

        @Override
        public WXShare convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // A new Gson per call; renaming a WXShare field makes previously stored rows read back
            // with that field null, because the old key no longer matches.
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, WXShare.class);
        }

        @Override
        public String convertToDatabaseValue(WXShare entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }

    public static class LeftButtonConverter implements PropertyConverter<LeftButton, String> {

        @Override
        public LeftButton convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            // Fills the public LeftButton fields from matching JSON keys; keys missing from the
            // stored text leave those fields null.
            return gson.fromJson(databaseValue, LeftButton.class);
        }

        @Override
        public String convertToDatabaseValue(LeftButton entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }

    public static class ButtonsConverter implements PropertyConverter<List<ButtonItem>, String> {

        @Override
        public List<ButtonItem> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<ButtonItem> element type; without it
            // Gson would build maps instead of ButtonItem objects.
            Type type = new TypeToken<List<ButtonItem>>(){}.getType();
            return gson.fromJson(databaseValue, type);
        }

        @Override
        public String convertToDatabaseValue(List<ButtonItem> entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
    }

}
