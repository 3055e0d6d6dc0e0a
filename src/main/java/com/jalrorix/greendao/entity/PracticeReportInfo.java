package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 巩固练习评测信息
 */
@Entity
public class PracticeReportInfo {

    /**
     * id
     */
    @Id
    public Long id;
    /**
     * paper_key
     */
    @Index
    public String paper_key;
    /**
     * page_id
     */
    public int page_id;
    public String bookid;

    public int analysis_node_id;
    public int target_answer_id;
    public String choose_answer_ids;
    public int is_correct;
    /**
     * user_id
     */
    public String user_id;
    /**
     * 评测时间
     */
    public long report_timestamp;

    @Generated(hash = 1985104886)
    public PracticeReportInfo(Long id, String bookid, String paper_key, int page_id, int analysis_node_id,
            int target_answer_id, String choose_answer_ids, int is_correct, String user_id, long report_timestamp) {
        this.id = id;
        this.bookid = bookid;
        this.paper_key = paper_key;
        this.page_id = page_id;
        this.analysis_node_id = analysis_node_id;
        this.target_answer_id = target_answer_id;
        this.choose_answer_ids = choose_answer_ids;
        this.is_correct = is_correct;
        this.user_id = user_id;
        this.report_timestamp = report_timestamp;
    }
    @Generated(hash = 1137521933)
    public PracticeReportInfo() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getBookid() {
        return this.bookid;
    }
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }
    public String getPaper_key() {
        return this.paper_key;
    }
    public void setPaper_key(String paper_key) {
        this.paper_key = paper_key;
    }
    public int getPage_id() {
        return this.page_id;
    }
    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }
    public int getAnalysis_node_id() {
        return this.analysis_node_id;
    }
    public void setAnalysis_node_id(int analysis_node_id) {
        this.analysis_node_id = analysis_node_id;
    }
    public String getChoose_answer_ids() {
        return this.choose_answer_ids;
    }
    public void setChoose_answer_ids(String choose_answer_ids) {
        this.choose_answer_ids = choose_answer_ids;
    }
    public int getIs_correct() {
        return this.is_correct;
    }
    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public long getReport_timestamp() {
        return this.report_timestamp;
    }
    public void setReport_timestamp(long report_timestamp) {
        this.report_timestamp = report_timestamp;
    }

    public int getTarget_answer_id() {
        return target_answer_id;
    }

    public void setTarget_answer_id(int target_answer_id) {
        this.target_answer_id = target_answer_id;
    }
}
