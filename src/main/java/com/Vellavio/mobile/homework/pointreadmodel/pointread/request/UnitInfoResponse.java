package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadUnitResourceInfo;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer to BookUnitRequest: the unit with its pages, and its detail.
 */
public class UnitInfoResponse extends ApiResponse {

    public ParentPointReadUnitResourceInfo unit;
    public UnitDetailResponse.Detail detail;

    public ParentPointReadUnitResourceInfo getUnit() {
        return unit;
    }

    /** The answer as kept in the unit cache. */
    public UnitInfoResponse getData() {
        return this;
    }
}
