/*
 * Sends one study record to study_record/save and reads the reply into SaveRecordResponse. Each of
 * the four fields becomes the form field of the same meaning, and any field that is null is left
 * out. A caller with no earlier failures can therefore pass null to omit error_list entirely.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.net.SaveRecordResponse;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Records that a student studied a unit (type e.g. "PICLISTEN_ENGLISH"); errorList carries the
 * earlier records that failed to send ("studentId,unitId,millis;" each).
 */
public class StudyRecordRequest extends PointReadRequest {

    private final String type;
    private final String studentId;
    private final String unitId;
    private final String errorList;

    public StudyRecordRequest(String type, String studentId, String unitId, String errorList) {
        this.type = type;
        this.studentId = studentId;
        this.unitId = unitId;
        this.errorList = errorList;
    }

    @Override
    public String getPath() {
        return "study_record/save";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return SaveRecordResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "type", type);
        put(params, "student_id", studentId);
        put(params, "unit_id", unitId);
        // errorList is sent exactly as given; this class neither builds nor checks its record
        // format.
        put(params, "error_list", errorList);
    }
}
