/*
 * Builds a reading report request from a start time, an end time and two lists of record maps, one
 * for point reading and one for follow reading. The times go out as decimal text, and each
 * non-empty list is serialized by Gson into one JSON string.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.google.gson.GsonBuilder;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

import java.util.ArrayList;
import java.util.Map;

public class HjReadReportParam implements ApiParameter {
    private long startTime = 0;
    private long endTime = 0;

    private ArrayList<Map<String, Object>> pointReadingRecords = new ArrayList<Map<String, Object>>(); // 点读模块
    private ArrayList<Map<String, Object>> followReadingRecords = new ArrayList<Map<String, Object>>(); // 跟读模块

    public HjReadReportParam(long startTime, long endTime, ArrayList<Map<String, Object>> pointReadingRecords, ArrayList<Map<String, Object>> followReadingRecords) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.pointReadingRecords = pointReadingRecords;
        this.followReadingRecords = followReadingRecords;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        try {
            map.put("startTime", new ApiParamMap.ParamData(String.valueOf(startTime), true));
            map.put("endTime", new ApiParamMap.ParamData(String.valueOf(endTime), true));
            // An empty list is left out of the map entirely rather than sent as [].
            if (!pointReadingRecords.isEmpty()) {
                map.put("pointReadingRecords", new ApiParamMap.ParamData(new GsonBuilder().disableHtmlEscaping().create().toJson(pointReadingRecords), true));
            }
            if (!followReadingRecords.isEmpty()) {
                map.put("followReadingRecords", new ApiParamMap.ParamData(new GsonBuilder().disableHtmlEscaping().create().toJson(followReadingRecords), true));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

}
