/*
 * Carries whether the student's and the parent's mobile numbers are bound, plus a list of
 * ChildrenItem entries, each holding a nickname and an avatar URL.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BindInfo implements Serializable{
    private boolean student_mobile_binded;//用户
    private boolean parent_mobile_binded;//家长
    /**
     * Null until setUsers is called. setUsers keeps the given list itself, not a copy, so later
     * changes through either reference show in both.
     */
    private ArrayList<ChildrenItem> users;

    public boolean isStudent_mobile_binded() {
        return student_mobile_binded;
    }

    public void setStudent_mobile_binded(boolean student_mobile_binded) {
        this.student_mobile_binded = student_mobile_binded;
    }

    public boolean isParent_mobile_binded() {
        return parent_mobile_binded;
    }

    public void setParent_mobile_binded(boolean parent_mobile_binded) {
        this.parent_mobile_binded = parent_mobile_binded;
    }

    public ArrayList<ChildrenItem> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<ChildrenItem> users) {
        this.users = users;
    }

    /**
     * Non-static inner class: each ChildrenItem holds a reference to a BindInfo and must be
     * created from one. Serializing an item therefore also serializes that BindInfo.
     */
    public class ChildrenItem implements Serializable {
        private String nick_name;
        private String avatar_url;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }

}
