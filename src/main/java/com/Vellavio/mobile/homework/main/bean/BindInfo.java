/*
 * Carries two binding flags, one for a student mobile and one for a parent mobile, plus a list of
 * child entries, all mapped by Gson from JSON keys. The getters return the stored objects
 * directly, so getUsers hands back the same list a caller can then change.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BindInfo implements Serializable { //绑定信息类

    @SerializedName("student_mobile_binded")
    private boolean student_mobile_binded;

    @SerializedName("parent_mobile_binded")
    private boolean parent_mobile_binded;


    /**
     * No default list is assigned, so this stays null when the JSON has no users key, and callers
     * must check it before iterating.
     */
    @SerializedName("users")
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
     * Non-static inner class, so creating one in code needs an enclosing BindInfo instance; it
     * holds only a nickname and an avatar URL.
     */
    public class ChildrenItem implements Serializable { //儿童类对象   使用了注解解析，用来解析JSON。

        @SerializedName("nick_name")
        private String nick_name;

        @SerializedName("avatar_url")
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
