/*
 * Gson model for the tab's function list plus a titled list of recommend cards. The Java field
 * names differ from their JSON keys, and the annotations bind them.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrimaryStudentTabFunctions implements Serializable {
    /**
     * The title and the card list have getters only. None of the fields has an initializer, so an
     * absent key leaves its field null.
     */
    @SerializedName("recommend_card_title")
    private String everyBodyStudyTitleName;
    @SerializedName("recommend_card_list")
    private List<PrimaryStudentRecommendCardItem> everyOneStudylist;
    @SerializedName("function_list")
    private List<PrimaryStudentTabFunctionItem> functionlist;

    public List<PrimaryStudentTabFunctionItem> getFunctionlist() {
        return functionlist;
    }

    public void setFunctionlist(List<PrimaryStudentTabFunctionItem> functionlist) {
        this.functionlist = functionlist;
    }

    public List<PrimaryStudentRecommendCardItem> getEveryOneStudylist() {
        return everyOneStudylist;
    }

    public String getEveryBodyStudyTitleName() {
        return everyBodyStudyTitleName;
    }

}
