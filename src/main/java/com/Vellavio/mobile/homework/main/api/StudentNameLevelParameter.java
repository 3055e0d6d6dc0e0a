/*
 * Sends a student name, class level and school ID under the student_name, clazz_level and
 * school_id keys.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class StudentNameLevelParameter implements ApiParameter{
    private String studentName;
    private String clazzLevel;
    private String schoolId;

    public StudentNameLevelParameter(String studentName,String clazzLevel,String schoolId){
        this.studentName = studentName;
        this.clazzLevel = clazzLevel;
        this.schoolId = schoolId;
    }

    @Override
    public ApiParamMap buildParameter(){
        ApiParamMap apiParamMap = new ApiParamMap();
        apiParamMap.put("student_name",new ParamData(studentName,true));
        // clazz_level and school_id go through string concatenation, which turns null into the
        // text "null"; student_name is passed as given.
        apiParamMap.put("clazz_level",new ParamData(""+clazzLevel,true));
        apiParamMap.put("school_id",new ParamData(""+schoolId,true));
        return apiParamMap;
    }
}
