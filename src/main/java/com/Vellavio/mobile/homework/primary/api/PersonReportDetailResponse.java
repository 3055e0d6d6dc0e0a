package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PersonReportDetailBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class PersonReportDetailResponse extends BaseApiResponse {

    private PersonReportDetailBean reportDetail;

    /**
     * Returns null if Utils.isStrValid rejects rawData. The whole body maps onto
     * PersonReportDetailBean, and the error code is only ever set to 0 here.
     */
    public static PersonReportDetailResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        PersonReportDetailResponse personReportDetailResponse = new PersonReportDetailResponse();
        personReportDetailResponse.setReportDetail(GsonUtils.getGsson().fromJson(
                rawData, PersonReportDetailBean.class));
        personReportDetailResponse.setErrorCode(0);

        return personReportDetailResponse;
    }

    public PersonReportDetailBean getReportDetail() {
        return reportDetail;
    }

    public void setReportDetail(PersonReportDetailBean reportDetail) {
        this.reportDetail = reportDetail;
    }

}
