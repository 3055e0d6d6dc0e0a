/*
 * Sends a teacher id, a class id and a scanned number, all as text, to the scan-number check path.
 * RequestManager signs it and answers with a MiddleBaseResponse.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Confirms a class change by the answer-sheet number. The answer is a MiddleBaseResponse.
 */
public class ScanCodeSubmitRequest extends MiddleBaseRequest {

    private final String teacherId;

    private final String clazzId;

    private final String scanNumber;

    public ScanCodeSubmitRequest(String teacherId, String clazzId, String scanNumber) {
        super("/v1/student/junior/clazz/scannumber/check.vpage", MiddleBaseResponse.class);
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.scanNumber = scanNumber;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // These ids are already strings, so put sends them unchanged and turns a null into an
        // empty value.
        put(params, "teacher_id", teacherId);
        put(params, "clazz_id", clazzId);
        put(params, "scan_number", scanNumber);
    }
}
