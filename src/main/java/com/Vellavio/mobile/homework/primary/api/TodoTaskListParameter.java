package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class TodoTaskListParameter implements ApiParameter {

    private String todoTaskValue;
    private int page;
    private int size;

    public TodoTaskListParameter(String todoTaskValue, int page, int size) {
        this.page = page;
        this.todoTaskValue = todoTaskValue;
        this.size = size;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("todoTaskValue", new ApiParamMap.ParamData(todoTaskValue, true));
        // For example, page 2 and size 10 are sent as "2" and "10".
        map.put("page", new ApiParamMap.ParamData(page + "", true));
        map.put("size", new ApiParamMap.ParamData(size + "", true));
        return map;
    }

}
