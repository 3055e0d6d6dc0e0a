package com.jalrorix.commonlib.model;

/**
 * System configuration of the book library; GradeItem is one selectable grade (e.g. key "3a",
 * name "三年级上") and the menu page that shows its books.
 */
public class SysConfig {

    public static class GradeItem {
        public String itemname;
        public String key;
        public String page;
        public String path;
    }
}
