/*
 * Supplies an empty parameter map, so the habit task list request sends no parameters.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class HabitTaskListRequest implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {

        return new ApiParamMap();
    }
}
