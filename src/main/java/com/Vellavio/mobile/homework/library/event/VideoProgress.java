package com.Vellavio.mobile.homework.library.event;

/**
 * Progress of a video the app plays for a page (the player's state as JSON, from event 55002),
 * passed to the page.
 */
public class VideoProgress {
    private final Object data;

    public VideoProgress(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
