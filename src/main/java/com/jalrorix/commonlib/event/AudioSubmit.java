/*
 * Holds auto-submit and auto-stop flags plus an int times count; the constructor takes both flags
 * before the count.
 */
package com.jalrorix.commonlib.event;

public class AudioSubmit {

    public int times;
    public boolean isAutoSubmit;
    public boolean isAutoStop;

    public AudioSubmit(boolean isAutoSubmit, boolean isAutoStop, int times) {
        this.isAutoSubmit = isAutoSubmit;
        this.isAutoStop = isAutoStop;
        this.times = times;
    }
}
