/*
 * Carries one toastStr string, stored as given.
 */
package com.jalrorix.commonlib.event;

/**
 * 在页面上址外部文本消息
 */
public class ToastEvent {

    public String toastStr;

    public ToastEvent(String toastStr) {
        this.toastStr = toastStr;
    }
}
