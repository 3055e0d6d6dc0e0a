/*
 * Asks homework/unit for the point-read unit tied to one homework, keyed only by homework id. The
 * reply is read into UnitDetailResponse.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The pages of a homework's point-read unit (online resources); answered by UnitDetailResponse.
 */
public class UnitRequest extends PointReadRequest {

    private final String homeworkId;

    public UnitRequest(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public String getPath() {
        return "homework/unit";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return UnitDetailResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // A null homeworkId sends the request with no parameters.
        put(params, "homework_id", homeworkId);
    }
}
