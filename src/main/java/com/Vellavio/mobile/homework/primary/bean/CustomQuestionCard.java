/*
 * Gson-mapped feedback card for a homework submission. It holds flags for whether a card, a
 * teacher score or pending marking exist, the list of CustomCardQuestion entries, header
 * descriptions and summary figures. The boolean and string fields start as false and "", so they
 * keep those values when their keys are absent.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 作业反馈
public class CustomQuestionCard implements Serializable{

    // 是否有卡片内容
    @SerializedName("hasCard")
    public boolean hasCard = false;

    //有无老师批改分数
    @SerializedName("hasScore")
    public boolean hasScore = false;

    @SerializedName("waitMark")
    public boolean waitMark = false;

    //卡片提交内容
    @SerializedName("answers")
    public List<CustomCardQuestion> questions;

    //作业得分
    @SerializedName("cardTotalDesc")
    public String cardTotalDesc = "";
    //题量
    @SerializedName("cardQuestionCount")
    public int cardQuestionCount;
    //调研答题数
    @SerializedName("researchCount")
    public int researchCount;

    @SerializedName("headDesc")
    public List<CustomCardHeadDesc> headDescs;

    @SerializedName("cardTotalScore")
    public float cardTotalScore;

    @SerializedName("title")
    public String title = "";

    @SerializedName("showAnswers")
    public boolean showAnswers = false;

}
