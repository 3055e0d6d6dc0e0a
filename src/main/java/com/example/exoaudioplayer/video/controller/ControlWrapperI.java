package com.example.exoaudioplayer.video.controller;

/**
 * What the parts of a video controller may ask of the player and its controller: start, the
 * duration and size of the video, hiding the controls, and whether the player is full screen.
 */
public interface ControlWrapperI {

    void start();

    /** Duration in milliseconds. */
    long getDuration();

    /** Size of the video file in bytes (0 when not known). */
    long getSize();

    void hide();

    boolean isFullScreen();
}
