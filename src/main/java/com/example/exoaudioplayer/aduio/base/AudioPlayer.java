package com.example.exoaudioplayer.aduio.base;

import android.net.Uri;

import com.example.exoaudioplayer.aduio.callback.JsCallNativeFunction;

/**
 * An audio player: plays one source at a time and reports through its callback. Times are in
 * milliseconds; play states are those of {@link JsCallNativeFunction}.
 */
public interface AudioPlayer {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void setPlayerCallBack(JsCallNativeFunction callback);

    /** Loads the source and plays it as soon as it is ready. */
    void play(Uri uri);

    /** Pauses a playing source, resumes a paused one and replays an ended one. */
    void playPause();

    void stop();

    void releasePlayer();

    void seekTo(long position);

    boolean isPlaying();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    float getSpeed();

    void setSpeed(float speed);

    long getCurrentPosition();

    long getDuration();

    int getPlaybackState();

    /** The player that holds the play state. */
    AudioPlayer getPlayer();
}
