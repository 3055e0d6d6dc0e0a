/*
 * Sends four string ids under the camelCase keys homeworkId, questionId, stoneId and studentId.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class HomeworkQuestionParameter implements ApiParameter {
    private String homeworkId;
    private String questionId;
    private String stoneId;
    private String studentId;
    
	/**
	 * The constructor takes the stone id first, ahead of the homework id, unlike the field order.
	 * Callers must pass arguments in the constructor's order.
	 */
	public HomeworkQuestionParameter(String stone_id, String homework_id, String question_id, String student_id) {
		homeworkId = homework_id;
		questionId = question_id;
		stoneId = stone_id;
		studentId = student_id;
	}

	@Override
	public ApiParamMap buildParameter() {
		 ApiParamMap paramMap = new ApiParamMap();
		 // These entries use the one-argument ParamData constructor, while most other parameter
		 // classes here also pass true.
		 paramMap.put("homeworkId", new ApiParamMap.ParamData(homeworkId));
		 paramMap.put("questionId", new ApiParamMap.ParamData(questionId));
		 paramMap.put("stoneId", new ApiParamMap.ParamData(stoneId));
		 paramMap.put("studentId", new ApiParamMap.ParamData(studentId));
	     return paramMap;
	}
}
