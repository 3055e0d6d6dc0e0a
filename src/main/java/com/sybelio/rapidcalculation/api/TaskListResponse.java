/*
 * Typed answer of the task list request; taskList is null when the reply has no such field.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.data.TaskList;

/**
 * Answer of TaskListRequest.
 */
public class TaskListResponse extends ApiResponse {

    private TaskList taskList;

    public TaskList getTaskList() {
        return taskList;
    }
}
