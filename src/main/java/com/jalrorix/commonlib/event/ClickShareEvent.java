/*
 * Carries a single wxshare string exactly as passed to the constructor.
 */
package com.jalrorix.commonlib.event;

public class ClickShareEvent {

    public String wxshare;

    public ClickShareEvent(String wxshare) {
        this.wxshare = wxshare;
    }
}
