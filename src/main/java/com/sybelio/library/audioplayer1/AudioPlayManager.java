/*
 * Singleton that coordinates URL-keyed audio and video playback, plus a separate path for raw PCM
 * files. play and its variants create or reuse an AudioPlayerItem in the static map and mark it
 * Buffer. They then hand a local URL straight to the item, or fetch it through CacheResource or
 * the prepare-loaded listener with this manager as observer, so onResourcesCompleted or
 * onResourcesError continues the work. Items report state back through onPlayState, which fans it
 * out to observers; on a terminal state it removes the item, clears mCurrentUrl and handles
 * mRecoverUrl. playPcm streams a whole file into one AudioTrack on a single worker thread, and a
 * lock and condition park that writer while the track is paused.
 */
package com.sybelio.library.audioplayer1;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.sybelio.executor.BackgroundExecutor;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.audioplayer1.manager.AudioPlayerStatisticsManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 音频播放管理器
 */
public class AudioPlayManager implements GetResourcesObserver, OnAudioPlayListener {
    /**
     * URLs with this prefix skip the cache and are handed to the item directly.
     */
    private static final String FILE_HEADER = "file://";
    /**
     * Created lazily by the synchronized getInstance, so one manager serves all callers.
     */
    private static AudioPlayManager mAudioPlayManager = null;
    private YrLogger mLogger = new YrLogger("AudioPlayManager");

    /**
     * When set and it reports a URL as prepared locally, play asks it to copy that source into the
     * cache instead of downloading it.
     */
    private OnPerpareLoadedListener mPerpareLoadedListener;

    /**
     * 播放监听器们
     */
    private Set<OnAudioPlayListener> mPlayerObservers = new CopyOnWriteArraySet<OnAudioPlayListener>();

    /**
     * URL last passed to play or playVideo. It starts empty, and stop and pause return false for
     * an empty URL, so the playAndXxxPre methods do nothing to a previous item until something has
     * played.
     */
    private String mCurrentUrl = "";

    /**
     * 存储所有的音频的url与AudioPlayerItem映射的map
     */
    private static Map<String, AudioPlayerItem> sAudioMap = new ConcurrentHashMap<String, AudioPlayerItem>();
    /**
     * One worker thread, so a new playPcm's writer starts only after the previous writer task has
     * finished.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Path of the PCM file whose writer last started. playPcm compares against it to detect a
     * resume, and stopPcm and pausePcm report state under it.
     */
    private String mLocalPcmPath = "";
    /**
     * Set by playAndPausePreNeedRecover; pauseAndRecover and onPlayState clear it or play it
     * again, depending on which URL they are handling.
     */
    private String mRecoverUrl;
    /**
     * The PCM writer waits on mStatusCondition under this lock while its track is paused; resuming
     * in playPcm and wakePcmWriter signal it.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    private final Condition mStatusCondition = mLock.newCondition();
    /**
     * The most recent PCM track, replaced by each new playPcm; pausePcm, stopPcm and setPcmVolume
     * act only on this one.
     */
    private AudioTrack mYZSAudioTrack;

    private AudioPlayManager() {
    }

    /**
     * 获取实例
     *
     * @return 单例
     */
    public synchronized static AudioPlayManager getInstance() {
        if (mAudioPlayManager == null) {
            mAudioPlayManager = new AudioPlayManager();
        }
        return mAudioPlayManager;
    }

    /**
     * A URL with no item in the map, for example one already removed, is ignored. An item whose
     * pre-status is Pause was paused by playAndPausePre while downloading, so its pre-status is
     * reset to Null instead of starting playback. Otherwise a Buffer item moves to BufferComplete
     * and then plays the downloaded file's absolute path.
     */
    @Override
    public void onResourcesCompleted(String url, CompletedResource completedResource) {
        if (Utils.isStringEmpty(url)) {
            return;
        }
        final AudioPlayerItem item = sAudioMap.get(url);
        if (item != null) {
            if (item.getAudioPlayPreStatus() != AudioPlayStatus.Pause) {
                if (item.getAudioPlayStatus() == AudioPlayStatus.Buffer) {
                    item.setAudioPlayStatus(url, AudioPlayStatus.BufferComplete);
                }
                item.play(completedResource.getCompleteFile().getAbsolutePath());
            } else {
                item.setAudioPlayPreStatus(AudioPlayStatus.Null);
            }
        }
    }

