/*
 * Keeps at most one JCMediaPlayer: each initPrepareExoPlayer call releases the previous player
 * before it builds a new one for the url. The player's completion and error callbacks pass through
 * notifyStatus to the OnAudioListener. Loop and volume live on this object, so they carry over to
 * the next player. Every control and getter checks simpleExoPlayer first, so calls made before a
 * prepare or after release do nothing or return 0 or false.
 */
package com.sybelio.exoplayer;

import android.content.Context;

import java.util.Map;

/**
 * The audio engine of one AudioPlayerItem: prepares a url on its own JCMediaPlayer
 * (simpleExoPlayer, null until the first prepare), plays, pauses, seeks and loops it, and reports
 * errors and the end of playback to its OnAudioListener in ExoPlayer's state numbers (4 = ended).
 */
public class JCMediaAudioNewManager {

    public interface OnAudioListener {
        void exoPlayStatus(boolean error, boolean playWhenReady, int playbackState);
    }

    public JCMediaPlayer simpleExoPlayer;
    private OnAudioListener onAudioListener;
    private boolean loop;
    /**
     * A negative value means no volume was set. setVolume stores the value here so a later prepare
     * applies it to the new player; for example, setVolume(0.5f) followed by initPrepareExoPlayer
     * starts the new player at 0.5.
     */
    private float volume = -1f;

    public void setOnAudioListener(OnAudioListener listener) {
        this.onAudioListener = listener;
    }

    public void initPrepareExoPlayer(Context context, String url, Map<String, String> headers, boolean loop) {
        this.loop = loop;
        // The old player is released and the field set to null before the new one is built, so two
        // players never run at once.
        release();
        simpleExoPlayer = new JCMediaPlayer(context, url, headers, null, new JCMediaPlayer.Listener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
                // With loop on, the end of playback restarts from position 0 and plays again, so
                // the listener never sees state 4 while looping.
                if (JCMediaAudioNewManager.this.loop && simpleExoPlayer != null) {
                    simpleExoPlayer.seekTo(0);
                    simpleExoPlayer.setPlayWhenReady(true);
                    return;
                }
                notifyStatus(false, 4);
            }

            @Override
            public void onError(int what, int extra) {
                // Errors are reported with error set to true and state 1, whatever the what and
                // extra codes are.
                notifyStatus(true, 1);
            }

            @Override
            public void onBuffering(boolean buffering) {
            }
        });
        if (volume >= 0) {
            simpleExoPlayer.setVolume(volume);
        }
    }

    private void notifyStatus(boolean error, int playbackState) {
        if (onAudioListener != null) {
            // playWhenReady is read from the current player and is reported as false once the
            // player has been released.
            onAudioListener.exoPlayStatus(error, simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady(), playbackState);
        }
    }

    public void play() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    public void pausePlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    public void stop() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
        }
    }

    public boolean seekTo(int msec) {
        if (simpleExoPlayer == null) {
            return false;
        }
        simpleExoPlayer.seekTo(msec);
        return true;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(volume);
        }
    }

    public int getCurrentPosition() {
        return simpleExoPlayer == null ? 0 : (int) simpleExoPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return simpleExoPlayer == null ? 0 : (int) simpleExoPlayer.getDuration();
    }

    public int getBufferedDuration() {
        return simpleExoPlayer == null ? 0 : (int) simpleExoPlayer.getBufferedPosition();
    }

    /** Audio has no picture: the size of its video track is 0. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            // Setting the field to null makes later calls do nothing until the next prepare.
            simpleExoPlayer = null;
        }
    }
}
