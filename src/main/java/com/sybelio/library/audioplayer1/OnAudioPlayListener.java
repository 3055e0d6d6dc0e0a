package com.sybelio.library.audioplayer1;

/**
 * Receives the state and progress of the audio AudioPlayManager plays, by url.
 */
public interface OnAudioPlayListener {

    void onPlayState(String url, AudioPlayStatus status);

    /**
     * @param currentPos   position in ms
     * @param playDuration duration in ms
     */
    void onPlayProgress(String url, int currentPos, int playDuration);

    void onBufferProgress(String url, int bufferProgress);
}