    /**
     * The item's reaction is posted to the main looper, and any throwable there is only printed.
     */
    @Override
    public void onResourcesError(final String url, final StatusMessage statusMessage) {
        if (Utils.isStringEmpty(url)) {
            return;
        }
        final AudioPlayerItem item = sAudioMap.get(url);
        AudioPlayerStatisticsManager.onEvent("voice", "download_failed", 0, statusMessage.getStatusCode() + "_" + url + "_" + statusMessage.getStatusMessage());
        if (item != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // For the four listed status codes the item is marked BufferError. Any
                        // other code falls back to letting the item play the original remote URL
                        // itself.
                        AudioPlayStatus status = AudioPlayStatus.BufferError;
                        if (statusMessage != null && (statusMessage.getStatusCode() == 1003 || statusMessage.getStatusCode() ==
                                2019 || statusMessage.getStatusCode() == 2007 || statusMessage.getStatusCode() == 2012)) {
                            item.setAudioPlayStatus(url, status);
                        } else {
                            item.play(url);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The first argument is forwarded as the buffer progress, but only for URLs that still have an
     * item.
     */
    @Override
    public void onProgress(int book, final String url) {
        if (Utils.isStringEmpty(url)) {
            return;
        }
        final AudioPlayerItem item = sAudioMap.get(url);
        if (item != null) {
            onBufferProgress(url, book);
        }
    }

    /**
     * 注册监听器
     *
     * @param listener 监听器
     */
    public void registerListener(OnAudioPlayListener listener) {
        // The new listener is added before the replay loop below, so it can also receive live
        // callbacks while the current states are being replayed to it.
        if (listener == null) {
            return;
        }
        if (listener != null) {
            mPlayerObservers.add(listener);
        }
        // 注册后立即把已有音频的状态和进度通知给新的监听器
        for (AudioPlayerItem audioPlayerItem : sAudioMap.values()) {
            listener.onPlayState(audioPlayerItem.getPlayUrl(), audioPlayerItem.getAudioPlayStatus());
            // Items in Play or Pause also get one progress callback with their current position
            // and duration.
            if (audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.Play || audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.Pause) {
                listener.onPlayProgress(audioPlayerItem.getPlayUrl(), audioPlayerItem.getCurrentPosition(), audioPlayerItem.getDuration());
            }
        }
    }

    /**
     * 取消注册监听器
     *
     * @param listener 要取消的监听器
     */
    public void unregisterListener(OnAudioPlayListener listener) {
        if (listener != null) {
            mPlayerObservers.remove(listener);
        }
        // Removing any listener also releases the current PCM track if one exists. A writer parked
        // on that paused track is then woken.
        try {
            if (mYZSAudioTrack != null) {
                mYZSAudioTrack.release();
                wakePcmWriter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取音频的播放状态
     *
     * @param url 音频的url
     * @return 播放状态
     */
    public AudioPlayStatus getStatus(String url) {
        // An empty URL, or one with no item in the map, reports Null.
        if (Utils.isStringEmpty(url)) {
            return AudioPlayStatus.Null;
        }
        final AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
        if (audioPlayerItem == null) {
            return AudioPlayStatus.Null;
        }
        return audioPlayerItem.getAudioPlayStatus();
    }

    /**
     * 播放并且把之前的音频停掉
     *
     * @param url 音频的url
     */
    public boolean playAndStopPre(String url) {
        // 如果播放的和当前播放的一样直接播放，不停止上一个
        synchronized (mCurrentUrl) {
            // The previous URL is stopped only when it differs from the new one, so replaying the
            // current URL keeps it running. play then records the new URL as current.
            if (!Utils.isStringEquals(url, mCurrentUrl)) {
                // 停止掉之前的
                stop(mCurrentUrl);
            }
        }
        return play(url);
    }

    /**
     * 播放并且把之前的音频停掉
     *
     * @param url  音频的url
     * @param loop 是否循环播放
     */
    public boolean playAndStopPre(String url, boolean loop) {
        // Delegates with volume -1.0f, the same value the one- and two-argument play overloads
        // pass down.
        return playAndStopPre(url, loop, -1.0f);
    }

    /**
     * 播放并且把之前的音频停掉
     */
    public boolean playAndStopPre(String url, boolean loop, float volume) {
        // 如果播放的和当前播放的一样直接播放，不停止上一个
        synchronized (mCurrentUrl) {
            if (!Utils.isStringEquals(url, mCurrentUrl)) {
                // 停止掉之前的
                stop(mCurrentUrl);
            }
        }
        return play(url, loop, volume);

    }

    /**
     * 播放并且把之前的音频暂停
     *
     * @param url 音频的url
     * @return 播放成功标记
     */
    public boolean playAndPausePre(String url) {
        // 如果播放的和当前播放的一样直接播放，不暂停上一个
        synchronized (mCurrentUrl) {
            // The Pause pre-status is set before pausing. If the previous URL is still
            // downloading, onResourcesCompleted then clears that mark instead of starting it when
            // the file arrives.
            if (!Utils.isStringEquals(url, mCurrentUrl)) {
                // 暂停掉之前的
                setItemPreStatus(mCurrentUrl, AudioPlayStatus.Pause);
                pause(mCurrentUrl);
            }
        }
        return play(url);
    }

    /**
     * 获取音频的播放时长
     *
     * @param url 音频url
     * @return 播放时长
     */
    public int getAudioPlayDuration(String url) {
        if (Utils.isStringEmpty(url)) {
            return 0;
        }
        final AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
        if (audioPlayerItem == null) {
            // For an unknown URL, a throwaway item that is never put in the map and has no
            // listener prepares the cached file synchronously just to read its duration. Any
            // failure gives 0.
            AudioPlayerItem newPlayerItem = new AudioPlayerItem(url, null, false);
            File cache = CacheResource.getInstance().getCacheFile(url);
            if (cache != null) {
                newPlayerItem.setPlayPath(cache.getAbsolutePath());
                try {
                    newPlayerItem.initSyncPrepareMedia();
                    return newPlayerItem.getDuration();
                } catch (Exception e) {
                    return 0;
                }
            } else {
                // Without a cached file a toast is shown and 0 is returned.
                YQZYToast.getCustomToast("找不到播放路径!").show();
            }
        } else {
            return audioPlayerItem.getDuration();
        }
        return 0;
    }

    /**
     * 播放一个音频但是会记住它，当暂停这次音频的时候，会播放上一首
     * 比如正在听一首歌，突然蹦出来一句话，这时候，暂停掉这句话，继续播放歌曲
     */
    public boolean playAndPausePreNeedRecover(String url) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        // Stores the new URL itself as mRecoverUrl before playing it and pausing the previous one.
        mRecoverUrl = url;
        return playAndPausePre(url);
    }

    /**
     * 暂停音频的时候，会恢复播之前的一首，配合playAndPausePreNeedRecover 使用
     * <p/>
     * 比如正在听一首歌，突然蹦出来一句话，这时候，暂停掉这句话，继续播放歌曲
     *
     * @param url 需要暂停的url
     */
    public boolean pauseAndRecover(String url) {
        // Traced with mRecoverUrl set to B: pauseAndRecover(B) clears it and pauses B, while
        // pauseAndRecover(C) first calls play(B) and then pauses C. With no recover URL this is a
        // plain pause.
        if (!Utils.isStringEmpty(mRecoverUrl)) {
            if (mRecoverUrl.equals(url)) {
                mRecoverUrl = "";
            } else {
                play(mRecoverUrl);
            }
        }
        return pause(url);
    }

    /**
     * 开始播放或者继续播放音频
     *
     * @param url 需要播放的音频的url
     */
    public boolean play(String url) {
        return play(url, false);
    }

    /**
     * 开始播放或者继续播放音频
     *
     * @param url  需要播放的音频的url
     * @param loop 是不是需要循环播放
     */
    public boolean play(String url, boolean loop) {
        return play(url, loop, -1);
    }

    /**
     * Returns true once playback or the download has been requested; later success or failure
     * reaches observers only through onPlayState.
     */
    public boolean play(String url, boolean loop, float panLevel) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        synchronized (mCurrentUrl) {
            mCurrentUrl = url;
        }
        // The map is concurrent, but this block makes get-then-put atomic against the other blocks
        // locked on it, so two calls for one URL can't create two items.
        synchronized (sAudioMap) {
            AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
            if (audioPlayerItem == null) {
                // A new item registers this manager and goes into the map before its first state,
                // Buffer, is set.
                audioPlayerItem = new AudioPlayerItem(url, null, loop, panLevel);
                audioPlayerItem.registerListener(this);
                sAudioMap.put(url, audioPlayerItem);
                // 初始播放状态为 Buffer
                audioPlayerItem.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
            } else {
                // An existing item restarts buffering only from Null or one of the buffer-error
                // states. An item that is playing, paused or buffering keeps its status.
                if (audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.Null || isBufferError(audioPlayerItem)) {
                    // 重新置为 Buffer 状态
                    audioPlayerItem.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
                }
            }
            audioPlayerItem.setVolume(panLevel);
            if (url.startsWith(FILE_HEADER) || !Utils.isValidUrl(url)) {
                audioPlayerItem.play(url);
            } else {
                if (mPerpareLoadedListener != null && mPerpareLoadedListener.perparedLocalSource(url)) {
                    mPerpareLoadedListener.copySourceToCache(this, url);
                } else {
                    CacheResource.getInstance().getCacheResource(this, url);
                }
            }
            return true;
        }
    }

    /**
     * @param url
     * @param panLevel 0~1
     */
    public void setVolume(String url, float panLevel) {
        if (Utils.isStringEmpty(url)) {
            return;
        }
        synchronized (sAudioMap) {
            final AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
            if (audioPlayerItem != null) {
                audioPlayerItem.setVolume(panLevel);
            }
        }
    }

    /**
     * 暂停播放音频
     *
     * @param url 需要暂停的音频
     */
    public boolean pause(String url) {
        // Returns the item's own pause result, or false for an empty or unknown URL.
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        synchronized (sAudioMap) {
            if (sAudioMap.get(url) != null) {
                mLogger.i("pause " + url);
                return sAudioMap.get(url).pause();
            }
            return false;
        }
    }

    /**
     * 设置暂停的时候的预操作状态，这里是为了始终保证最后一个点击的录音播放
     */
    private void setItemPreStatus(String url, AudioPlayStatus status) {
        if (Utils.isStringEmpty(url)) {
            return;
        }
        synchronized (sAudioMap) {
            if (sAudioMap.get(url) != null) {
                mLogger.i("pause " + url);
                sAudioMap.get(url).setAudioPlayPreStatus(status);
            }
        }
    }

    /**
     * 停止播放音频
     *
     * @param url 需要停止音频的url
     */
    public boolean stop(String url) {
        // Returns the item's stop result, or false for an empty or unknown URL; the item leaves
        // the map only through onPlayState.
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        synchronized (sAudioMap) {
            if (sAudioMap.get(url) != null) {
                mLogger.i("stop " + url);
                return sAudioMap.get(url).stop();
            }
            return false;
        }
    }

    /**
     * 停止正在播放的音频
     */
    public boolean stopCurrent() {
        // mCurrentUrl is emptied when its url completes, stops or fails. After that, this call
        // does nothing and returns false.
        return stop(mCurrentUrl);
    }

    /**
     * 暂停正在播放的音频
     */
    public boolean pauseCurrent() {
        return pause(mCurrentUrl);
    }

    /**
     * 暂停所有音频
     */
    public void pauseAllAudio() {
        // Only items in Play are paused. Buffering items keep no Pause pre-status, so
        // onResourcesCompleted will still start them when their download lands.
        synchronized (sAudioMap) {
            Set<String> urlList = sAudioMap.keySet();
            if (urlList != null) {
                for (String url : urlList) {
                    AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
                    if (audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.Play) {
                        audioPlayerItem.pause();
                    }
                }
            }
        }
    }

    /**
     * 停止所有音频
     */
    public void stopAllAudio() {
        // Every item is stopped and detached from this manager before the whole map is cleared.
        // Later download callbacks for these URLs then find no item and do nothing.
        synchronized (sAudioMap) {
            Set<String> urlList = Collections.synchronizedSet(sAudioMap.keySet());
            if (urlList != null) {
                for (String url : urlList) {
                    AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
                    audioPlayerItem.stop();
                    audioPlayerItem.unregisterListener(this);
                }
                sAudioMap.clear();
            }
        }
    }

    /**
     * 音频移动到指定的播放位置
     *
     * @param url      需要播放的音频
     * @param position 想要播放的位置
     */
    public boolean seekTo(String url, int position) {
        // Returns the item's seek result, or false for an empty or unknown URL.
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        synchronized (sAudioMap) {
            if (sAudioMap.get(url) != null) {
                return sAudioMap.get(url).seekTo(position);
            }
            return false;
        }
    }

    /**
     * Silently ignored for an empty URL or one with no item.
     */
    public void setTempo(String url, float tempo) {
        if (!Utils.isStringEmpty(url)) {
            synchronized (sAudioMap) {
                if (sAudioMap.get(url) != null) {
                    sAudioMap.get(url).setTempo(tempo);
                }
            }
        }
    }

    /**
     * Collects the URLs of items currently in Play, in map iteration order; the list is empty when
     * none are.
     */
    public ArrayList<String> isPlaying() {
        ArrayList<String> list = new ArrayList<String>();
        synchronized (sAudioMap) {
            for (AudioPlayerItem audioPlayerItem : sAudioMap.values()) {
                if (audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.Play) {
                    list.add(audioPlayerItem.getPlayUrl());
                }
            }
            return list;
        }

    }

    /**
     * 处理音频播放状态的回调
     */
    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        // Observers are told every state first. Complete, Stop, PlayError and PlayErrorNoFile then
        // detach and remove the item, so a later play of the same URL builds a fresh one.
        if (Utils.isStringEmpty(url)) {
            return;
        }
        for (OnAudioPlayListener playListener : mPlayerObservers) {
            playListener.onPlayState(url, status);
        }
        if (status == AudioPlayStatus.Complete || status == AudioPlayStatus.Stop || isPlayError(status)) {
            synchronized (mCurrentUrl) {
                if (url.equals(mCurrentUrl)) {
                    mCurrentUrl = "";
                }
            }
            synchronized (sAudioMap) {
                final AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
                if (audioPlayerItem != null) {
                    audioPlayerItem.unregisterListener(this);
                    sAudioMap.remove(url);
                    // If a recover URL is set and a different URL just ended, the recover URL is
                    // played; if the recover URL itself ended, it is cleared. play re-enters the
                    // map's monitor, which this thread already holds, and Java monitors allow
                    // that.
                    if (!Utils.isStringEmpty(mRecoverUrl)) {
                        if (mRecoverUrl.equals(url)) {
                            mRecoverUrl = "";
                        } else {
                            play(mRecoverUrl);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayProgress(String url, int currentPos, int playDuration) {
        // Also receives PCM progress from the writer thread, so observers see both kinds of
        // progress here.
        for (OnAudioPlayListener playListener : mPlayerObservers) {
            playListener.onPlayProgress(url, currentPos, playDuration);
        }
    }

    @Override
    public void onBufferProgress(String url, int bufferProgress) {
        for (OnAudioPlayListener playListener : mPlayerObservers) {
            playListener.onBufferProgress(url, bufferProgress);
        }
    }

    /**
     * 播放视频
     *
     * @param url     视频url
     * @param display 播放显示的display
     */
    public boolean playVideo(String url, SurfaceHolder display) {
        return playVideo(url, display, false);
    }

    /**
     * Mirrors play, but sets no volume or pan and ignores the prepare-loaded listener.
     */
    public boolean playVideo(String url, SurfaceHolder display, boolean loop) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }
        mCurrentUrl = url;
        synchronized (sAudioMap) {
            AudioPlayerItem audioPlayerItem = sAudioMap.get(url);
            if (audioPlayerItem == null) {
                audioPlayerItem = new AudioPlayerItem(url, null, loop, display);
                audioPlayerItem.registerListener(this);
                sAudioMap.put(url, audioPlayerItem);
                // 初始播放状态为 Buffer
                audioPlayerItem.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
            } else {
                // Only Null and plain BufferError restart buffering here, whereas play also
                // accepts the other buffer-error states.
                if (audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.Null || audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.BufferError) {
                    // 重新置为 Buffer 状态
                    audioPlayerItem.setAudioPlayStatus(url, AudioPlayStatus.Buffer);
                }
            }
            if (url.startsWith(FILE_HEADER)) {
                audioPlayerItem.play(url);
            } else {
                CacheResource.getInstance().getCacheResource(this, url);
            }
            return true;
        }
    }

    /**
     * 获取pcm当前语音时长
     */
    public int getPcmDuration(String pcmFile, int channelConfig) {
        // Duration in milliseconds is the file size × 1000 / byte rate: 32000 for mono and 176400
        // for any other channel mask. A 64000-byte mono file gives 64000 × 1000 / 32000 = 2000 ms.
        // A missing file has length 0 and so gives 0.
        int ret = 0;
        try {
            File file = new File(pcmFile);
            int byteRate = (channelConfig == AudioFormat.CHANNEL_OUT_MONO) ? 32000 : 176400;

            long duration = file.length() * 1000 / byteRate;
            ret = (int) duration;
        } catch (Exception e) {
            ret = 0;
            e.printStackTrace();
        }

        return ret;
    }

    /** 播放pcm格式语音, 使用音乐流(STREAM_MUSIC)播放 */
    public void playPcm(final String path, int channelConfig, int mSampleRate, float panLevel) {
        try {
            // Resume case: same path as the last writer, with its track paused. The volume is
            // reapplied, the track restarts, Play is reported and the parked writer is signalled;
            // no new writer is started.
            if (Utils.isStringEquals(path, mLocalPcmPath)
                    && mYZSAudioTrack != null
                    && mYZSAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {

                mYZSAudioTrack.setStereoVolume(panLevel, panLevel);
                mYZSAudioTrack.play();
                playPcmState(path, AudioPlayStatus.Play);
                try {
                    mLock.lock();
                    mStatusCondition.signal();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mLock.unlock();
                }

                return;
            }
            // A paused track for another path is released and its writer woken. A track that is
            // still playing is left running, and the new writer queues behind its writer on the
            // single thread.
            if (mYZSAudioTrack != null && mYZSAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                mYZSAudioTrack.release();
                wakePcmWriter();
            }
            // The stream buffer, and the chunk size the writer uses, is twice the minimum for
            // 16-bit PCM: a minimum of 4000 gives 8000. If getMinBufferSize returns a negative
            // error code, the AudioTrack constructor throws and the outer catch reports PlayError.
            final int packLen = 2 * AudioTrack.getMinBufferSize(mSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            final AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, packLen, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(panLevel, panLevel);
            final int byteRate = (channelConfig == AudioFormat.CHANNEL_OUT_MONO) ? 32000 : 176400;
            // Stored before playback starts, so pausePcm, stopPcm and setPcmVolume reach this
            // track while the writer runs.
            mYZSAudioTrack = audioTrack;
            if (audioTrack != null) {

                audioTrack.play();
                playPcmState(path, AudioPlayStatus.Play);
            }

            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        // Set only when the writer actually runs, so while an older writer is
                        // still queued ahead, this field names the older file.
                        mLocalPcmPath = path;
                        // The whole file is read into memory before any write; a read failure
                        // keeps only what was read so far, possibly nothing.
                        FileInputStream fis = new FileInputStream(new File(path));
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while ((len = fis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        fis.close();
                        bos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        byte[] bytes = bos.toByteArray();
                        int startPos = 0;
                        do {
                            // Each pass writes packLen bytes, or just the remainder at the end.
                            // With packLen 8000 and 20000 bytes, the writes are 8000, 8000, then
                            // 4000.
                            int writeOffset = packLen + startPos;
                            int updateLen = writeOffset > bytes.length ? bytes.length - startPos : packLen;
                            int written = audioTrack.write(bytes, startPos, updateLen);
                            // A negative return is an error code. The loop stops with startPos
                            // short of the length, so neither Complete nor PlayError is reported.
                            if (written < 0) {
                                break;
                            }
                            startPos += written;
                            // Pausing is noticed only between writes; the writer then parks until
                            // the track leaves the paused state.
                            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                                // 暂停时等待恢复播放的通知
                                try {
                                    mLock.lock();
                                    // Waiting in a loop rechecks the state after every wakeup, not
                                    // only after a signal.
                                    while (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                                        mStatusCondition.await();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    mLock.unlock();
                                }
                            } else {
                                // Uses the same byte-rate formula as getPcmDuration. For mono with
                                // 20000 bytes and startPos 16000, duration is 625 ms and position
                                // 500 ms, truncated to int.
                                final int tempDuration = (int) ((bytes.length * 1000L / Float.valueOf(byteRate)));
                                final int tempCurrentPosition = (int) ((startPos * 1000L / Float.valueOf(byteRate)));
                                BackgroundExecutor.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onPlayProgress(path, tempCurrentPosition, tempDuration);
                                    }
                                });
                            }

                        } while (startPos < bytes.length);
                        // Complete is posted only when every byte was written.
                        if (startPos == bytes.length) {
                            BackgroundExecutor.post(new Runnable() {

                                @Override
                                public void run() {
                                    playPcmState(path, AudioPlayStatus.Complete);
                                }
                            });
                        }
                    } catch (Exception e) {
                        BackgroundExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                playPcmState(path, AudioPlayStatus.PlayError);
                            }
                        });
                    } finally {
                        // The track is released however the loop ended, even though mYZSAudioTrack
                        // may still refer to it.
                        if (audioTrack != null) {
                            audioTrack.release();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers setup failures before the writer starts, such as building the track.
            playPcmState(path, AudioPlayStatus.PlayError);
        }
    }

    /** 停止播放 */
    public void stopPcm() {
        // Only a playing track is stopped, so calling this while paused does nothing. Stop is
        // reported under the last writer's path.
        if (mYZSAudioTrack != null && mYZSAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            try {
                mYZSAudioTrack.stop();
                mYZSAudioTrack.release();
                playPcmState(mLocalPcmPath, AudioPlayStatus.Stop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 暂停播放 */
    public void pausePcm() {
        // The writer notices the pause after its current write and parks until playPcm resumes the
        // same path.
        if (mYZSAudioTrack != null && mYZSAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            try {
                mYZSAudioTrack.pause();
                playPcmState(mLocalPcmPath, AudioPlayStatus.Pause);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置播放音量
     *
     * @param panLevel 0~1f
     */
    public void setPcmVolume(float panLevel) {
        // The same level is applied to both channels.
        if (mYZSAudioTrack != null) {
            mYZSAudioTrack.setStereoVolume(panLevel, panLevel);
        }
    }

    /**
     * 播放状态回调
     *
     * @param path   语音唯一标识
     * @param status 当前播放状态
     */
    private void playPcmState(String path, AudioPlayStatus status) {
        // Goes straight to observers and bypasses onPlayState, so PCM paths never enter sAudioMap
        // and don't touch mCurrentUrl or mRecoverUrl.
        for (OnAudioPlayListener playListener : mPlayerObservers) {
            playListener.onPlayState(path, status);
        }
    }

    /**
     * Wakes a writer thread still waiting on a paused track, so it sees the track released.
     */
    private void wakePcmWriter() {
        try {
            mLock.lock();
            mStatusCondition.signal();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * These six states let play and its overloads restart buffering on an existing item.
     */
    private boolean isBufferError(AudioPlayerItem audioPlayerItem) {
        return audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.BufferError ||
                audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorSpaceNoEnough ||
                audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorFileNoFind ||
                audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorInStream ||
                audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorSaveError ||
                audioPlayerItem.getAudioPlayStatus() == AudioPlayStatus.BufferErrorLockFile;
    }


    /**
     * Together with Complete and Stop, these states make onPlayState remove the item and clear the
     * current URL.
     */
    private boolean isPlayError(AudioPlayStatus status) {
        return status == AudioPlayStatus.PlayError
                || status == AudioPlayStatus.PlayErrorNoFile;
    }


    /**
     * Replaces any earlier listener; null turns the local-copy path off.
     */
    public void setOnPerpareLoadedListener(OnPerpareLoadedListener l) {
        mPerpareLoadedListener = l;
    }

}
