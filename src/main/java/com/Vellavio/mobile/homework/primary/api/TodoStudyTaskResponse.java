package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.TodoStudyTaskData;
import com.sybelio.utils.Utils;

public class TodoStudyTaskResponse extends BaseApiResponse {

    private TodoStudyTaskData todoStudyTaskData;

    public TodoStudyTaskResponse() {
        super();
        // Gives the response a default data object, which is what callers still see when parsing
        // throws.
        this.todoStudyTaskData = new TodoStudyTaskData();
    }

    public static TodoStudyTaskResponse parseRawData(String rawData) {

        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        TodoStudyTaskResponse todoStudyTaskResponse = new TodoStudyTaskResponse();
        try {
            TodoStudyTaskData todoStudyTaskData = new TodoStudyTaskData();
            todoStudyTaskData = TodoStudyTaskData.parseRawData(rawData);
            todoStudyTaskResponse.setTodoStudyTaskData(todoStudyTaskData);
            // The error code is set only after the data is stored, so 0 means the nested parse
            // returned without throwing; whatever it returned, null included, is stored as is.
            todoStudyTaskResponse.setErrorCode(0);
        } catch (Exception e) {
            todoStudyTaskResponse.setErrorCode(2002);
        }

        return todoStudyTaskResponse;

    }

    public TodoStudyTaskData getTodoStudyTaskData() {
        return todoStudyTaskData;
    }

    public void setTodoStudyTaskData(TodoStudyTaskData todoStudyTaskData) {
        this.todoStudyTaskData = todoStudyTaskData;
    }

}
