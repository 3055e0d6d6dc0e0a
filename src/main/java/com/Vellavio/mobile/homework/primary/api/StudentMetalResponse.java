/*
 * Turns a raw JSON string into a response holding one StudentMetalData, marked with error code 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.StudentMetalData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class StudentMetalResponse extends BaseApiResponse {

    private StudentMetalData studentMetalData;
    
    public static StudentMetalResponse parseRawData(String data) {
        // Input rejected by Utils.isStrValid yields null rather than a response, so callers must
        // check for null before reading the data.
        if(!Utils.isStrValid(data)){
            return null;
        }
        StudentMetalResponse studentMetalResponse = new StudentMetalResponse();
        studentMetalResponse.setStudentMetalData(GsonUtils.getGsson().fromJson(data,
                StudentMetalData.class));
        // Set once parsing returns, without inspecting the parsed object.
        studentMetalResponse.setErrorCode(0);
        return studentMetalResponse;
    }

    public StudentMetalData getStudentMetalData() {
        return studentMetalData;
    }

    public void setStudentMetalData(StudentMetalData studentMetalData) {
        this.studentMetalData = studentMetalData;
    }

}
