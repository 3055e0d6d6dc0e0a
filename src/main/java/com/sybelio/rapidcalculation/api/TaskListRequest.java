/*
 * Request to "task/list" with no parameters; the reply is read into TaskListResponse, whose
 * TaskList holds the tasks.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * The player's tasks.
 */
public class TaskListRequest extends RapidRequest {

    @Override
    public String getPath() {
        return "task/list";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return TaskListResponse.class;
    }
}
