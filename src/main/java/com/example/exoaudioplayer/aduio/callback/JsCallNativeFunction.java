package com.example.exoaudioplayer.aduio.callback;

import extra.com.google.android.exoplayer2.exoplayer2.ExoPlaybackException;

/**
 * What an audio player reports while it plays. Play states are 1 idle, 2 buffering, 3 ready and
 * 4 ended; playWhenReady says whether the player plays once it is ready.
 */
public interface JsCallNativeFunction {

    /** Position, buffered position and length of the current audio, in milliseconds. */
    void playUpdate(long currentTime, long bufferTime, long totalTime);

    void playStateChange(boolean playWhenReady, int playbackState);

    /** The player gained (true) or lost (false) the audio focus. */
    void onFocusChange(boolean hasFocus);

    void playError(ExoPlaybackException error);

    void speedChanged(float speed);
}
