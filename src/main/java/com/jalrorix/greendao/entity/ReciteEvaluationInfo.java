package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The recite (recitation) result of one track of a book page, kept per user. scoreDetail and
 * wordDetail hold the per-word scores and words joined with "_".
 */
@Entity
public class ReciteEvaluationInfo {
    @Id
    public Long id;
    public int trackId;
    public String userId;
    public String bookId;
    public String sectionId;
    public int pageIndex;
    public int score;
    public String scoreDetail;
    public String wordDetail;
    public int integrity;
    public int fluencyOverall;
    public int accuracy;
    public String localpath;
    public long time;

    public ReciteEvaluationInfo() {
    }

    public long getTime() {
        return time;
    }
}
