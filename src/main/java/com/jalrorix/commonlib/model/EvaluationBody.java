/*
 * Serializable result of a scored reading on one page: book and page ids, a Detail for each
 * sentence, the average score, a practice count, a share image, and extra and engine strings.
 */
package com.jalrorix.commonlib.model;

import java.io.Serializable;

public class EvaluationBody implements Serializable {

    /**
     * 点读本id
     */
    public String book_id;
    /**
     * 页码id
     */
    public String page_id;
    /**
     * 句子成绩信息
     */
    public Detail[] detail;
    /**
     * 平均分
     */
    public int avg_score;
    /**
     * 演练次数
     */
    public int experience_count;

    /**
     * 分享图片
     */
    public String share_image;
    public String extra;
    public String engineType;

    /**
     * Must also be Serializable, because serializing EvaluationBody writes the detail array and
     * every object in it.
     */
    public static class Detail implements Serializable {
        /**
         * 该句得分
         */
        public int score;
        /**
         * 该句的文本信息
         */
        public String text;
        /**
         * 该句的音频记录文件名
         */
        public String mp3name;
        /**
         * 句子编号
         */
        public int exercise_id;
        /**
         * 准确度
         */
        public int integrity;
        /**
         * 流利度
         */
        public int fluency;
        /**
         * 声韵
         */
        public int pron;
        /**
         * 是否由云评测引擎完成
         */
        public String engine_used;
    }
}
