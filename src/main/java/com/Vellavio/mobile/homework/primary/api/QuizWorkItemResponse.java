/*
 * Parses a quiz work item reply twice: Gson fills the QuizWorkItem fields, and a JSONObject of the
 * same text is kept on the item as raw data. Blank input gives null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.QuizWorkItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取作业题目数据
 * 
 */
public class QuizWorkItemResponse extends BaseApiResponse {

    /**
     * Starts as an empty item, so a failed parse still leaves a non-null value for the getter.
     */
    private QuizWorkItem quizWorkItem = new QuizWorkItem();

    /**
     * 解析返回的数据。
     */
    public static QuizWorkItemResponse parseRawData(String raw_data) {
        if (!Utils.isStrValid(raw_data)) {
            return null;
        }

        QuizWorkItemResponse response = new QuizWorkItemResponse();
        QuizWorkItem quizWorkItem = null;

        quizWorkItem = GsonUtils.getGsson().fromJson(raw_data, QuizWorkItem.class);

        // Only a JSONException from building the JSONObject is caught here, setting error code
        // 2002 and leaving the default item in place.
        try {
            JSONObject jsonObff = new JSONObject(raw_data);
            quizWorkItem.setRawDate(jsonObff);
            response.setQuizWorkItem(quizWorkItem);
            response.setErrorCode(0);
        } catch (JSONException e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }

        return response;

    }

    /**
     * @return the quizWorkItem
     */
    public QuizWorkItem getQuizWorkItem() {
        return quizWorkItem;
    }

    /**
     * @param quizWorkItem
     *            the quizWorkItem to set
     */
    public void setQuizWorkItem(QuizWorkItem quizWorkItem) {
        this.quizWorkItem = quizWorkItem;
    }

}
