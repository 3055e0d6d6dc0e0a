/*
 * Mutable holder for one workbook: id, title, alias and cover path, the raw text it came from, a
 * local flag, an int type and two selection flags. It is filled through the four-argument
 * constructor or field by field, and nothing here parses rawData into the other fields.
 */
package com.Vellavio.mobile.homework.bean;

public class AssistantBook {
	public AssistantBook() {
	}

	/**
	 * Sets only the four workbook strings; the flags stay false, type stays 0 and rawData stays
	 * null.
	 */
	public AssistantBook(String workbook_id, String workbook_title,
			String workbook_alias, String workbook_cover) {
		this.workbook_id = workbook_id;
		this.workbook_title = workbook_title;
		this.workbook_alias = workbook_alias;
		this.workbook_cover = workbook_cover;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	private boolean isLocal;

	// 当前的内容
	// "{\"workbook_id\":\"8c29e8-b36d-27v363-25533648\",\"workbook_title\":\"\u7b49\u6548\u4e58\u6cd5\",\"workbook_alias\":\"\u7684a\",\"workbook_cover\":\"/published/2014-03/07/e8a0d57f-9-9be1de7-2890-8f5e7d6e.jpeg\"}";
	private String rawData;

	public String getRawData() {
		return rawData;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}

	public boolean isSele() {
		return isSele;
	}

	public void setSele(boolean isSele) {
		this.isSele = isSele;
	}

	/**
	 * isSele and isSelect are separate fields, so setting one leaves the other unchanged.
	 */
	private boolean isSele;
	// 'workbook_id' => '8c29e8-b36d-27v363-25533648', 作业本ID
	private String workbook_id;

	public String getWorkbook_id() {
		return workbook_id;
	}

	public void setWorkbook_id(String workbook_id) {
		this.workbook_id = workbook_id;
	}

	public String getWorkbook_title() {
		return workbook_title;
	}

	public void setWorkbook_title(String workbook_title) {
		this.workbook_title = workbook_title;
	}

	public String getWorkbook_alias() {
		return workbook_alias;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWorkbook_alias(String workbook_alias) {
		this.workbook_alias = workbook_alias;
	}

	public String getWorkbook_cover() {
		return workbook_cover;
	}

	public void setWorkbook_cover(String workbook_cover) {
		this.workbook_cover = workbook_cover;
	}

	/**
	 * Stored as given with no checks; it reads 0 until setType is called, whichever constructor
	 * was used.
	 */
	private int type;
	// 'workbook_title' => '等效乘法', 作业本名称
	private String workbook_title;
	// 'workbook_alias' => '的a', 作业本别名
	private String workbook_alias;
	// 'workbook_cover' => '/published/2014-03/07/e8a0d57f-9-9be1de7-2890-8f5e7d6e.jpeg'
	// 作业本封面
	private String workbook_cover;
	/**
	 * The explicit false matches the default isSele gets implicitly; nothing keeps the two flags
	 * in step.
	 */
	private boolean isSelect=false;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
