/*
 * Pairs a visibility flag with an int activityHashCode; the activity is identified only by that
 * number, not by an object reference.
 */
package com.jalrorix.commonlib.event;

public class FloatWindowVisibleEvent {

    public boolean isVisible;
    public int activityHashCode;

    public FloatWindowVisibleEvent(boolean isVisible,int activityHashCode) {
        this.isVisible = isVisible;
        this.activityHashCode = activityHashCode;

    }
}
