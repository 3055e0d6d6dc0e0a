/*
 * Mirrors a report-detail response for one student's task: a top-level result string and a data
 * object that Gson fills by @SerializedName keys. The nested DataBean carries student and task
 * identity, completion and like counters, the task's and the student's media, answers and options.
 * Each kind of media has its own small static class. Every field is public with no accessors, so
 * callers read and write them directly and must handle nulls for any key the server omits.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PersonReportDetailBean {

    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public DataBean data;

    /**
     * This class is static nested so Gson can build it without an outer instance. When keys are
     * missing, all object and list fields start null and primitives start at 0 or false.
     */
    public static class DataBean {

        @SerializedName("comment")
        public CommentBean comment;
        @SerializedName("studentPic")
        public String studentPic;
        @SerializedName("studentName")
        public String studentName;
        @SerializedName("studentId")
        public long studentId;
        @SerializedName("isMakeUp")
        public boolean isMakeUp;
        @SerializedName("taskId")
        public String taskId;
        @SerializedName("isLike")
        public boolean isLike;
        @SerializedName("voiceFile")
        public VoiceFileBean voiceFile;
        /**
         * Both a single voiceFile and a voiceFiles list are mapped, and nothing here keeps them in
         * step. Readers use whichever one the response filled.
         */
        @SerializedName("voiceFiles")
        public ArrayList<VoiceFileBean> voiceFiles;
        @SerializedName("status")
        public String status;
        @SerializedName("taskName")
        public String taskName;
        /**
         * This is typed as Object, so Gson fills it with a generic structure (maps, lists, strings
         * or numbers) taken from the JSON rather than with a bean.
         */
        @SerializedName("links")
        public Object links;
        @SerializedName("processId")
        public String processId;
        @SerializedName("finishDate")
        public String finishDate;
        @SerializedName("studentWords")
        public String studentWords;
        @SerializedName("totalLikeNums")
        public int totalLikeNums;
        @SerializedName("checkPointDays")
        public int checkPointDays;
        @SerializedName("taskWords")
        public String taskWords;
        @SerializedName("totalDays")
        public int totalDays;
        @SerializedName("finishDays")
        public int finishDays;
        @SerializedName("answers")
        public List<String> answers;
        @SerializedName("picVideoFiles")
        public List<PicVideoFilesBean> picVideoFiles;
        @SerializedName("questionAnswers")
        public List<String> questionAnswers;
        @SerializedName("options")
        public List<OptionsBean> options;
        @SerializedName("studentVoiceFiles")
        public List<StudentVoiceFilesBean> studentVoiceFiles;
        @SerializedName("likeList")
        public List<String> likeList;

        @SerializedName("studentPicVideoFiles")
        public List<StudentPicVideoFilesBean> studentPicVideoFiles;

        /**
         * Single-object counterpart of the studentVoiceFiles list, with an int duration. The
         * mapping allows both to be filled from one response.
         */
        @SerializedName("studentVoiceFile")
        public StudentVoiceFileBean studentVoiceFile;

        public static class CommentBean {

            @SerializedName("name")
            public String name;
            @SerializedName("comment")
            public String comment;
        }

        public static class VoiceFileBean {

            @SerializedName("url")
            public String url;
            @SerializedName("duration")
            public int duration;
            @SerializedName("type")
            public int type;
        }

        public static class PicVideoFilesBean {

            @SerializedName("url")
            public String url;
            @SerializedName("type")
            public int type;
            @SerializedName("duration")
            public int duration;
        }

        public static class OptionsBean {

            @SerializedName("question")
            public String question;
            @SerializedName("type")
            public int type;
        }

        public static class StudentVoiceFilesBean {

            @SerializedName("url")
            public String url;
            /**
             * Declared long, unlike the int durations in the sibling file classes, so values
             * beyond the int range still parse here.
             */
            @SerializedName("duration")
            public long duration;
            @SerializedName("type")
            public int type;
            @SerializedName("confirmReject")
            public boolean confirmReject;
        }

        public static class StudentPicVideoFilesBean {

            @SerializedName("url")
            public String url;
            @SerializedName("type")
            public int type;
            @SerializedName("duration")
            public int duration;
        }

        public static class StudentVoiceFileBean {

            @SerializedName("url")
            public String url;
            @SerializedName("type")
            public int type;
            @SerializedName("duration")
            public int duration;
        }
    }
}
