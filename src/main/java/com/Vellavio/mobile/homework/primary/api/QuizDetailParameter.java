/*
 * Sends a quiz ID as the single "quiz_id" request parameter. The map is built fresh from the
 * stored ID on each buildParameter call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class QuizDetailParameter implements ApiParameter {

    private String quizId;

    public QuizDetailParameter(String quizId) {
        this.quizId = quizId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("quiz_id", new ApiParamMap.ParamData(quizId, true));
        return map;
    }

}
