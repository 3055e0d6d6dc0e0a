package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;

/**
 * One unit in a point-read book's directory; pay_status "pay" marks a unit that must be bought.
 */
public class ParentPointReadUnitInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String unit_id;
    public String unit_cname;
    public String pay_status;

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_cname() {
        return unit_cname;
    }

    public String getPay_status() {
        return pay_status;
    }
}
