/*
 * Holds one tabid string, set by the constructor, in a public field.
 */
package com.jalrorix.util.event;

public class RefreshTabEvent {
    public String tabid;

    public RefreshTabEvent(String tabid) {
        this.tabid = tabid;
    }
}
