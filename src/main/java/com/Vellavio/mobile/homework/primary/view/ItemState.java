/*
 * Holds the display state of one item: a timestamp, a title, a selected flag and the TextView that
 * shows it.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.widget.TextView;

public class ItemState {
	
	/**
	 * Fields have package access, so code in this package may use them without the accessors;
	 * timeStamp is a Long and may be null.
	 */
	Long timeStamp;
	String title;
	boolean selected = false;
	TextView label;
	
	public Long getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public TextView getLabel() {
		return label;
	}

	public void setLabel(TextView label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
