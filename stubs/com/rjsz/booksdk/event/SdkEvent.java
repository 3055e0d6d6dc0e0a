/*
 * Stand-in for the textbook click-read SDK's event (outside SDK, not served): what happened in the
 * SDK's reading screen (eventType 2: the reader asks to buy the book) and that screen.
 */
package com.rjsz.booksdk.event;

import android.app.Activity;

public class SdkEvent {
    public int eventType;
    public Activity activity;

    public SdkEvent(int eventType, Activity activity) {
        this.eventType = eventType;
        this.activity = activity;
    }
}
