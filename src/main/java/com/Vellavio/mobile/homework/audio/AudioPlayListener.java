package com.Vellavio.mobile.homework.audio;

import com.Vellavio.mobile.homework.library.audio.PlayState;

/**
 * Told about the audios AudioPlayer plays. Every listener takes the state changes; the progress of
 * playing and of downloading comes in whichever of the forms below the listener overrides.
 */
public interface AudioPlayListener {

    void onPlayStateChanged(String url, PlayState state);

    /** Play progress: position and duration in milliseconds. */
    default void onPlayProgress(String url, int position, int duration) {
    }

    /** Play progress: position and duration in milliseconds. */
    default void onProgressUpdate(String url, int position, int duration) {
    }

    /** Play progress: position and duration in milliseconds. */
    default void onProgressChanged(String url, int position, int duration) {
    }

    /** A play or buffer error; the state change reports it too. */
    default void onPlayError(String url, int status) {
    }

    /** Download progress of a remote audio, in percent. */
    default void onDownloadProgress(String url, int percent) {
    }

    /** Download progress of a remote audio, in percent. */
    default void onBufferChanged(String url, int percent) {
    }

    /** Download progress of a remote audio, in percent. */
    default void onDownloadProgress(int percent, String url) {
    }

    /** Download progress of a remote audio: total and downloaded, here as 100 and the percent. */
    default void onDownloadProgress(String url, int totalSize, int downloaded) {
    }
}
