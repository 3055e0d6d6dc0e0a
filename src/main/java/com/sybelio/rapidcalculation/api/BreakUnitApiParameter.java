/*
 * Request to "break/units" that sends the grade and the difficulty as form fields; the reply is
 * read into BreakUnitApiResponseData.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * The units of a grade's two volumes for the break, at a difficulty.
 */
public class BreakUnitApiParameter extends RapidRequest {

    private final String gradeId;
    private final String difficulty;

    public BreakUnitApiParameter(String gradeId, String difficulty) {
        this.gradeId = gradeId;
        this.difficulty = difficulty;
    }

    @Override
    public String getPath() {
        return "break/units";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return BreakUnitApiResponseData.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // The difficulty goes out under level_type; put drops a null value, so that field is then
        // left out of the form.
        put(params, "grade_id", gradeId);
        put(params, "level_type", difficulty);
    }
}
