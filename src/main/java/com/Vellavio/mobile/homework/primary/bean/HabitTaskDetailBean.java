/*
 * Plain data holder that Gson fills from a JSON object through the @SerializedName keys. It holds
 * a top-level result string, student, reward and check-in fields, one nested TaskDataBean with the
 * task's text, dates, flags and media lists, one TeacherNewestCommentsBean, a reward breakdown
 * list and a list of per-day StudentDetailBean entries. No method reads or checks any field, and
 * callers read the public fields directly after parsing. A key missing from the JSON leaves its
 * field at the Java default: objects and lists stay null, numbers 0 and booleans false.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HabitTaskDetailBean {

    @SerializedName("result")
    public String result;
    @SerializedName("backGroundImg")
    public String backGroundImg;
    @SerializedName("taskData")
    public TaskDataBean taskData;
    @SerializedName("teacherNewestComments")
    public TeacherNewestCommentsBean teacherNewestComments;
    @SerializedName("teacherRewards")
    public int teacherRewards;
    @SerializedName("studentName")
    public String studentName;
    @SerializedName("studentPic")
    public String studentPic;
    @SerializedName("comeOnWords")
    public String comeOnWords;
    @SerializedName("stuCheckDays")
    public int stuCheckDays;

    @SerializedName("hasTeacherCommentReward")
    public boolean hasTeacherCommentReward;

    @SerializedName("taskRewardNumInfo")
    public String taskRewardNumInfo;

    @SerializedName("taskRewards")
    public int taskRewards;

    /**
     * The element type is the lower-case nested class taskRewardsDetailBean below, and each
     * element pairs a rewardNum count with a message string.
     */
    @SerializedName("taskRewardsDetail")
    public List<taskRewardsDetailBean> taskRewardsDetail;


    /**
     * Holds one entry per day, in the order the JSON array gives them; nothing here sorts or
     * removes duplicates by dayId or date.
     */
    @SerializedName("studentDetail")
    public List<StudentDetailBean> studentDetail;


    public static class taskRewardsDetailBean{
        @SerializedName("rewardNum")
        public int rewardNum;

        @SerializedName("message")
        public String message;

    }

    public static class TaskDataBean {

        @SerializedName("statusDesc")
        public String statusDesc;
        @SerializedName("publishTeacher")
        public String publishTeacher;
        @SerializedName("resultsMutuallyVisible")
        public boolean resultsMutuallyVisible;
        @SerializedName("startDate")
        public long startDate;
        @SerializedName("taskWords")
        public String taskWords;
        @SerializedName("taskId")
        public String taskId;
        @SerializedName("templateType")
        public String templateType;
        @SerializedName("isTodayFinished")
        public boolean isTodayFinished;
        @SerializedName("maxVoicesTimes")
        public long maxVoicesTimes;
        @SerializedName("repeatStr")
        public String repeatStr;
        @SerializedName("totalDays")
        public int totalDays;
        @SerializedName("taskName")
        public String taskName;
        @SerializedName("curDayFinishNums")
        public int curDayFinishNums;
        @SerializedName("finishDate")
        public long finishDate;
        @SerializedName("endDate")
        public long endDate;
        @SerializedName("isMakeUp")
        public boolean isMakeUp;
        @SerializedName("maxVoicesNums")
        public int maxVoicesNums;
        /**
         * The task carries both a single voiceFile and a voiceFiles list of the same VoiceFileBean
         * type, filled from separate keys; nothing in this class keeps the two in step.
         */
        @SerializedName("voiceFile")
        public VoiceFileBean voiceFile;
        @SerializedName("finishDays")
        public long finishDays;
        @SerializedName("teachingGoals")
        public String teachingGoals;
        @SerializedName("isSupportMultipleVoices")
        public boolean isSupportMultipleVoices;
        @SerializedName("allowMakeUp")
        public boolean allowMakeUp;
        @SerializedName("taskDuration")
        public String taskDuration;
        @SerializedName("options")
        public List<OptionsBean> options;
        @SerializedName("links")
        public List<LinksBean> links;
        @SerializedName("studyPlans")
        public List<StudyPlansBean> studyPlans;
        @SerializedName("picVideoFiles")
        public List<PicVideoFilesBean> picVideoFiles;
        @SerializedName("repeat")
        public List<Integer> repeat;
        @SerializedName("voiceFiles")
        public ArrayList<VoiceFileBean> voiceFiles;

        public static class OptionsBean {

            /**
             * Starts as an empty string, so when Gson builds the object through its no-argument
             * constructor and the question key is absent, readers get an empty string rather than
             * null.
             */
            @SerializedName("question")
            public String question = "";
            @SerializedName("type")
            public int type;
        }

        public static class LinksBean {

            /**
             * Has the same empty-string default as OptionsBean.question, while linkUrl and texts
             * have no default and stay null when absent.
             */
            @SerializedName("icon")
            public String icon = "";
            @SerializedName("linkUrl")
            public String linkUrl;
            @SerializedName("texts")
            public String texts;
        }

        public static class StudyPlansBean {

            @SerializedName("title")
            public String title;
            @SerializedName("stageName")
            public String stageName;
            @SerializedName("titleList")
            public List<String> titleList;
        }

        public static class PicVideoFilesBean {

            public String uploadUrl;
            @SerializedName("type")
            public int type;
            @SerializedName("duration")
            public long duration;
            @SerializedName("url")
            public String url;
            public String coverUrl;
            public String zipUrl;
        }

        public static class VoiceFileBean {

            @SerializedName("duration")
            public long duration;
            @SerializedName("url")
            public String url;
            @SerializedName("confirmReject")
            public boolean confirmReject;
            @SerializedName("type")
            public int type;
        }
    }

    public static class TeacherNewestCommentsBean {

        @SerializedName("teacherVoiceCommentUrl")
        public String teacherVoiceCommentUrl;
        @SerializedName("teacherWordComment")
        public String teacherWordComment;
        @SerializedName("voiceDuration")
        public long voiceDuration;
        @SerializedName("confirmReject")
        public boolean confirmReject;
    }

    /**
     * isBegin, finished and isToday are independent booleans copied from the JSON, and the class
     * enforces no combination of them.
     */
    public static class StudentDetailBean {

        @SerializedName("dayStr")
        public String dayStr;
        @SerializedName("isBegin")
        public boolean isBegin;
        @SerializedName("date")
        public long date;
        @SerializedName("finished")
        public boolean finished;
        @SerializedName("isToday")
        public boolean isToday;
        @SerializedName("dayId")
        public String dayId;
    }
}
