/*
 * Implements every JsCallNativeFunction event as an empty method, so a listener can extend it and
 * override only the events it uses; AudioPlayerListener, ByteStreamReader, PlayerCallback and the
 * Kotlin aliases are all this same do-nothing adapter.
 */
package com.example.exoaudioplayer.aduio.base;

import com.example.exoaudioplayer.aduio.callback.JsCallNativeFunction;

import extra.com.google.android.exoplayer2.exoplayer2.ExoPlaybackException;

/**
 * Player callback that does nothing; subclasses override the events they need.
 */
public class PlayerCallbackAdapter implements JsCallNativeFunction {

    @Override
    public void playUpdate(long currentTime, long bufferTime, long totalTime) {
    }

    @Override
    public void playStateChange(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
    }

    @Override
    public void playError(ExoPlaybackException error) {
    }

    @Override
    public void speedChanged(float speed) {
    }
}
