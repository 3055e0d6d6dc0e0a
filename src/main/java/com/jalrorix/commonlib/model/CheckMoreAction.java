/*
 * Wraps one action string passed to the constructor; the field stays public and writable.
 */
package com.jalrorix.commonlib.model;

public class CheckMoreAction {

    public String action;//跳转更多页面

    public CheckMoreAction(String action) {
        this.action = action;
    }
}
