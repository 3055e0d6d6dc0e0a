/*
 * Takes no input and always builds an empty field map; RequestDispatcher routes it by type alone
 * to the student record homework request.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class StudentRecordHomeworkParam implements ApiParameter {

    public StudentRecordHomeworkParam() {

    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        return paramMap;
    }
}
