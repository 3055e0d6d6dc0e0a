package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer to BookInfoRequest: the book, whether the app must be updated for it and the text saying
 * so, and the last unit the parent finished.
 */
public class BookInfoResponse extends ApiResponse {

    public ParentPointReadBook book;
    public boolean need_upgrade;
    public String upgrade_text;
    public String finish_unit_id;
}
