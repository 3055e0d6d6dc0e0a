/*
 * Named group of units for a listen book, with an expanded flag that the constructor leaves unset.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;
import java.util.List;

public class ListenGroup implements Serializable {

	private String group_cname;
	private List<UnitInfo> group_info_list;
	/**
	 * Starts false and changes only through setExpaned.
	 */
	private boolean isExpaned = false;

	public ListenGroup(String group_cname, List<UnitInfo> group_info_list) {
		this.group_cname = group_cname;
		this.group_info_list = group_info_list;
	}

	public String getGroup_cname() {
		return group_cname;
	}

	public List<UnitInfo> getGroup_info_list() {
		return group_info_list;
	}

	public boolean isExpaned() {
		return isExpaned;
	}

	public void setExpaned(boolean isExpaned) {
		this.isExpaned = isExpaned;
	}

}
