/*
 * Packs a teacher id, a class id and a scan number, all strings fixed at construction, into a map
 * under teacher_id, clazz_id and scan_number for a scan-number check request.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class CheckScanNumberParam implements ApiParameter {

    private String teacherId;
    private String clazzId;
    private String scanNumber;

    public CheckScanNumberParam(String teacherId, String clazzId, String scanNumber) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.scanNumber = scanNumber;
    }

    @Override
    public ApiParamMap buildParameter() {
        // Each value is passed on exactly as given, with no formatting or checks applied.
        ApiParamMap map = new ApiParamMap();
        map.put("teacher_id", new ApiParamMap.ParamData(teacherId, true));
        map.put("clazz_id", new ApiParamMap.ParamData(clazzId, true));
        map.put("scan_number", new ApiParamMap.ParamData(scanNumber, true));
        return map;
    }
}
