package com.sybelio.rapidcalculation.manager;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.sybelio.rapidcalculation.util.SoundConfig;
import com.sybelio.utils.ContextProvider;

/**
 * Music of the rapid calculation game: one track at a time (the home music or the answering
 * music), paused with the screens and silent while the music switch is off. Urls may name an
 * asset (file:///android_asset/...).
 */
public class MusicManager {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private static MusicManager sInstance;

    private MediaPlayer mPlayer;
    private String mUrl;
    private boolean mPaused;
    private boolean mPrepared;

    public static synchronized MusicManager getInstance() {
        if (sInstance == null) {
            sInstance = new MusicManager();
        }
        return sInstance;
    }

    public void play(String url, boolean loop) {
        play(url, loop, 1f);
    }

    /**
     * Plays the track in place of the current one; the same url only resumes.
     */
    public void play(String url, boolean loop, float volume) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.equals(url, mUrl) && mPlayer != null) {
            mPlayer.setLooping(loop);
            mPlayer.setVolume(volume, volume);
            resume();
            return;
        }
        stopAll();
        mUrl = url;
        mPaused = false;
        mPrepared = false;
        try {
            mPlayer = new MediaPlayer();
            if (url.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = ContextProvider.getApplicationContext().getAssets()
                        .openFd(url.substring(ASSET_PREFIX.length()));
                mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mPlayer.setDataSource(url);
            }
            mPlayer.setLooping(loop);
            mPlayer.setVolume(volume, volume);
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                if (!mPaused && SoundConfig.getInstance().isSoundOn()) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopAll();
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
        if (mPlayer != null && mPrepared && SoundConfig.getInstance().isSoundOn() && !mPlayer.isPlaying()) {
            try {
                mPlayer.start();
            } catch (IllegalStateException e) {
                // not prepared yet: it starts once prepared
            }
        }
    }

    /**
     * Stops the track if it is the one playing.
     */
    public void stop(String url) {
        if (TextUtils.equals(url, mUrl)) {
            stopAll();
        }
    }

    public void stopAll() {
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
