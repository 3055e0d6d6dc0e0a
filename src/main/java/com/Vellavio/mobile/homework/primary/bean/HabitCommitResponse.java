/*
 * Result of committing a habit task: status, student and task display details, encouragement text,
 * reward count and period. Since there are no annotations, each field binds to the JSON key of the
 * same name.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;

public class HabitCommitResponse implements Serializable{

    /**
     * result : success
     * resultsMutuallyVisible : false
     * comeOnWords : 加油
     * rewardNum : 12
     */

    public String result;
    public String studentName;
    public boolean resultsMutuallyVisible;
    public String backGroundImg;
    public String taskName;
    public String studentPic;
    public String comeOnWords;
    public int rewardNum;
    public int periodOfTime;
}
