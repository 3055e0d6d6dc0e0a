/*
 * Serializable holder for an ad's int type, text info and int keep type. Each is read and written
 * through a plain getter and setter, with no range check.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;

public class ADInfoItem implements Serializable
{
    private int mADType;

    private String mADInfo;
    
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

    public void setADKeepType(int keepType) {
        mADKeepType = keepType;
    }

}
