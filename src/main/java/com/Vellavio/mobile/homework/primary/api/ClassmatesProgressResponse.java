/*
 * Maps the whole raw response onto one ClassmatesProgressBean in a single conversion through the
 * shared GsonUtils instance. It marks the result with error code 0; invalid input, as judged by
 * Utils.isStrValid, yields null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ClassmatesProgressBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class ClassmatesProgressResponse extends BaseApiResponse {

    private ClassmatesProgressBean progressBean;

    public static ClassmatesProgressResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        ClassmatesProgressResponse progressResponse = new ClassmatesProgressResponse();
        // There is no try/catch, so a conversion failure propagates. Code 0 is set only after the
        // conversion returns.
        progressResponse.setProgressBean(GsonUtils.getGsson().fromJson(
                rawData, ClassmatesProgressBean.class));
        progressResponse.setErrorCode(0);
        return progressResponse;
    }

    public ClassmatesProgressBean getProgressBean() {
        return progressBean;
    }

    public void setProgressBean(ClassmatesProgressBean progressBean) {
        this.progressBean = progressBean;
    }
}
