/*
 * Returns a response for a student medal like call without parsing the body; the error code is 0
 * whenever Utils.isStrValid accepts rawData, and otherwise the result is null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

public class LikeStudentMedalResponse extends BaseApiResponse {

    public static LikeStudentMedalResponse parseRawData(String rawData) {
        LikeStudentMedalResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new LikeStudentMedalResponse();
            try {
                response.setErrorCode(0);
            } catch (Exception e) {
                response.setErrorCode(2002);
            }
        }
        return response;
    }

}
