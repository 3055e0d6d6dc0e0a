package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Supplies a task ID plus paging values as "taskId", "page" and "size". The integers are turned
 * into strings when buildParameter creates the map.
 */
public class TaskPagingParameter implements ApiParameter {

    private String taskId;
    private int page;
    private int size;

    public TaskPagingParameter(String taskId, int page, int size) {
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        // Concatenation gives decimal text, e.g. page 3 and size 15 become "3" and "15".
        map.put("page", new ApiParamMap.ParamData(page + "", true));
        map.put("size", new ApiParamMap.ParamData(size + "", true));
        return map;
    }

}
