/*
 * Wraps one MediaPlayer for one url and reports its state and position to a set of listeners. play
 * builds a fresh player over the local path, prepares it asynchronously, and starts it (or leaves
 * it paused) once prepared; pause, stop, seekTo, setVolume and setTempo act on the current player.
 * Every state change goes through setAudioPlayStatus, which also starts or cancels a main-thread
 * task that reports progress every 200 ms while the state is Play. mPreStatus carries a pause
 * asked for before preparation finished, and releasePlayer is where every player is torn down.
 */
package com.sybelio.library.audioplayer1;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * One audio (or video) that AudioPlayManager plays, keyed by its url: a MediaPlayer over the local
 * file the download cache handed in, its state and its progress, reported to the listeners.
 */
public class AudioPlayerItem {

    private static final String FILE_HEADER = "file://";
    private static final int PROGRESS_INTERVAL = 200;

    private final String mUrl;
    private final boolean mLoop;
    private final SurfaceHolder mDisplay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<OnAudioPlayListener> mListeners = new HashSet<>();

    private MediaPlayer mPlayer;
    private String mPlayPath;
    private boolean mPrepared;
    /**
     * Negative means leave the player's own volume; the value is applied after preparation and on
     * every setVolume.
     */
    private float mVolume = -1f;
    private float mTempo = 1f;
    private AudioPlayStatus mStatus = AudioPlayStatus.Null;
    /**
     * Holds a state to apply when preparation finishes; only Pause is acted on, and it is then
     * reset to Null.
     */
    private AudioPlayStatus mPreStatus = AudioPlayStatus.Null;

    /**
     * Reschedules itself every PROGRESS_INTERVAL ms and ends on its own once the player is gone or
     * the state leaves Play.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mStatus == AudioPlayStatus.Play) {
                int pos = getCurrentPosition();
                int duration = getDuration();
                // Iterates over a copy so a listener may unregister itself from inside the
                // callback.
                for (OnAudioPlayListener l : new HashSet<>(mListeners)) {
                    l.onPlayProgress(mUrl, pos, duration);
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public AudioPlayerItem(String url, Context context, boolean loop) {
        this(url, context, loop, -1f);
    }

    public AudioPlayerItem(String url, Context context, boolean loop, float volume) {
        mUrl = url;
        mLoop = loop;
        mVolume = volume;
        mDisplay = null;
    }

    public AudioPlayerItem(String url, Context context, boolean loop, SurfaceHolder display) {
        mUrl = url;
        mLoop = loop;
        mDisplay = display;
    }

    public String getPlayUrl() {
        return mUrl;
    }

    public void setPlayPath(String path) {
        mPlayPath = toLocalPath(path);
    }

    public AudioPlayStatus getAudioPlayStatus() {
        return mStatus;
    }

    public void setAudioPlayStatus(String url, AudioPlayStatus status) {
        mStatus = status;
        for (OnAudioPlayListener l : new HashSet<>(mListeners)) {
            l.onPlayState(url, status);
        }
        // Removing before posting keeps a single progress chain running even when Play is set
        // twice in a row.
        if (status == AudioPlayStatus.Play) {
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        } else {
            mHandler.removeCallbacks(mProgressTask);
        }
    }

    public AudioPlayStatus getAudioPlayPreStatus() {
        return mPreStatus;
    }

    public void setAudioPlayPreStatus(AudioPlayStatus status) {
        mPreStatus = status;
    }

    public void registerListener(OnAudioPlayListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(OnAudioPlayListener listener) {
        mListeners.remove(listener);
    }

    private static String toLocalPath(String path) {
        if (path != null && path.startsWith(FILE_HEADER)) {
            return path.substring(FILE_HEADER.length());
        }
        return path;
    }

    /**
     * Prepares the player on the current thread (used to read a duration).
     */
    public void initSyncPrepareMedia() throws Exception {
        // Blocks until the source is prepared and attaches no listeners, so the player can be
        // queried (getDuration) but reports no state.
        releasePlayer();
        mPlayer = createPlayer();
        mPlayer.prepare();
        mPrepared = true;
    }

