/*
 * Wraps the ext_tab_list array of extra main tabs, each with a key, a URL, a name and two image
 * URLs.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryMainTabData {

    @SerializedName("ext_tab_list")
    public List<PrimaryMainTabBean> tabBeanList = new ArrayList<>();

    public static class PrimaryMainTabBean {

        @SerializedName("tab_key")
        public String tabKey;

        @SerializedName("tab_url")
        public String tabUrl;

        @SerializedName("tab_img")
        public String tabImg;

        /**
         * Java names differ from the keys here: tab_focus_img fills tabRedImg and tab_focus fills
         * hasRed.
         */
        @SerializedName("tab_focus_img")
        public String tabRedImg;

        @SerializedName("tab_focus")
        public boolean hasRed;

        @SerializedName("tab_name")
        public String tabName;
    }
}
