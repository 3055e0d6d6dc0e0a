/*
 * One page of teacher comments parsed from JSON: page and element sizes plus a list of entries.
 * Each entry has the teacher's id, name and picture, a text comment, an audio comment with its
 * duration, a reject flag and a creation time.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardCommentBean {


    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("elementSize")
    public int elementSize;
    @SerializedName("commentList")
    public List<CommentListBean> commentList;

    public static class CommentListBean {

        @SerializedName("teacherId")
        public long teacherId;
        @SerializedName("teacherName")
        public String teacherName;
        @SerializedName("teacherPic")
        public String teacherPic;
        @SerializedName("wordComment")
        public String wordComment;
        @SerializedName("audioComment")
        public String audioComment;
        /**
         * Primitive longs and the boolean read as 0 or false when their key is absent, so those
         * values cannot be told apart from a missing field.
         */
        @SerializedName("voiceDuration")
        public long voiceDuration;
        @SerializedName("confirmReject")
        public boolean confirmReject;
        @SerializedName("createAt")
        public long createAt;

    }
}
