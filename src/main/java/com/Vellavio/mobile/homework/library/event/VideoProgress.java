package com.Vellavio.mobile.homework.library.event;

/**
 * Progress of a video the app plays for a page, posted as event 55002 and passed to the page.
 */
public class VideoProgress {
    private final String data;

    public VideoProgress(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
