/*
 * Holds one boolean flag, set by the constructor, in a public field.
 */
package com.jalrorix.util.model;

public class EnableClickActivityEvent {
    public boolean enable;

    public EnableClickActivityEvent(boolean enable) {
        this.enable = enable;
    }
}
