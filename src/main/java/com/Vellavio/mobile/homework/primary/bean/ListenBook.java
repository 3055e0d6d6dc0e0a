/*
 * Serializable holder built entirely by its eleven-argument constructor. It has no setters, so
 * each field reference keeps the value passed in for the object's lifetime.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.List;

public class ListenBook implements Serializable {
	private static final long serialVersionUID = 8345708416505620704L;
	private String subject;
	private String book_id;
	private String book_cname;
	private String book_ename;
	private int clazz_level;
	private String view_content;
	private String color;
	/**
	 * group_flag and group_list are both kept, and nothing here requires group_list to be
	 * non-empty when group_flag is true.
	 */
	private boolean group_flag;
	private List<UnitInfo> unit_list;
	private List<ListenGroup> group_list;
	private boolean is_piclisten;
	
	/**
	 * Arguments are stored in the order given, with no null checks or copies; unit_list and
	 * group_list stay the caller's own lists, so changes made to them after construction show
	 * through the getters.
	 */
	public ListenBook(String subject,String book_id, String book_cname,
			String book_ename, int clazz_level,String view_content,String color, boolean group_flag,
			List<UnitInfo> unit_list, List<ListenGroup> group_list,boolean is_piclisten) {
		this.subject = subject;
		this.book_id = book_id;
		this.book_cname = book_cname;
		this.book_ename = book_ename;
		this.clazz_level = clazz_level;
		this.view_content = view_content;
		this.color = color;
		this.group_flag = group_flag;
		this.unit_list = unit_list;
		this.group_list = group_list;
		this.is_piclisten=is_piclisten;
	}
	
	public String getView_content(){
		return view_content;
	}
	
	public String getColor(){
		return color;
	}
	public String getSubject() {
		return subject;
	}

	public String getBook_id() {
		return book_id;
	}

	public String getBook_cname() {
		return book_cname;
	}

	public String getBook_ename() {
		return book_ename;
	}

	public int getClazz_level() {
		return clazz_level;
	}

	public boolean isGroup_flag() {
		return group_flag;
	}

	public List<UnitInfo> getUnit_list() {
		return unit_list;
	}

	public List<ListenGroup> getGroup_list() {
		return group_list;
	}

	public boolean isIs_piclisten() {
		return is_piclisten;
	}

	/**
	 * Static accessor that returns the fixed serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
