/*
 * Plain serializable bean for an entry with a name, page link, icon and jump type, filled through
 * setters and carrying no Gson annotations.
 */
package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

/**
 * 帮助bean
 */
public class MiddleFeatureInfo implements Serializable {
	/**
	 * Fixed value keeps serialized copies readable after compatible edits to the class; changing
	 * it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7537377140415746618L;
	
	public static final int TYPE_CLASS   = 1;
	public static final int TYPE_HELP    = 2;
	public static final int TYPE_SETTING = 3;
	public static final int TYPE_FROM_WEB = 4;

	private String           name;
	private String           link;           // 页面地址
	private String           icon;           // 图标地址
	/**
	 * Starts as TYPE_FROM_WEB (4); setInfoJumpType accepts any int and checks nothing against the
	 * four TYPE_ constants.
	 */
	private int              mInfoJumpType = TYPE_FROM_WEB;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getInfoJumpType() {
		return mInfoJumpType;
	}

	public void setInfoJumpType(int mInfoJumpType) {
		this.mInfoJumpType = mInfoJumpType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
