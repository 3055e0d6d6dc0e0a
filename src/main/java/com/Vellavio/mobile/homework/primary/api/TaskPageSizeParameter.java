package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Builds "taskId", "page" and "size" request parameters from constructor values. The ints are
 * converted to strings each time buildParameter runs.
 */
public class TaskPageSizeParameter implements ApiParameter {

    private String taskId;
    private int    page;
    private int    size;

    public TaskPageSizeParameter(String taskId, int page, int size) {
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        // String concatenation renders the ints, e.g. page 1 and size 10 become "1" and "10".
        map.put("page", new ApiParamMap.ParamData(page + "", true));
        map.put("size", new ApiParamMap.ParamData(size + "", true));
        return map;
    }

}
