/*
 * Payload for one day's habit-task commit. It reuses media bean types from the task detail and
 * report responses for pictures, videos and voice.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.util.List;

public class HabitCommitTaskData {
    public List<HabitTaskDetailBean.TaskDataBean.PicVideoFilesBean> picVideoFiles;
    public List<String> optionAnswers;
    public String studentWords;
    public String taskId;
    public String day;
    public List<PersonReportDetailBean.DataBean.StudentVoiceFilesBean> voiceFiles;
    public HabitTaskDetailBean.TaskDataBean.VoiceFileBean voiceFile;
}
