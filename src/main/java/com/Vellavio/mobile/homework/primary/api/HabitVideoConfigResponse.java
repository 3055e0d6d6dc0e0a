/*
 * Turns a raw JSON body into a HabitCommitVideoConfig through the shared Gson instance and wraps
 * it in a response.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HabitCommitVideoConfig;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class HabitVideoConfigResponse extends BaseApiResponse {

    private HabitCommitVideoConfig data;

    /**
     * A string that Utils.isStrValid rejects gives null; any accepted string that Gson maps
     * without throwing gets error code 0.
     */
    public static HabitVideoConfigResponse parseRawData(String rawData) {
        HabitVideoConfigResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new HabitVideoConfigResponse();
            HabitCommitVideoConfig videoConfig = GsonUtils.getGsson().fromJson(rawData, HabitCommitVideoConfig.class);
            response.setData(videoConfig);
            response.setErrorCode(0);
        }
        return response;
    }

    public HabitCommitVideoConfig getData() {
        return data;
    }

    public void setData(HabitCommitVideoConfig data) {
        this.data = data;
    }
}
