/*
 * Response listing habit-task outcomes, split into data and finishedResultData, which share one
 * item type. Each item describes one student's check-in: dates, like state and likers, an optional
 * comment, the student's text and media, and answer lists. Fields bind to JSON keys by name.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.util.List;

public class HabitOutcomeListBean {

    public String result;
    public int pageSize;
    public int elementSize;
    public List<HabitOutcomeItemBean> data;
    public List<HabitOutcomeItemBean> finishedResultData;

    public static class HabitOutcomeItemBean {
        public String processId;
        public long finishDate;
        public int checkPointDays;
        public boolean isLike;
        public int totalLikeNums;
        public String templateType;
        /**
         * A single comment with author name and text, or null when the key is absent.
         */
        public HabitOutcomeCommentBean comment;
        public String dayStr;
        public String taskId;
        public String dayId;
        public boolean isMe;
        public boolean isMakeUp;
        public String studentName;
        public String checkDay;
        public long studentId;
        public String studentPic;
        public List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> studentPicVideoFiles;
        public List<String> likeList;
        public String studentWords;
        public List<HabitTaskDetailBean.TaskDataBean.VoiceFileBean> studentVoiceFiles;
        public HabitTaskDetailBean.TaskDataBean.VoiceFileBean studentVoiceFile;
        public List<String> answers;

        /**
         * 问卷类
         */
        public List<String> questionAnswers;
    }

    public static class HabitOutcomeCommentBean {
        public String name;
        public String comment;
    }
}
