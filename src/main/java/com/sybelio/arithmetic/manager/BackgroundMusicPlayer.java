/*
 * Plays one background track at a time through a single MediaPlayer held by the singleton. play
 * swaps the track and prepares it asynchronously, and the prepared listener starts it only if
 * music is enabled and no pause came in between. pause, stop and resume keep mPaused in step with
 * the screens; release frees the player and forgets the url.
 */
package com.sybelio.arithmetic.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * Background music of the arithmetic game. The music pauses with the screens and the player can
 * switch it off (kept in preferences). Urls may name an asset (file:///android_asset/...).
 */
public class BackgroundMusicPlayer {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String PREFS = "arith_app_config";
    private static final String KEY_ENABLED = "music_enabled";

    private static BackgroundMusicPlayer sInstance;

    private MediaPlayer mPlayer;
    private String mUrl;
    /**
     * Set by pause and stop, and cleared by resume and play; a track that finishes preparing while
     * it is set stays silent.
     */
    private boolean mPaused;
    /**
     * True once prepareAsync has finished; resume starts the player only after this, since
     * starting an unprepared MediaPlayer throws.
     */
    private boolean mPrepared;

    public static synchronized BackgroundMusicPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new BackgroundMusicPlayer();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return SharedPreferencesManager.getBoolean(PREFS, KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        SharedPreferencesManager.putBoolean(PREFS, KEY_ENABLED, enabled);
        if (enabled) {
            resume();
        } else if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void play(String url, boolean loop) {
        play(url, loop, 1f);
    }

    /**
     * Plays the url; an empty url keeps the current music and only changes loop and volume.
     */
    public void play(String url, boolean loop, float volume) {
        // && binds tighter than ||, so this path runs on an empty url, or on the same url while a
        // player exists; play(null, true, 0.5f) with a track loaded sets looping on and volume 0.5
        // and resumes it.
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, mUrl) && mPlayer != null) {
            if (mPlayer != null) {
                mPlayer.setLooping(loop);
                mPlayer.setVolume(volume, volume);
                resume();
            }
            return;
        }
        // release also clears mUrl, which is then set to the new url.
        release();
        mUrl = url;
        mPaused = false;
        mPrepared = false;
        try {
            mPlayer = new MediaPlayer();
            Context context = ContextProvider.getApplicationContext();
            if (url.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = context.getAssets().openFd(url.substring(ASSET_PREFIX.length()));
                mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mPlayer.setDataSource(url);
            }
            mPlayer.setLooping(loop);
            mPlayer.setVolume(volume, volume);
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                if (isEnabled() && !mPaused) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-built player is freed and the url forgotten, so a later play
            // of the same url tries again.
            release();
        }
    }

    public void pause() {
        mPaused = true;
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        mPaused = false;
        if (mPlayer != null && mPrepared && isEnabled() && !mPlayer.isPlaying()) {
            try {
                mPlayer.start();
            } catch (IllegalStateException e) {
                // not prepared yet: it starts once prepared
            }
        }
    }

    public void stop() {
        mPaused = true;
        if (mPlayer != null) {
            try {
                mPlayer.pause();
                // Rewinds so the next resume starts the track from the beginning.
                mPlayer.seekTo(0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        mUrl = null;
    }
}
