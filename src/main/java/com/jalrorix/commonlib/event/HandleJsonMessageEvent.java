/*
 * Carries a JSON message as a plain String, not parsed here.
 */
package com.jalrorix.commonlib.event;

public class HandleJsonMessageEvent {
    public String json;
    public HandleJsonMessageEvent(String json) {
        this.json = json;
    }
}
