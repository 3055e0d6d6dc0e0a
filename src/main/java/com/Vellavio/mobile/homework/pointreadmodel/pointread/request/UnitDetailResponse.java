/*
 * Holds the homework/unit reply. Everything sits under the detail object, whose field names match
 * the reply's JSON keys.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadPageDetailInfo;
import com.sybelio.network.api.ApiResponse;

import java.util.List;

/**
 * Answer to UnitRequest: the homework unit's title, pages and task sentences.
 */
public class UnitDetailResponse extends ApiResponse {

    public Detail detail;

    /**
     * UnitInfoResponse reuses Detail for its own detail field, so a change here affects both
     * replies.
     */
    public static class Detail {
        public String title;
        public int total_index;
        public List<ParentPointReadPageDetailInfo> pic_listen_list;
        public String purchase_url;
        public String purchase_text;
        public List<String> task_sentence_list;
        public boolean need_pay;

        public int getTotal_index() {
            return total_index;
        }
    }
}
