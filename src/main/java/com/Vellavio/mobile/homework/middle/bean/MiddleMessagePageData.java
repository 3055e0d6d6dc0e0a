package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the message center: its messages, newest first, pinned ones marked top.
 */
public class MiddleMessagePageData implements Serializable {

    private List<MiddleMessage> message_list;

    public List<MiddleMessage> getMessageList() {
        return message_list;
    }

    /** One message: its title, text, link, type and creation time (ct, in milliseconds). */
    public static class MiddleMessage implements Serializable {

        private String title;

        private String content;

        private String link_url;

        private String type;

        private long ct;

        private boolean top;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLinkUrl() {
            return link_url;
        }

        /** The message type, sent with the click statistics. */
        public String getType() {
            return type;
        }

        public long getCt() {
            return ct;
        }

        public boolean isTop() {
            return top;
        }
    }
}
