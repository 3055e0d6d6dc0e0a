/*
 * Stand-in for the textbook click-read SDK's click record (outside SDK, not served): a sentence of
 * the book that was clicked and how long (in seconds) each of its plays lasted.
 */
package com.rjsz.booksdk.bean;

import java.util.List;

public class ClickTrackInfo {
    private String wordId;
    private List<Float> durations;

    public ClickTrackInfo(String wordId, List<Float> durations) {
        this.wordId = wordId;
        this.durations = durations;
    }

    public String getWordId() {
        return wordId;
    }

    public List<Float> getDurations() {
        return durations;
    }
}
