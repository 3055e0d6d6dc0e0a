/*
 * Sends a task ID and a check day as the "taskId" and "checkDay" request parameters. Both strings
 * are fixed at construction and copied into a new map each time buildParameter is called.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class TaskCheckDayParameter implements ApiParameter {

    private String taskId;
    private String checkDay;

    public TaskCheckDayParameter(String taskId, String checkDay) {
        this.taskId = taskId;
        this.checkDay = checkDay;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        map.put("checkDay", new ApiParamMap.ParamData(checkDay, true));
        return map;
    }

}
