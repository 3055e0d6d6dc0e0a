/*
 * Drives one JCMediaAudioNewManager for a single url and tracks its AudioPlayStatus. It sends
 * state, position and buffered-position updates to a set of ExoPlayListener instances. play() uses
 * the current status to choose between preparing first, simply resuming, or refusing; prepare()
 * also requests transient audio focus. While playing, a main-looper Handler re-posts a tick every
 * 450 ms and reports progress only when the underlying ExoPlayer is ready with play-when-ready
 * set. Player callbacks through exoPlayStatus turn errors and end of media into PlayError and
 * Complete. Removing the last listener stops ticks, releases the player and abandons audio focus.
 */
package com.sybelio.exoaudiomanager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sybelio.exoplayer.JCMediaAudioNewManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;

import java.util.HashSet;
import java.util.Set;

public class AudioPlayerItem implements JCMediaAudioNewManager.OnAudioListener {

    private static final int MSG_UPDATE_PROGRESS = 0x01;
    private static final int PROGRESS_INTERVAL_MS = 450;

    private YrLogger logger = new YrLogger("ExoPlayerItem");

    private boolean loop = false;
    /**
     * A negative volume means "leave the player volume alone", because play() and setVolume apply
     * only values of 0 or more.
     */
    private float volume = -1.0f;
    private String url = null;
    private Set<ExoPlayListener> listeners = new HashSet<ExoPlayListener>();
    private JCMediaAudioNewManager player = new JCMediaAudioNewManager();

    private AudioPlayStatus playStatus = AudioPlayStatus.Null;
    private AudioPlayStatus lastStatus = AudioPlayStatus.Null;

    /**
     * Each tick re-posts itself unconditionally, so polling continues until pause, stop,
     * exoPlayStatus or the last unregisterListener removes the pending message.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // playback state 3: player is ready
                if (player != null && player.simpleExoPlayer != null && player.simpleExoPlayer.getPlayWhenReady() && player.simpleExoPlayer.getPlaybackState() == 3) {
                    int currentPosition = getCurrentPosition();
                    int currentBufferPosition = getBufferedDuration();
                    // The player duration is narrowed from long to int before it is reported.
                    int duration = (int) player.simpleExoPlayer.getDuration();
                    notifyProgress(url, currentPosition, duration);
                    notifyBufferProgress(url, currentBufferPosition, duration);
                }
                // The re-post sits inside the try, so an exception thrown earlier in the tick,
                // including one from a listener, ends the polling loop until play() posts again.
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void setLastStatus(AudioPlayStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    public AudioPlayStatus getLastStatus(){
        return lastStatus;
    }

    public AudioPlayerItem(String url, boolean loop, float volume) {
        super();
        this.url = url;
        this.loop = loop;
        this.volume = volume;
    }

    /*
     * 获取播放url
     */
    public String getUrl() {
        return url;
    }

    /*
     * 播放url
     */
    public boolean playUrl(String url) {
        // The new url takes effect in the player only when the current status leads play() into
        // the prepare branch.
        this.url = url;
        return play();
    }

    /*
     * 试图播放
     */
    public boolean play() {
        // Example: from Stop, the player is stopped, then prepared, a tick is posted, player.play
        // runs, and true is returned. From Pause, preparing is skipped and player.play resumes.
        // From Play, only a tick is posted. Any other status, such as Complete, PlayErrorNoFile or
        // any buffer error, returns false without touching the player.
        logger.d("play");
        try {
            // The listener is re-attached on every call, so callbacks are bound before prepare or
            // play runs.
            player.setOnAudioListener(this);
            if (volume >= 0) {
                player.setVolume(volume);
            }
            switch (playStatus) {
                case Stop:
                    player.stop();
                    // fall through
                case Null:
                case PlayError:
                case Buffer:
                case BufferComplete: {
                    prepare();
                    progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                    Log.e("MediaHandler","=====================2.5=="+playStatus);
                    break;
                }
                case Pause:
                    break;
                case Play: {
                    progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
                    return true;
                }
                default:{
                    return false;
                }
            }
            player.play();
            // Listeners see Play only after player.play has returned without throwing.
            updatePlayStatus(url, AudioPlayStatus.Play);
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            updatePlayStatus(url, AudioPlayStatus.PlayError);
        }
        // Reached only when starting failed.
        return false;
    }