    private MediaPlayer createPlayer() throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(mPlayPath);
        if (mDisplay != null) {
            player.setDisplay(mDisplay);
        }
        player.setLooping(mLoop);
        return player;
    }

    /**
     * Plays the given local path (or resumes a paused item).
     */
    public void play(String path) {
        // A paused, prepared player resumes from its position instead of being rebuilt, and a
        // playing one is left alone; in both cases the path argument is ignored.
        if (mPlayer != null && mPrepared && mStatus == AudioPlayStatus.Pause) {
            mPlayer.start();
            setAudioPlayStatus(mUrl, AudioPlayStatus.Play);
            return;
        }
        if (mPlayer != null && mPrepared && mStatus == AudioPlayStatus.Play) {
            return;
        }
        mPlayPath = toLocalPath(path);
        if (mPlayPath == null || (!mPlayPath.contains("://") && !new File(mPlayPath).exists())) {
            setAudioPlayStatus(mUrl, AudioPlayStatus.PlayErrorNoFile);
            return;
        }
        try {
            // Any earlier player is released first, so one item never holds two players.
            releasePlayer();
            mPlayer = createPlayer();
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                applyVolume();
                applyTempo();
                // A pause asked for during buffering wins: the player stays prepared but not
                // started and reports Pause, so a later play resumes it.
                if (mPreStatus == AudioPlayStatus.Pause) {
                    mPreStatus = AudioPlayStatus.Null;
                    setAudioPlayStatus(mUrl, AudioPlayStatus.Pause);
                    return;
                }
                mp.start();
                setAudioPlayStatus(mUrl, AudioPlayStatus.Play);
            });
            // A looping item is left as it is here; otherwise completion reports Complete and
            // frees the player, so the next play rebuilds it.
            mPlayer.setOnCompletionListener(mp -> {
                if (!mLoop) {
                    setAudioPlayStatus(mUrl, AudioPlayStatus.Complete);
                    releasePlayer();
                }
            });
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                releasePlayer();
                setAudioPlayStatus(mUrl, AudioPlayStatus.PlayError);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            setAudioPlayStatus(mUrl, AudioPlayStatus.PlayError);
        }
    }

    public boolean pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            setAudioPlayStatus(mUrl, AudioPlayStatus.Pause);
            return true;
        }
        // While loading there is no prepared player to pause yet, so mPreStatus records the
        // request and the prepared listener applies it.
        if (mStatus == AudioPlayStatus.Buffer || mStatus == AudioPlayStatus.BufferComplete) {
            // Still loading: stay paused once it is ready.
            mPreStatus = AudioPlayStatus.Pause;
            return true;
        }
        return false;
    }

    public boolean stop() {
        // True when there was anything to stop; Stop is reported only then, after the player is
        // released.
        boolean had = mPlayer != null || mStatus != AudioPlayStatus.Null;
        releasePlayer();
        if (had) {
            setAudioPlayStatus(mUrl, AudioPlayStatus.Stop);
        }
        return had;
    }

    public boolean seekTo(int position) {
        if (mPlayer != null && mPrepared) {
            // Clamped to 0..duration, e.g. 90000 on a 60000 ms track seeks to 60000 and -5 seeks
            // to 0.
            mPlayer.seekTo(Math.max(0, Math.min(position, getDuration())));
            return true;
        }
        return false;
    }

    public int getCurrentPosition() {
        if (mPlayer != null && mPrepared) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (mPlayer != null && mPrepared) {
            // MediaPlayer returns -1 when no duration is known; that is reported as 0.
            return Math.max(0, mPlayer.getDuration());
        }
        return 0;
    }

    /**
     * @param volume 0~1; a negative value keeps the player's volume
     */
    public void setVolume(float volume) {
        mVolume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (mPlayer != null && mVolume >= 0) {
            mPlayer.setVolume(mVolume, mVolume);
        }
    }

    public void setTempo(float tempo) {
        // Zero or negative tempos are ignored; a valid value is kept and applied once a player is
        // prepared.
        if (tempo > 0) {
            mTempo = tempo;
            applyTempo();
        }
    }

    private void applyTempo() {
        // Speed control needs API 23 (M); tempo 1 is skipped as the player's default.
        if (mPlayer != null && mPrepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mTempo != 1f) {
            try {
                boolean playing = mPlayer.isPlaying();
                PlaybackParams params = mPlayer.getPlaybackParams().setSpeed(mTempo);
                mPlayer.setPlaybackParams(params);
                // Setting playback params can start a paused player, so it is paused again when it
                // was not playing.
                if (!playing) {
                    mPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null) {
            try {
                // stop can throw in states such as not yet prepared; the player is released either
                // way.
                mPlayer.stop();
            } catch (Exception ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        // Cleared even without a player, so position, duration and seek calls fall back to 0 or
        // false.
        mPrepared = false;
    }
}
