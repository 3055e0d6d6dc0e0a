package com.example.exoaudioplayer.video.controller;

import com.example.exoaudioplayer.video.base.VideoView;

/**
 * What the parts of a video controller may ask of the player and its controller: play, pause,
 * replay, the duration and size of the video, showing and hiding the controls, full screen.
 */
public class ControlWrapperI {

    public final VideoView<?> player;
    /** The controller that holds the parts. */
    public final BaseVideoController mController;

    public ControlWrapperI(VideoView<?> player, BaseVideoController controller) {
        this.player = player;
        this.mController = controller;
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Pauses a playing video, otherwise plays it. */
    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else if (player.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            player.resume();
        } else {
            player.start();
        }
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    /** Duration in milliseconds. */
    public long getDuration() {
        return player.getDuration();
    }

    /** Duration in milliseconds, as {@link #getDuration()}. */
    public long getDuration1() {
        return getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** Size of the video file in bytes; 0, the platform player does not tell it. */
    public long getSize() {
        return 0;
    }

    public int[] getVideoSize() {
        return player.getVideoSize();
    }

    public void show() {
        mController.show();
    }

    public void hide() {
        mController.hide();
    }

    public boolean isShowing() {
        return mController.isShowing();
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void toggleFullScreen() {
        if (player.isFullScreen()) {
            player.stopFullScreen();
        } else {
            player.startFullScreen();
        }
    }
}
