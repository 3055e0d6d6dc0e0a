/*
 * Serializable pair of a group name and its UnitInfo list, set once in the constructor, plus an
 * expansion flag that is the only mutable field.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.List;

public class ListenGroup implements Serializable {
	private String group_cname;
	private List<UnitInfo> group_info_list;
	/**
	 * Changed only through setExpaned; the name and list have no setters.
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
