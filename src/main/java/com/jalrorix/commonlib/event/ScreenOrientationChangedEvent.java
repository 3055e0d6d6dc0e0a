/*
 * Carries one int orientation value, stored without range checks.
 */
package com.jalrorix.commonlib.event;

public class ScreenOrientationChangedEvent {

    public int orientation;

    public ScreenOrientationChangedEvent(int orientation) {
        this.orientation = orientation;
    }
}
