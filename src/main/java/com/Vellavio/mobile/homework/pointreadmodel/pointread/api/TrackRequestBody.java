/*
 * A PointReadRequest for the "track" path that sends the records string unchanged as "records" and
 * the user id as "user_id". Both values are fixed at construction.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.api;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.PointReadRequest;
import com.sybelio.network.api.ApiParamMap;

/**
 * Uploads the listening records of point-read (a JSON array of sentenceId, bookId, unitId, time).
 */
public class TrackRequestBody extends PointReadRequest {

    private final String records;
    private final String userId;

    public TrackRequestBody(String records, String userId) {
        this.records = records;
        this.userId = userId;
    }

    @Override
    public String getPath() {
        return "track";
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "records", records);
        put(params, "user_id", userId);
    }
}
