/*
 * Deserializes a raw JSON response into a PrimaryStudentProtocolInfo with the shared Gson
 * instance. It records error code 0 on success and 2002 if deserialization throws.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.PrimaryStudentProtocolInfo;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 返回解析
 */
public class PrimaryTeacherReportHomeworkApiResponseData extends MainApiResponseData {

    private PrimaryStudentProtocolInfo protocolInfo;
    private static YrLogger logger = new YrLogger("PrimaryTeacherReportHomeworkApiResponseData");

    public static PrimaryTeacherReportHomeworkApiResponseData parseRawData(String rawData) {
        // Logging happens before the validity check, so input that is then rejected is logged too.
        logger.i(rawData);
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        PrimaryTeacherReportHomeworkApiResponseData myResponseData = new PrimaryTeacherReportHomeworkApiResponseData();

        try {
            // No method is called on the result, so a null returned by Gson is stored as it is and
            // the error code is still 0.
            PrimaryStudentProtocolInfo protocolInfo = GsonUtils.getGsson().fromJson(rawData, PrimaryStudentProtocolInfo.class);
            myResponseData.setProtocolInfo(protocolInfo);

            myResponseData.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            myResponseData.setErrorCode(2002);
        }
        return myResponseData;
    }

    public PrimaryStudentProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(PrimaryStudentProtocolInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

}
