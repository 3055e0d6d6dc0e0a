/*
 * Receives per-url playback state, position and buffered position against duration, and buffer
 * percentage; AudioPlayerManager implements it and relays each call.
 */
package com.sybelio.exoaudiomanager;

public interface ExoPlayListener {

    public void onExoPlayState(String url, AudioPlayStatus status);

    public void onExoPlayProgress(String url, int currentPosition, int duration);

    public void onExoPlayBufferProgress(String url, int currentPosition, int duration);

    public void onExoBufferProgress(String url, int percent);

}
