/*
 * Carries one action string; the no-argument constructor leaves it null.
 */
package com.jalrorix.commonlib.event;

public class ActionAppJsEvent {

    public String action;

    public ActionAppJsEvent() {

    }

    public ActionAppJsEvent(String action) {
        this.action = action;
    }

}
