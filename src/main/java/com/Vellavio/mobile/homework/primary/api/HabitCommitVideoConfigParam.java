/*
 * Builds the request parameters for a habit task's video commit configuration, sending the task id
 * from the constructor under taskId.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class HabitCommitVideoConfigParam implements ApiParameter {

    private String taskId;

    public HabitCommitVideoConfigParam(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        return map;
    }
}
