/*
 * Requests the player's task list at task/list, and its answer is read as TaskListResponse.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The user's tasks and their rewards.
 */
public class TaskListRequest extends ArithRequest {

    /**
     * Takes no arguments and does not override putParams, so the request adds no parameters of its
     * own.
     */
    public TaskListRequest() {
    }

    @Override
    public String getPath() {
        return "task/list";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return TaskListResponse.class;
    }
}
