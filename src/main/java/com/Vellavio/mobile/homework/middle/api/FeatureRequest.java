package com.Vellavio.mobile.homework.middle.api;

/**
 * Loads the feature links of the Me page. The answer is a FeatureResponse.
 */
public class FeatureRequest extends MiddleBaseRequest {

    public FeatureRequest() {
        super("/v1/student/center/featurelist.vpage", FeatureResponse.class);
    }
}
