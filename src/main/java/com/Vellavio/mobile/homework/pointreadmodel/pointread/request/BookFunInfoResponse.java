/*
 * Holds the reply to book/fun_info as RequestSender's JSON parser fills it. Fields are matched to
 * the reply's keys by name, so renaming one leaves it null after parsing.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoItem;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentBookDetailFunInfoSdkInfo;
import com.sybelio.network.api.ApiResponse;

import java.util.List;

/**
 * Answer to BookFunInfoRequest (the fields of ParentBookDetailFunInfo).
 */
public class BookFunInfoResponse extends ApiResponse {

    public String book_name;
    public ParentBookDetailFunInfoItem head;
    public List<ParentBookDetailFunInfoItem> body;
    public ParentBookDetailFunInfoSdkInfo piclisten_info;
}
