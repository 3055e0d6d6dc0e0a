/*
 * Holds a task being edited: teacher, subject, three tag lists, tag levels, text fields and the
 * picture, audio and video lists. None of these fields carries a Gson annotation, and every field
 * starts null except id, which starts as an empty string.
 */
package com.sybelio.expandhomework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDataSaveBean implements Serializable {
    public EPTeacher epTeacher;

    public EPSubject epSubject;

    public List<EPTagBean> tagOneList;

    public List<EPTagBean> tagTwoList;

    public List<EPTagBean> tagThreeList;

    public int[] tagLevel;

    public String title;

    public String subject;

    public String content;

    public String id = "";

    public ArrayList<MediaItem> mPicList;

    public ArrayList<TaskDataBean.VoiceFileBean> mAudioList;

    public ArrayList<MediaItem> mVideoList;
}
