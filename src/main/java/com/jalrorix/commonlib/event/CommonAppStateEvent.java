/*
 * Carries one flag, isBackground, set by the constructor.
 */
package com.jalrorix.commonlib.event;

public class CommonAppStateEvent {

    public boolean isBackground;

    public CommonAppStateEvent(boolean isBackground) {
        this.isBackground = isBackground;
    }
}
