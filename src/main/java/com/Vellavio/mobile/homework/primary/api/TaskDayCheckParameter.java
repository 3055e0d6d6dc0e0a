/*
 * Builds the three request parameters "taskId", "dayId" and "checkDay" from strings given at
 * construction. The values are passed through unchanged, and each buildParameter call returns a
 * fresh map.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class TaskDayCheckParameter implements ApiParameter {

    private String taskId;
    private String dayId;
    private String checkDay;

    public TaskDayCheckParameter(String taskId, String dayId, String checkDay) {
        this.taskId = taskId;
        this.dayId = dayId;
        this.checkDay = checkDay;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        map.put("dayId", new ApiParamMap.ParamData(dayId, true));
        map.put("checkDay", new ApiParamMap.ParamData(checkDay, true));
        return map;
    }

}
