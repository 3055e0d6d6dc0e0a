/*
 * Converts the full reply into a PrimaryStudentAcitivtyRedDotInfo with Gson and stores it for
 * getRedDotInfo. Input rejected by Utils.isStrValid returns null. Otherwise error code 0 marks a
 * successful mapping and 2002 any exception, which is swallowed without logging and leaves
 * redDotInfo null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAcitivtyRedDotInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class StudentActivityRedDotResponse extends BaseApiResponse {

    private PrimaryStudentAcitivtyRedDotInfo redDotInfo;

    public static StudentActivityRedDotResponse parseRawData(String result) {
        if (!Utils.isStrValid(result)) {
            return null;
        }
        StudentActivityRedDotResponse redDotResponse = new StudentActivityRedDotResponse();

        try {
            PrimaryStudentAcitivtyRedDotInfo redDotInfo = GsonUtils.getGsson().fromJson(result, PrimaryStudentAcitivtyRedDotInfo.class);
            redDotResponse.setRedDotInfo(redDotInfo);
            // Reached only after setRedDotInfo, so code 0 means the Gson result was stored.
            redDotResponse.setErrorCode(0);
        } catch (Exception e) {
            redDotResponse.setErrorCode(2002);
        }
        return redDotResponse;

    }

    public PrimaryStudentAcitivtyRedDotInfo getRedDotInfo() {
        return redDotInfo;
    }

    public void setRedDotInfo(PrimaryStudentAcitivtyRedDotInfo redDotInfo) {
        this.redDotInfo = redDotInfo;
    }

}
