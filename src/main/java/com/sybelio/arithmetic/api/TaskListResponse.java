/*
 * Holds the task data of the task list answer, read through getData.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.data.TaskData;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of TaskListRequest.
 */
public class TaskListResponse extends ApiResponse {

    private TaskData data;

    public TaskData getData() {
        return data;
    }
}
