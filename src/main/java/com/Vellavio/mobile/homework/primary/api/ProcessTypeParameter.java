/*
 * Packs a process ID and a boolean flag into the "processId" and "type" request parameters. The
 * boolean is encoded as a one-digit string each time buildParameter runs.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ProcessTypeParameter implements ApiParameter {

    private String processId;
    private boolean type; //true: 0   false: 1

    public ProcessTypeParameter(String processId, boolean type) {
        this.processId = processId;
        this.type = type;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        // The keys here are camelCase, unlike the snake_case keys used by several sibling
        // parameter classes.
        map.put("processId", new ApiParamMap.ParamData(processId, true));
        map.put("type", new ApiParamMap.ParamData(type ? "0" : "1", true));
        return map;
    }

}
