package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Supplies a task ID as the lone "taskId" parameter. The value is set once in the constructor and
 * placed into a fresh map by buildParameter.
 */
public class TaskIdParameter implements ApiParameter {

    private String taskId;

    public TaskIdParameter(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        return map;
    }

}
