package com.example.exoaudioplayer.aduio.base;

import com.example.exoaudioplayer.aduio.callback.JsCallNativeFunction;

import extra.com.google.android.exoplayer2.exoplayer2.ExoPlaybackException;

/**
 * Turns the player's state changes into plain events: onStart when loading begins, onPlay and
 * onPause when a ready player plays or stops, onOver at the end, onError when playback fails.
 */
public class AudioPlayerCallBackConverter implements JsCallNativeFunction {

    public void onStart() {
    }

    public void onPlay() {
    }

    public void onPause() {
    }

    public void onOver() {
    }

    public void onError(AudioException e) {
    }

    @Override
    public void playStateChange(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case AudioPlayer.STATE_BUFFERING:
                onStart();
                break;
            case AudioPlayer.STATE_READY:
                if (playWhenReady) {
                    onPlay();
                } else {
                    onPause();
                }
                break;
            case AudioPlayer.STATE_ENDED:
                onOver();
                break;
            default:
                break;
        }
    }

    @Override
    public void playError(ExoPlaybackException error) {
        onError(new AudioException(error == null ? null : error.getMessage(), error));
    }

    @Override
    public void playUpdate(long currentTime, long bufferTime, long totalTime) {
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
    }

    @Override
    public void speedChanged(float speed) {
    }
}
