/*
 * Models book listing data that Gson fills from JSON: a list of tabs, one shared banner list, and
 * a flat list of book items, each tagged with its tab name. parseData regroups the flat list into
 * one HomeAllBookList per tab, stored in mAllHomeList in all_tabs order. It gives the shared
 * banners only to tabs whose show_banner flag is set. It reads both all_tabs and list, so both
 * must be filled before it runs. The nested classes mirror the JSON objects, and BookListItem maps
 * snake_case keys to Java names through SerializedName.
 */
package com.brirafen.common.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAllBookList implements Serializable {
    /**
     * The order of this list sets the order of mAllHomeList.
     */
    public List<AllBookTab> all_tabs;
    public List<Banner> banners;
    public List<BookListItem> list;
    /**
     * Filled by parseData with one entry per tab; each entry sets only list and, for banner tabs,
     * banners.
     */
    public List<HomeAllBookList> mAllHomeList;
    public boolean isLoad;
    public boolean isRefresh;

    public void parseData() {
        // A fresh list is made on each call, so calling parseData again rebuilds the grouping
        // instead of appending to it.
        mAllHomeList = new ArrayList<>();
        // A null all_tabs throws NullPointerException; an empty one leaves mAllHomeList empty.
        for (AllBookTab tab : all_tabs) {
            HomeAllBookList listData = new HomeAllBookList();
            listData.list = new ArrayList<>();
            // Every tab scans the whole flat list. An item whose tab matches no tab name appears
            // in no group, and a repeated tab name gets its items twice.
            for (BookListItem item : this.list) {
                // tab.name must not be null or equals throws, while a null item.tab just fails to
                // match. Example: tabs A and B with items tagged A, B, A give group A the first
                // and third items and group B the second, in their original order.
                if (tab.name.equals(item.tab)) {
                    listData.list.add(item);
                }
            }
            // Every banner tab shares the same banners list by reference; the other tabs keep
            // banners null.
            if (tab.show_banner) {
                listData.banners = this.banners;
            }
            mAllHomeList.add(listData);
        }
    }

    public static class AllBookTab {
        /**
         * Read from the JSON key tab, which holds the same values that BookListItem.tab carries
         * and parseData compares.
         */
        @SerializedName("tab")
        public String name;
        public boolean show_banner;
    }

    public static class Banner {
        public Layout layout;
        public List<BannerItem> list;
    }

    public static class BannerItem {
        public String img;
        /**
         * Kept as a raw JsonElement, so any JSON shape is accepted here without typed parsing.
         */
        public JsonElement action;
        public String grade;
        public String name;
        public String pad_img;
        public String subject;
        public int banner_id;
        public JsonElement monitor_event;
    }

    public static class Layout {
        public float wh_ratio;
        public float wh_ratio_pad;
    }

    /**
     * One book entry, grouped by parseData through its tab field. Boxed fields such as Integer and
     * Boolean are null when unset. isBookShelf and is_support_play are primitives that default to
     * false, so only the boxed fields need null checks.
     */
    public static class BookListItem implements Serializable {

        public String tab;

        @SerializedName("app_limit_version")
        public Integer appLimitVersion;
        @SerializedName("area_limit_list")
        public JsonElement areaLimitList;
        @SerializedName("area_limit_type")
        public String areaLimitType;
        @SerializedName("backup")
        public String backup;
        @SerializedName("book_category")
        public String bookCategory;
        @SerializedName("book_duration")
        public String bookDuration;
        @SerializedName("book_img")
        public String bookImg;
        @SerializedName("book_kind")
        public String bookKind;
        @SerializedName("book_memo")
        public String bookMemo;
        @SerializedName("book_price")
        public String bookPrice;
        @SerializedName("book_study_count")
        public String bookStudyCount;
        @SerializedName("book_style")
        public String bookStyle;
        @SerializedName("book_tag")
        public String bookTag;
        @SerializedName("bookid")
        public String bookid;
        @SerializedName("bookname")
        public String bookname;
        @SerializedName("booktype")
        public Integer booktype;
        @SerializedName("catalogueurl")
        public String catalogueurl;
        @SerializedName("category")
        public String category;
        @SerializedName("category_lesson")
        public String categoryLesson;
        @SerializedName("charge")
        public Boolean charge;
        @SerializedName("clickread")
        public Boolean clickread;
        @SerializedName("clicktype")
        public String clicktype;
        @SerializedName("content_url")
        public String contentUrl;
        @SerializedName("corner_img")
        public String corner_img;
        @SerializedName("corner_img2")
        public String corner_img2;
        @SerializedName("downloadurl")
        public String downloadurl;
        @SerializedName("dy_publisher")
        public String dyPublisher;
        @SerializedName("dy_web_url")
        public String dyWebUrl;
        @SerializedName("e_book_type")
        public String eBookType;
        @SerializedName("evaluation")
        public Boolean evaluation;
        @SerializedName("from")
        public String from;
        @SerializedName("full_name")
        public String fullName;
        @SerializedName("grade")
        public String grade;
        @SerializedName("grade_cn")
        public String gradeCn;
        @SerializedName("hiq")
        public Boolean hiq;
        @SerializedName("icon")
        public String icon;
        @SerializedName("isBookShelf")
        public boolean isBookShelf;
        @SerializedName("is_support_play")
        public boolean is_support_play;
        @SerializedName("islogin_download")
        public Boolean isloginDownload;
        @SerializedName("islogin_experience")
        public Boolean isloginExperience;
        @SerializedName("item_title")
        public String itemTitle;
        @SerializedName("itemname")
        public String itemname;
        @SerializedName("jsonurl")
        public String jsonurl;
        @SerializedName("kind")
        public String kind;
        @SerializedName("modifytime")
        public String modifytime;
        @SerializedName("path")
        public String path;
        @SerializedName("pep_bookid")
        public String pepBookid;
        @SerializedName("publisher")
        public String publisher;
        @SerializedName("publish_bookid")
        public String publishBookid;
        @SerializedName("publish_name")
        public String publishName;
        @SerializedName("readcount")
        public String readcount;
        @SerializedName("sdk_id")
        public String sdkId;
        @SerializedName("show_nb_copyright")
        public Boolean showNbCopyright;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("tags")
        public List<String> tags;
        @SerializedName("tape_click")
        public Integer tapeClick;
        @SerializedName("term_start_date")
        public String termStartDate;
        @SerializedName("updateflag")
        public Boolean updateflag;
        @SerializedName("url_book_json")
        public String urlBookJson;
        @SerializedName("url_book_title")
        public String urlBookTitle;
        @SerializedName("vdir")
        public String vdir;
        @SerializedName("volume")
        public String volume;
        @SerializedName("wxshare")
        public WxshareDTO wxshare;
        /**
         * These have no SerializedName, so Gson reads them from keys spelled exactly like the
         * field names.
         */
        public String cube_json_url;
        public String cube_info_url;
        public String cube_detail_url;

        /**
         * Parsed as a nested OpenBookAction object.
         */
        @SerializedName("action")
        public OpenBookAction action;

    }
}
