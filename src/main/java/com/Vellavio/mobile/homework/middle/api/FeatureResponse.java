package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleFeatureInfo;
import java.util.List;

/**
 * Answer to FeatureRequest: the Me page's feature links.
 */
public class FeatureResponse extends MiddleBaseResponse {

    private FeatureData data;

    public FeatureData getData() {
        return data;
    }

    /** The data part of the answer. */
    public static class FeatureData {

        private List<MiddleFeatureInfo> feature_list;

        public List<MiddleFeatureInfo> getFeature_list() {
            return feature_list;
        }
    }
}
