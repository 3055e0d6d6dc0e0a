package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

/**
 * What a web page hands to the localStorage bridge calls: a value under category and key.
 */
public class MiddleH5Data implements Serializable {

    private String category;

    private String key;

    private String value;

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