    /*
     * 更新播放状态
     */
    public void updatePlayStatus(String url, AudioPlayStatus status) {
        // This method is public because AudioPlayerManager sets Buffer through it before playing.
        // Listeners are called synchronously on the caller's thread.
        logger.d("setAudioPlayStatus : " + status.toString());
        playStatus = status;
        for (ExoPlayListener listener : listeners) {
            listener.onExoPlayState(url, playStatus);
        }
    }

    /*
     * 获取播放位置
     */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /*
     * 获取播放时长
     */
    public int getDuration() {
        return player.getDuration();
    }

    /*
     * 获取缓冲时长
     */
    public int getBufferedDuration() {
        return player.getBufferedDuration();
    }

    /*
     * 试图准备播放
     */
    public void prepare() {
        // Focus is requested as AUDIOFOCUS_GAIN_TRANSIENT on STREAM_MUSIC, using the same
        // audioFocusListener instance that unregisterListener later abandons.
        try {
            player.initPrepareExoPlayer(ContextProvider.getApplicationContext(), url, null, loop);
            AudioManager audioManager = (AudioManager) ContextProvider.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);

            audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 试图暂停
     */
    public boolean pause() {
        logger.d("pause");
        try {
            player.pausePlayer();
            // The status changes to Pause only if pausePlayer did not throw, and progress ticks
            // stop.
            updatePlayStatus(url, AudioPlayStatus.Pause);
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /*
     * 试图停止
     */
    public boolean stop() {
        logger.d("stop");
        try {
            player.stop();
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            updatePlayStatus(url, AudioPlayStatus.Stop);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /*
     * 跳到某个位置
     */
    public boolean seekTo(int msec) {
        return seekWithinDuration(msec, true);
    }

    /**
     * A negative msec always returns false. With checkDuration set, a duration of 60000 rejects
     * 61000 but passes 60000; without it, any non-negative msec goes to the player.
     */
    public boolean seekWithinDuration(int msec, boolean checkDuration) {
        if (player != null && msec >= 0) {
            try {
                if (!checkDuration || (checkDuration && msec <= player.getDuration())) {
                    return player.seekTo(msec);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /*
     * 设置音量
     */
    public void setVolume(float volume) {
        // The value is stored even when negative; it is then not applied here or by later play()
        // calls.
        this.volume = volume;
        if (player != null && volume >= 0) {
            player.setVolume(volume);
        }
    }

    /*
     * 获取视频的宽度
     */
    public int getVideoWidth() {
        try {
            player.getVideoWidth();
        } catch (Exception ex) {
        }
        return 0;
    }

    public int getVideoHeight() {
        try {
            player.getVideoHeight();
        } catch (Exception ex) {
        }
        return 0;
    }

    public AudioPlayStatus getPlayStatus() {
        return this.playStatus;
    }

    private void notifyProgress(String url, int currentPosition, int duration) {
        for (ExoPlayListener listener : listeners) {
            listener.onExoPlayProgress(url, currentPosition, duration);
        }
    }

    private void notifyBufferProgress(String url, int currentPosition, int duration) {
        for (ExoPlayListener listener : listeners) {
            listener.onExoPlayBufferProgress(url, currentPosition, duration);
        }
    }

    public void registerListener(ExoPlayListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * This reflects only the play-when-ready flag, not the playback state, so it can be true while
     * the player is still buffering.
     */
    public boolean isPlaying() {
        try {
            if (player.simpleExoPlayer != null) {
                return player.simpleExoPlayer.getPlayWhenReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * AudioPlayerManager registers itself on each item it creates and unregisters on terminal
     * statuses, which triggers this teardown.
     */
    public void unregisterListener(ExoPlayListener listener) {
        if (listener != null) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
                player.release();
                AudioManager audioManager = (AudioManager) ContextProvider.getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    }

    /**
     * An error takes priority. Playback state 4 becomes Complete only when loop is false, and all
     * other states are ignored here.
     */
    @Override
    public void exoPlayStatus(boolean error, boolean playWhenReady, int playbackState) {
        try {
            if (error) {
                updatePlayStatus(url, AudioPlayStatus.PlayError);
                progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            } else if (!loop && playbackState == 4) {
                // playback state 4: 播放完成
                updatePlayStatus(url, AudioPlayStatus.Complete);
                progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only loss and transient loss are handled. They are forwarded to listeners as AudioFocusLoss
     * without pausing the player or changing playStatus, and focus gain is ignored.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            try {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                        focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (isPlaying() && playStatus == AudioPlayStatus.Play) {
                        for (ExoPlayListener listener : listeners) {
                            listener.onExoPlayState(url, AudioPlayStatus.AudioFocusLoss);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    };

}
