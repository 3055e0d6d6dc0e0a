/*
 * Serializable payload for opening a book: ids, URLs, a mode and a command, display flags, and a
 * nested BookItem with its own ids and URLs.
 */
package com.brirafen.common.bean;

import java.io.Serializable;

public class OpenBookAction implements Serializable {
    public boolean from_video_page_exp = false;
    public BookItem book_item;
    public String mode_type;
    public String command;
    public String json_url;
    public int section_id;
    /**
     * Starts at 0, like the from_ flags that start at false, until something sets it.
     */
    public int camp_product_id = 0;
    public boolean from_listen_book_detail = false;
    public String page_id;
    public String book_item_url;
    public String url;
    public int appver_limit;
    public String web_url;
    public boolean show_answer;
    public String bookid;
    public String productType;
    public boolean is_pure_audio_book;

    /**
     * Package-private, so code outside com.brirafen.common.bean cannot name this type even though
     * the book_item field is public.
     */
    static class BookItem implements Serializable {
        public String icon;
        public String e_book_type;
        public String kind;
        public String detail_url;
        public String bookid;
        public String bookname;
        public String product_id;
        public String cube_json_url;
        public String cube_info_url;
        public String cube_detail_url;
    }
}
