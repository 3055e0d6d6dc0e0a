/*
 * Wraps homework data parsed by PrimaryStudentStudyHomeWorkData.parseRawData; blank input gives
 * null, and any exception from that parser sets error code 2002.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData;
import com.sybelio.utils.Utils;

/**
 * Api返回数据
 * 
 */
public class StudyHomeWorkResponse extends BaseApiResponse {
    /**
     * 解析返回的数据。
     */
    public static StudyHomeWorkResponse parseRawData(String raw_data) {
        if (!Utils.isStrValid(raw_data)) {
            return null;
        }
        StudyHomeWorkResponse response = new StudyHomeWorkResponse();
        try {
            PrimaryStudentStudyHomeWorkData homeWorkData = new PrimaryStudentStudyHomeWorkData();
            
            // The instance built on the previous line is replaced by whatever parseRawData
            // returns.
            homeWorkData = PrimaryStudentStudyHomeWorkData.parseRawData(raw_data);
            response.setHomeWorkData(homeWorkData);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    };

    /**
     * Starts as an empty data object, which the getter returns if parsing threw before the setter
     * ran.
     */
    private PrimaryStudentStudyHomeWorkData homeWorkData = new PrimaryStudentStudyHomeWorkData();

    public PrimaryStudentStudyHomeWorkData getHomeWorkData() {
        return homeWorkData;
    }

    public void setHomeWorkData(PrimaryStudentStudyHomeWorkData homeWorkData) {
        this.homeWorkData = homeWorkData;
    }

}
