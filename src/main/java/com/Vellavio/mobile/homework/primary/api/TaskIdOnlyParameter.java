package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Wraps a task ID as the single "taskId" request parameter. A new map is built from the stored ID
 * on every buildParameter call.
 */
public class TaskIdOnlyParameter implements ApiParameter {

    private String taskId;

    public TaskIdOnlyParameter(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        return map;
    }

}
