/*
 * Carries one action string, which stays null when built with no arguments.
 */
package com.jalrorix.commonlib.event;

public class ActionEvent {

    public String action;

    public ActionEvent() {

    }

    public ActionEvent(String action) {
        this.action = action;
    }

}
