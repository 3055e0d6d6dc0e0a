/*
 * Carries the eight values of a homework submission, all as strings, and maps each one to its own
 * request key when buildParameter runs. The constructor takes them by position, so callers must
 * pass them in the order the fields are declared, from homework id to normal finish time; because
 * every argument is a String, a swap still compiles. buildParameter builds a new map on each call
 * and sends each value unchanged.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class SubmitHomeWorkParameter implements ApiParameter {

    YrLogger logger = new YrLogger("SubmitHomeWorkApiParameter");

    private String homeworkId;

    private String finishTime;

    private String standards;

    private String finished;

    private String workbookId;

    private String catalogId;

    private String contentId;

    private String normalFinishTime;

    public SubmitHomeWorkParameter(String homeworkId, String finishTime, String standards, String finished, String workbookId, String catalogId, String contentId, String normalFinishTime) {
        super();
        this.homeworkId = homeworkId;
        this.finishTime = finishTime;
        this.standards = standards;
        this.finished = finished;
        this.workbookId = workbookId;
        this.catalogId = catalogId;
        this.contentId = contentId;
        this.normalFinishTime = normalFinishTime;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        // Keys differ from the field names, for example catalogId goes out as workbook_catalog_id
        // and contentId as workbook_content_id, so renaming a field does not change the request.
        params.put("homework_id", new ApiParamMap.ParamData(homeworkId, true));
        params.put("homework_finish_time", new ApiParamMap.ParamData(finishTime, true));
        params.put("homework_standards", new ApiParamMap.ParamData(standards, true));
        params.put("homework_finished", new ApiParamMap.ParamData(finished, true));
        params.put("workbook_id", new ApiParamMap.ParamData(workbookId, true));
        params.put("workbook_catalog_id", new ApiParamMap.ParamData(catalogId, true));
        params.put("workbook_content_id", new ApiParamMap.ParamData(contentId, true));
        params.put("homework_normal_finish_time", new ApiParamMap.ParamData(normalFinishTime, true));
        return params;
    }
}
