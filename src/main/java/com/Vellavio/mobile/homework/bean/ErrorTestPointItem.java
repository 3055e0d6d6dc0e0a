/*
 * Holds one date's group of error points: the date text, a count and the list of point strings.
 * The count is stored on its own rather than taken from the list, and L2Item.isLastOne compares
 * indexes against that count.
 */
package com.Vellavio.mobile.homework.bean;

import java.util.List;

public class ErrorTestPointItem {
	private String error_points_date;
	private int error_points_count;

	public String getError_points_date() {
		return error_points_date;
	}

	public void setError_points_date(String error_points_date) {
		this.error_points_date = error_points_date;
	}

	public int getError_points_count() {
		return error_points_count;
	}

	public void setError_points_count(int error_points_count) {
		this.error_points_count = error_points_count;
	}

	public List<String> getError_points_list() {
		return error_points_list;
	}

	public void setError_points_list(List<String> error_points_list) {
		this.error_points_list = error_points_list;
	}

	private List<String> error_points_list;

}
