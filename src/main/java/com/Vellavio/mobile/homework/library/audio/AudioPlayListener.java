package com.Vellavio.mobile.homework.library.audio;

/**
 * Told about the audios AudioPlayManager plays: state changes and play progress; errors and
 * download (cache) progress for listeners that want them.
 */
public interface AudioPlayListener {

    void onPlayStateChanged(String playPath, PlayState playState);

    void onPlayProgress(String playPath, int currentTime, int maxTime);

    /** A play or buffer error with its code; the state change reports it too. */
    default void onPlayError(String playPath, int code) {
    }

    /** How much of a remote audio is downloaded (percent). */
    default void onCacheProgress(String playPath, int cacheSize) {
    }
}
