/*
 * A mutable pair of a string type and an int value, with package-visible fields and public
 * accessors.
 */
package com.sybelio.exoaudiomanager;

public class TypeValueInfo {

    String type;
    int value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
