/*
 * Holds the system notification list that arrives as JSON text. parseRawData hands the text to the
 * Gson instance from GsonUtils, which fills messageList with SystemNotifyItem objects. Gson binds
 * JSON keys to fields, not to these accessors, so the accessor names (getMessage_type,
 * getMessage_link and so on) can differ from the keys they expose.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息通知
 */
public class UserSysNotifyData implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable while the field layout stays
     * the same.
     */
    private static final long serialVersionUID = 1;

    /**
     * A new object starts with an empty list. A parse whose JSON lacks the key keeps this list,
     * but an explicit null in the JSON replaces it.
     */
    private List<SystemNotifyItem> messageList = new ArrayList<SystemNotifyItem>();

    /**
     * One notification. Each accessor reads a field whose name differs from its own; for example,
     * getMessage_summary returns content.
     */
    public static class SystemNotifyItem implements Serializable {

        private static final long serialVersionUID = 1;

        private int type;
        private long ct;
        private String linkUrl;
        private String title;
        private String id;
        private String content;
        private String imgUrl;
        private boolean isTop;


        /**
         * Renaming a field changes the JSON key it binds to, while the accessor name stays the
         * same.
         */
        public int getMessage_type() {
            return type;
        }

        public void setMessage_type(int message_type) {
            this.type = message_type;
        }

        public long getMessage_createtime() {
            return ct;
        }

        public void setMessage_createtime(long message_createtime) {
            this.ct = message_createtime;
        }

        public String getMessage_link() {
            return linkUrl;
        }

        public void setMessage_link(String message_link) {
            this.linkUrl = message_link;
        }

        public String getMessage_title() {
            return title;
        }

        public void setMessage_title(String message_title) {
            this.title = message_title;
        }

        public String getMessage_id() {
            return id;
        }

        public void setMessage_id(String message_id) {
            this.id = message_id;
        }

        public String getMessage_summary() {
            return content;
        }

        public void setMessage_summary(String message_summary) {
            this.content = message_summary;
        }

        public String getMessage_imgurl() {
            return imgUrl;
        }

        public void setMessage_imgurl(String message_imgurl) {
            this.imgUrl = message_imgurl;
        }

        public boolean isTop() {
            return isTop;
        }

        /**
         * The setter is named setIsTop while the getter is isTop(); both use the isTop field.
         */
        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
        }

        public void StudyHomeWork() {

        }
    }

    /**
     * Returns null when Utils.isStrValid rejects the text. Otherwise it returns what Gson builds,
     * and any parse exception propagates to the caller.
     */
    public static UserSysNotifyData parseRawData(String text) throws Exception {
        if (!Utils.isStrValid(text)) {
            return null;
        }
        UserSysNotifyData result = new UserSysNotifyData();
        result = GsonUtils.getGsson().fromJson(text, UserSysNotifyData.class);
        return result;
    }

    public List<SystemNotifyItem> getMessage_list() {
        return messageList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getMessage_list.
     */
    public void setMessage_list(List<SystemNotifyItem> message_list) {
        this.messageList = message_list;
    }

}
