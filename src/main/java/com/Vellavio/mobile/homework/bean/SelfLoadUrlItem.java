/*
 * Wraps a single UnitInfo for a self-practice URL entry. The unit stays null until setUnit stores
 * one.
 */
package com.Vellavio.mobile.homework.bean;

import com.Vellavio.mobile.homework.primary.bean.UnitInfo;

/**
 * 
 * ClassName: SelfLoadUrlItem
 * Function: 学生自助刷题url对应的实体.
 */
public class SelfLoadUrlItem {

    private UnitInfo unit;

    public UnitInfo getUnit() {
        return unit;
    }

    public void setUnit(UnitInfo unit) {
        this.unit = unit;
    }

}
