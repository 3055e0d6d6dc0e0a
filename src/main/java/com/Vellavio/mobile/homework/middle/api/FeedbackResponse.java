/*
 * Gson fills the two page links, the image domain and the entry list from the answer, beside the
 * base result and message. Each getter returns what was read.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer to JuniorHomeworkRequest: the feedback and solution entries and the page links.
 */
public class FeedbackResponse extends MiddleBaseResponse {

    /**
     * Maps the snake_case answer keys onto the camelCase fields; a key missing from the answer
     * leaves its field null.
     */
    @SerializedName("h5_link")
    private String h5Link;

    @SerializedName("feedback_link")
    private String feedbackLink;

    @SerializedName("img_domain")
    private String imgDomain;

    private ArrayList<MiddleFeedBackItem> items;

    public String getH5Link() {
        return h5Link;
    }

    public String getFeedbackLink() {
        return feedbackLink;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    public ArrayList<MiddleFeedBackItem> getItems() {
        return items;
    }
}
