/*
 * Holds one UnitInfo through a getter and setter; it starts null.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class SelfLoadUrlItem {

    private UnitInfo unit;

    public UnitInfo getUnit() {
        return unit;
    }

    public void setUnit(UnitInfo unit) {
        this.unit = unit;
    }
}
