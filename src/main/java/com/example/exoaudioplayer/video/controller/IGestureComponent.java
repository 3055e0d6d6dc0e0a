package com.example.exoaudioplayer.video.controller;

/**
 * A controller part that also shows the effect of slide gestures: seeking, brightness and volume.
 */
public interface IGestureComponent extends IControlComponent {

    void onStartSlide();

    void onStopSlide();

    void onPositionChange(int newPosition, int oldPosition, int duration);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);
}
