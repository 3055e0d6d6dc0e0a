/*
 * Serializable holder for a feature list that starts as an empty ArrayList, so a fresh instance
 * never returns null; the setter can still replace it with any list.
 */
package com.Vellavio.mobile.homework.bean;

import com.Vellavio.mobile.homework.primary.bean.FeatureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeatureListData  implements Serializable{

	private static final long serialVersionUID = 1102323507700813708L;

	private List<FeatureInfo> feature_list = new ArrayList<FeatureInfo>();

	public List<FeatureInfo> getFeature_list() {
		return feature_list;
	}

	public void setFeature_list(List<FeatureInfo> feature_list) {
		this.feature_list = feature_list;
	}
}
