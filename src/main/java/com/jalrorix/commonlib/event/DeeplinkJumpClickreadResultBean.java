/*
 * Holds one msg string, assigned by its single constructor.
 */
package com.jalrorix.commonlib.event;

public class DeeplinkJumpClickreadResultBean {
    public DeeplinkJumpClickreadResultBean(String msg) {
        this.msg = msg;
    }

    public String msg;

}
