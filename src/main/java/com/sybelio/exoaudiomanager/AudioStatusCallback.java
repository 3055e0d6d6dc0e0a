/*
 * Callback contract for one url's playback state, position against duration, and buffer
 * percentage.
 */
package com.sybelio.exoaudiomanager;

public interface AudioStatusCallback {

    public void onPlayState(String url, AudioPlayStatus status);
    
    public void onPlayProgress(String url, int currentPosition, int duration);
    
    public void onBufferProgress(String url, int percent);
    
}
