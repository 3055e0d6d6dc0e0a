/*
 * Carries one isOpen flag from the constructor.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 通知赋值日历状态<p>
 */
public class SetCalendarStateEvent {
    public boolean isOpen;

    public SetCalendarStateEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
