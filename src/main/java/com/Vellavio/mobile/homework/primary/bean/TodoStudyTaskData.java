/*
 * Wrapper for a JSON response whose hw_wait_task_card_count key holds a list of StudyHomeWork
 * items; the list starts empty.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TodoStudyTaskData implements Serializable {
    
    public List<PrimaryStudentStudyHomeWorkData.StudyHomeWork> hw_wait_task_card_count = new ArrayList<PrimaryStudentStudyHomeWorkData.StudyHomeWork>();

    /**
     * Returns null when Utils.isStrValid rejects the response; otherwise Gson builds the object,
     * and malformed JSON throws from fromJson.
     */
    public static TodoStudyTaskData parseRawData(String response) {
        if (Utils.isStrValid(response)) {
            return GsonUtils.getGsson().fromJson(response, TodoStudyTaskData.class);
        }
        return null;
    }

}
