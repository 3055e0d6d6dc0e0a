/*
 * Carries one point as x and y ints, stored as given.
 */
package com.jalrorix.commonlib.event;

public class ClickReadEvent {

    public int x;
    public int y;

    public ClickReadEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
