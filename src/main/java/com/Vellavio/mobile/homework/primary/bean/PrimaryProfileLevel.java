package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The student's profile tiles as the server sends them (my medals, class medals, class dynamics):
 * for each, its count, its title, its link and how many new items it has.
 */
public class PrimaryProfileLevel implements Serializable {

    private List<TabListBean> tabList;

    public List<TabListBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabListBean> tabList) {
        this.tabList = tabList;
    }

    /**
     * One tile.
     */
    public static class TabListBean implements Serializable {

        private int count;
        private String name;
        private String link;
        private int newMsgCount;

        public TabListBean(int count, String name, String link, int newMsgCount) {
            this.count = count;
            this.name = name;
            this.link = link;
            this.newMsgCount = newMsgCount;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public int getNewMsgCount() {
            return newMsgCount;
        }
    }
}
