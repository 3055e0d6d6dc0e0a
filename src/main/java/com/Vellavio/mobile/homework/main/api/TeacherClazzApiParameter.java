/*
 * Packs a teacher ID and a class ID into request parameters as decimal strings.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Describe: 老师id与班级id请求参数
 * 
 */
public class TeacherClazzApiParameter implements ApiParameter {

    private long teacherId;
    private long clazzId;

    public TeacherClazzApiParameter(long teacherId, long clazzId) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();

        // Both IDs are always sent, zero included, unlike the registration parameters, which drop
        // a zero class ID. For example, 42 becomes "42".
        paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId + "", true));
        paramMap.put("clazz_id", new ApiParamMap.ParamData(clazzId + "", true));

        return paramMap;
    }

}
