/*
 * Reads the "workbook_list" array of a raw response into AssistantBook objects and marks the
 * response with error code 0 on success, or 2002 when the text is not a JSON object. parseRawData
 * creates the instance and hands the built list to setAssistantBooks.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantBookListResponse extends BaseApiResponse {

    /**
     * Starts as an empty list, so getAssistantBooks returns an empty list rather than null when
     * the JSON parse fails.
     */
    private List<AssistantBook> assistantBooks = new ArrayList<AssistantBook>();

    public static AssistantBookListResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        AssistantBookListResponse assistantBookListResponse = new AssistantBookListResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // optJSONArray yields null when the key is absent or not an array. The loop is then
            // skipped and an empty list is stored.
            JSONArray assistantArray = jsonObject.optJSONArray("workbook_list");
            List<AssistantBook> assistantBooks = new ArrayList<AssistantBook>();
            if (assistantArray != null) {
                int len = assistantArray.length();
                for (int i = 0; i < len; i++) {
                    // Only JSONException is caught, so any exception thrown by this conversion
                    // propagates to the caller.
                    assistantBooks.add(GsonUtils.getGsson().fromJson(
                            assistantArray.optString(i), AssistantBook.class));
                }
            }
            assistantBookListResponse.setAssistantBooks(assistantBooks);
            assistantBookListResponse.setErrorCode(0);
        } catch (JSONException e) {
            assistantBookListResponse
                    .setErrorCode(2002);
            e.printStackTrace();
        }
        return assistantBookListResponse;
    }

    public List<AssistantBook> getAssistantBooks() {
        return assistantBooks;
    }

    public void setAssistantBooks(List<AssistantBook> assistantBooks) {
        this.assistantBooks = assistantBooks;
    }
}
