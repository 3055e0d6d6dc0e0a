/*
 * Converts a raw commit response into a HabitCommitResponse through the shared GsonUtils instance
 * and tags it with error code 0. Input rejected by Utils.isStrValid returns null instead of an
 * instance.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HabitCommitResponse;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class HabitCommitApiResponse extends BaseApiResponse {

    private HabitCommitResponse commitResponse;

    public static HabitCommitApiResponse parseRawData(String rawData) {
        if(!Utils.isStrValid(rawData)){
            return null;
        }

        HabitCommitApiResponse habitCommitApiResponse = new HabitCommitApiResponse();
        // Not wrapped in a try/catch, so a conversion failure reaches the caller before the error
        // code is set.
        habitCommitApiResponse.setCommitResponse(GsonUtils.getGsson().fromJson(rawData, HabitCommitResponse.class));
        habitCommitApiResponse.setErrorCode(0);

        return habitCommitApiResponse;
    }

    public HabitCommitResponse getCommitResponse() {
        return commitResponse;
    }

    public void setCommitResponse(HabitCommitResponse commitResponse) {
        this.commitResponse = commitResponse;
    }

}
