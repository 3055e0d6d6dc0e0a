package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBannerInfo;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.sybelio.network.api.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Answer to ShelfRequest: the books, the banner, the help page and the pages the shelf's icons
 * open (by type), and the page that adds books.
 */
public class ShelfResponse extends ApiResponse {

    public List<ParentPointReadBook> books;
    public ParentBannerInfo banner;
    public String help_url;
    public String reading_url;
    public String report_url;
    public String ranking_url;
    public String add_book_url;
    public Map<String, String> page_urls;
}
