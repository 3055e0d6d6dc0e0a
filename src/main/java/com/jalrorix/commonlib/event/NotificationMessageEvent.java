/*
 * Carries one String, obj, stored as given.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 推送事件<p>
 */
public class NotificationMessageEvent {
    public String obj;

    public NotificationMessageEvent(String obj) {
        this.obj = obj;
    }
}
