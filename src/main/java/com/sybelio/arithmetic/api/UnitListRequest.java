/*
 * Requests the units of one grade from unit/list, sending the grade and mode given to the
 * constructor as the grade and mode parameters; the answer is read as UnitListResponse.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Units of a grade, by volume.
 */
public class UnitListRequest extends ArithRequest {

    private final String grade;
    private final String mode;

    /**
     * Both strings are passed on unchanged; ArithExtras names normal and easy as unit modes.
     */
    public UnitListRequest(String grade, String mode) {
        this.grade = grade;
        this.mode = mode;
    }

    @Override
    public String getPath() {
        return "unit/list";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return UnitListResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "grade", grade);
        put(params, "mode", mode);
    }
}
