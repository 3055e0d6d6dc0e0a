package com.jalrorix.commonlib.model;

/**
 * A medal of the magic book, or, in a grouped list, the header of a group of medals (header is
 * the group's title and medal the medal or group data it stands for).
 */
public class MagicMedalBean {
    public String medal_name;
    public String medal_description;
    public String medal_image;
    public String medal_icon;
    public String medal_type;
    public String medal_url;

    public boolean isHeader;
    public String header;
    public Object medal;

    public MagicMedalBean() {
    }

    public MagicMedalBean(Object medal, String header) {
        this.medal = medal;
        this.header = header;
        this.isHeader = header != null;
    }
}
