package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Sends a task ID with page and size values as "taskId", "page" and "size". The two ints are
 * stringified at build time.
 */
public class TaskPageParameter implements ApiParameter {

    private String taskId;
    private int page;
    private int size;

    public TaskPageParameter(String taskId, int page, int size) {
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("taskId", new ApiParamMap.ParamData(taskId, true));
        // Integers become decimal text, e.g. page 2 and size 20 give "2" and "20".
        map.put("page", new ApiParamMap.ParamData(page + "", true));
        map.put("size", new ApiParamMap.ParamData(size + "", true));
        return map;
    }

}
