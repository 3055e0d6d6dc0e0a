/*
 * Serializable holder for an ad's detail text, type and keep type, each read and written through
 * plain accessors; with no serialVersionUID declared, Java computes a default one from the class.
 */
package com.Vellavio.mobile.homework.bean;

import java.io.Serializable;

/**
 * 广告类
 * 
 */
public class ADInfoItem implements Serializable{
	
	// 广告详细信息
	private String mADInfo;
	
	// 广告类型
	private int mADType;
	
	// 广告保留类型
	private int mADKeepType;
	
	public int getADType() {
		return mADType;
	}

	public void setADType(int aDType) {
		mADType = aDType;
	}

	public String getADInfo() {
		return mADInfo;
	}

	public void setADInfo(String aDInfo) {
		mADInfo = aDInfo;
	}

	public int getADKeepType() {
		return mADKeepType;
	}

	public void setADKeepType(int aDKeepType) {
		mADKeepType = aDKeepType;
	}

}
