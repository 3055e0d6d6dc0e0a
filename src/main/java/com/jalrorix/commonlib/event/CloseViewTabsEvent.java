package com.jalrorix.commonlib.event;

/**
 * Asks the web page activity that shows a page of this view name to close.
 */
public class CloseViewTabsEvent {

    public String viewName;

    public CloseViewTabsEvent(String viewName) {
        this.viewName = viewName;
    }
}
