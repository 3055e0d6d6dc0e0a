package com.example.exoaudioplayer.video.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * A part of a video controller (prepare view, node info, interact layer, ...) that follows the
 * player's and the controller's state.
 */
public interface IControlComponent {

    void attach(ControlWrapperI controlWrapper);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
