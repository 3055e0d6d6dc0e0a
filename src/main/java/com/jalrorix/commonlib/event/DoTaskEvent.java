/*
 * Carries one shouldDoTask flag set by the constructor.
 */
package com.jalrorix.commonlib.event;

public class DoTaskEvent {

    public boolean shouldDoTask;

    public DoTaskEvent(boolean shouldDoTask) {
        this.shouldDoTask = shouldDoTask;
    }
}
