/*
 * Gson model of one homework's marking result: the homework fields plus a list of answers. Each
 * answer is split into the student's submission, the AI score and the teacher's comment. The
 * activity reads teacherReturned and commitData, and the header binder reads the name, the
 * deadline text and the requirement.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetail {

    @SerializedName("homeworkId")
    public String homeworkId;//作业id
    @SerializedName("homeworkName")
    public String homeworkName;//作业名称
    @SerializedName("requirement")
    public String requirement;//作业要求
    /**
     * Each entry becomes one list row after the header, in this order; CompositionInfoItemBinder
     * draws each one.
     */
    @SerializedName("commitData")
    public List<AnswerItem> commitData;//答案信息
    /**
     * Homework-level flag that decides the resubmit bar; TeacherComment below has its own
     * teacherReturned for each answer.
     */
    @SerializedName("teacherReturned")
    public boolean teacherReturned;//是否可再次提交
    @SerializedName("homeworkFinished")
    public boolean homeworkFinished;//作业是否完成
    @SerializedName("integral")
    public int integral;//作业积分
    /**
     * A boxed Long, so a missing value stays null; the header shows homeworkEndAtInfo, not this
     * number.
     */
    @SerializedName("homeworkEndAt")
    public Long homeworkEndAt;//作业截止时间
    @SerializedName("homeworkEndAtInfo")
    public String homeworkEndAtInfo;//作业截止时间

    public static class AnswerItem {
        @SerializedName("studentAnswer")
        public StudentAnswer studentAnswer;//学生答案信息
        /**
         * Null means no AI scoring, and CompositionInfoItemBinder then hides the AI section.
         */
        @SerializedName("scoreDetail")
        public ScoreDetail scoreDetail;//AI分数信息
        @SerializedName("teacherCommentInfo")
        public TeacherComment teacherCommentInfo;//老师批改内容

        public static class StudentAnswer {
            @SerializedName("studentProcessAt")
            public Long studentProcessAt;//时间戳
            @SerializedName("studentProcessDate")
            public String studentProcessDate;//自定义时间显示
            /**
             * Declared as ArrayList, the type that CompositionPicAdapter.setImageUrls takes and
             * that the preview intent's putStringArrayListExtra needs.
             */
            @SerializedName("userImageList")
            public ArrayList<String> userImageList;//图片地址
            @SerializedName("isCorrect")
            public boolean isCorrect;
        }

        /**
         * The plain int and boolean fields fall back to 0 and false when the JSON leaves them out,
         * so a missing score looks the same as a real zero.
         */
        public static class ScoreDetail {
            @SerializedName("structureScore")
            public int structureScore;//结构分数，整型
            @SerializedName("contentScore")
            public int contentScore;//内容分数，整型
            @SerializedName("languageScore")
            public int languageScore;//语言分数，整型
            @SerializedName("cleanScore")
            public int cleanScore;//卷面分数，整型
            @SerializedName("starNum")
            public int starNum;//星级
            @SerializedName("scoreDesc")
            public String scoreDesc;//AI批改展示标题
            @SerializedName("showAiComment")
            public boolean showAiComment;//是否展示AI评语
            @SerializedName("totalComment")
            public String totalComment;//评语
        }

        public static class TeacherComment {
            @SerializedName("teacherReturned")
            public boolean teacherReturned;//是否退回修改
            @SerializedName("teacherReturnReason")
            public String teacherReturnReason;//退回修改原因
            @SerializedName("review")
            public boolean review;
            @SerializedName("commentDetail")
            public TeacherCommentDetail commentDetail;//批改内容

            public static class TeacherCommentDetail {
                @SerializedName("teacherName")
                public String teacherName;//老师名称
                @SerializedName("teacherImageUrl")
                public String teacherImageUrl;//老师头像地址
                @SerializedName("teacherComment")
                public String teacherComment;//老师点评内容
                @SerializedName("teacherMarkLevel")
                public String teacherMarkLevel;//老师点评等级
                /**
                 * Also an ArrayList, so it can go straight to CompositionPicAdapter like the
                 * student's images.
                 */
                @SerializedName("correctImgUrls")
                public ArrayList<String> correctImgUrls;//批改图片
                @SerializedName("audioFiles")
                public List<AudioFile> audioFiles;//老师语音点评
                @SerializedName("correctAt")
                public Long correctAt;//批改时间
                @SerializedName("correctAtInfo")
                public String correctAtInfo;//批改时间展示内容
            }
        }

    }
}
