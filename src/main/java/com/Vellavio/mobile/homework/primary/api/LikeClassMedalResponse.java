/*
 * Produces a response for a class medal like call without reading the body: any string that
 * Utils.isStrValid accepts yields error code 0, and anything else yields null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

public class LikeClassMedalResponse extends BaseApiResponse {

    public static LikeClassMedalResponse parseRawData(String rawData) {
        LikeClassMedalResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new LikeClassMedalResponse();
            try {
                response.setErrorCode(0);
            } catch (Exception e) {
                response.setErrorCode(2002);
            }
        }
        return response;
    }

}
