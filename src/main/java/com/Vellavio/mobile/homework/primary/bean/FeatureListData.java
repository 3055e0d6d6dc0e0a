/*
 * Serializable wrapper around the feature list. The list starts empty, but the setter accepts any
 * list, including null. The fixed serialVersionUID keeps serialized copies readable for as long as
 * it stays unchanged.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能列表数据
 *
 */
public class FeatureListData implements Serializable {
    private static final long serialVersionUID = 1102323507700813708L;
    private List<FeatureInfo> feature_list = new ArrayList<FeatureInfo>();

    public List<FeatureInfo> getFeature_list() {
        return feature_list;
    }

    public void setFeature_list(List<FeatureInfo> feature_list) {
        this.feature_list = feature_list;
    }


}
