/*
 * Keeps one AudioPlayerItem per url in a static map as a process-wide singleton. The manager
 * registers itself as a listener on each item it creates and relays their callbacks to its own
 * listeners. playUrlWithVolume creates or reuses the item and marks its url as current. A terminal
 * status from an item (Complete, Stop, PlayError or PlayErrorNoFile) removes that item from the
 * map, notifies listeners, and then unregisters the manager from it, which releases the player.
 * Pause, stop, seek and volume calls look the item up by url and return false or do nothing when
 * none exists.
 */
package com.sybelio.exoaudiomanager;

import android.util.Log;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioPlayerManager implements ExoPlayListener {

    private YrLogger logger = new YrLogger("ExoPlayerManager");

    /**
     * An entry lives from its first play until a terminal status or stopAll removes it.
     */
    private static Map<String, AudioPlayerItem> players = new ConcurrentHashMap<String, AudioPlayerItem>();
    private static AudioPlayerManager instance = null;

    private Set<ExoPlayListener> listeners = new HashSet<ExoPlayListener>();
    /**
     * An empty string means no current url; methods that act on currentUrl then return false.
     */
    private String currentUrl = "";
    private String lastStoppedUrl = "";

    private String activeUrl;

    private AudioPlayerManager() {
    }

    public synchronized static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    /**
     * A newly added listener immediately receives the state of every live item, plus position and
     * duration for items in Play or Pause, so a late observer can catch up.
     */
    public void registerListener(ExoPlayListener listener) {
        if (listener != null) {
            listeners.add(listener);
            for (AudioPlayerItem item : players.values()) {
                listener.onExoPlayState(item.getUrl(), item.getPlayStatus());
                if (item.getPlayStatus() == AudioPlayStatus.Play || item.getPlayStatus() == AudioPlayStatus.Pause) {
                    listener.onExoPlayProgress(item.getUrl(), item.getCurrentPosition(), item.getDuration());
                }
            }
        }
    }

    public void unregisterListener(ExoPlayListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void reset() {

    }

    /**
     * This also returns Null after a terminal status, because the item has already been removed
     * from the map.
     */
    public AudioPlayStatus getPlayStatus(String url) {
        if (Utils.isStringEmpty(url)) {
            return AudioPlayStatus.Null;
        }

        AudioPlayerItem item = players.get(url);
        if (item == null) {
            return AudioPlayStatus.Null;
        }
        return item.getPlayStatus();
    }

    @Override
    public void onExoPlayState(String url, AudioPlayStatus status) {
        if (Utils.isStringEmpty(url)) {
            return;
        }

        if (status == AudioPlayStatus.Complete || status == AudioPlayStatus.Stop || isErrorStatus(status)) {
            lastStoppedUrl = url;
            synchronized (currentUrl) {
                if (url.equals(currentUrl)) {
                    currentUrl = "";
                }
            }
        } else if (status == AudioPlayStatus.Play) {
            currentUrl = url;
        }
        // The item is removed before listeners are told, so getPlayStatus from inside a listener
        // already returns Null. The null check means a repeated terminal status for the same url
        // is not forwarded a second time.
        if (status == AudioPlayStatus.Complete || status == AudioPlayStatus.Stop || isErrorStatus(status)) {
            synchronized (players) {
                AudioPlayerItem item = players.get(url);
                if (item != null) {
                    players.remove(url);
                    for (ExoPlayListener listener : listeners) {
                        listener.onExoPlayState(url, status);
                    }
                    item.unregisterListener(this);
                    if (!Utils.isStringEmpty(activeUrl) && activeUrl.equals(url)) {
                        activeUrl = "";
                    }
                }
            }
        } else {
            // Non-terminal statuses such as Buffer, Pause and AudioFocusLoss are forwarded
            // unchanged.
            for (ExoPlayListener listener : listeners) {
                listener.onExoPlayState(url, status);
            }
        }
    }

    @Override
    public void onExoPlayProgress(String url, int currentPosition, int duration) {
        for (ExoPlayListener listener : listeners) {
            listener.onExoPlayProgress(url, currentPosition, duration);
        }
    }

    @Override
    public void onExoPlayBufferProgress(String url, int currentPosition, int duration) {
        for (ExoPlayListener listener : listeners) {
            listener.onExoPlayBufferProgress(url, currentPosition, duration);
        }
    }

    @Override
    public void onExoBufferProgress(String url, int percent) {
        for (ExoPlayListener listener : listeners) {
            listener.onExoBufferProgress(url, percent);
        }
    }

    public boolean playWithoutLoop(String url) {
        return playUrl(url, false);
    }

    public boolean playUrl(String url, boolean loop) {
        return playUrlWithVolume(url, loop, -1);
    }

    /**
     * Example with a new url: an item is created with loop and volume, the manager registers on it
     * and stores it, and Buffer is broadcast. Then playUrl prepares and plays it, moving it to
     * Play. For an existing item, loop is ignored. Status is reset to Buffer only from Null or a
     * buffer error, and any non-empty url returns true whatever playUrl returned.
     */
    public boolean playUrlWithVolume(String url, boolean loop, float volume) {

        if (Utils.isStringEmpty(url)) {
            return false;
        }

        synchronized (currentUrl) {
            currentUrl = url;
        }

        AudioPlayerItem item = null;
        synchronized (players) {
            item = players.get(url);
            if (item == null) {
                item = new AudioPlayerItem(url, loop, volume);
                item.registerListener(this);
                players.put(url, item);
                item.updatePlayStatus(url, AudioPlayStatus.Buffer);
            } else if (item.getPlayStatus() == AudioPlayStatus.Null || isBufferErrorState(item)) {
                item.updatePlayStatus(url, AudioPlayStatus.Buffer);
            }
            // The default of -1 from playUrl is stored but not applied to the player.
            item.setVolume(volume);
            item.playUrl(url);
            return true;
        }
    }

    /**
     * The current url is stopped only when it differs from url, and stopping removes that item
     * from the map.
     */
    public boolean playAfterStop(String url) {
        synchronized (currentUrl) {
            if (!Utils.isStringEquals(url, currentUrl)) {
                stop(currentUrl);
            }
        }
        return playWithoutLoop(url);
    }

    /**
     * Unlike playAfterStop, the other item stays in the map paused, so replaying its url later
     * resumes it.
     */
    public boolean playAfterPause(String url) {
        synchronized (currentUrl) {
            if (!Utils.isStringEquals(url, currentUrl)) {
                pause(currentUrl);
            }
        }
        return playWithoutLoop(url);
    }

    public boolean pause(String url) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }

        synchronized (players) {
            if (players.get(url) != null) {
                logger.i("pause " + url);
                return players.get(url).pause();
            }
        }
        return false;
    }

    public boolean stopCurrent() {
        return stop(currentUrl);
    }

    public boolean pauseCurrent() {
        return pause(currentUrl);
    }

    public boolean isPlaying(String url) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }

        synchronized (players) {
            if (players.get(url) != null) {
                logger.i("pause " + url);
                return players.get(url).isPlaying();
            }
        }
        return false;
    }

    public String getCurrentUrl() {
        Log.e("mAudioPlayCurrentUrl", currentUrl);
        return currentUrl;
    }

    public boolean stop(String url) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }

        synchronized (players) {
            if (players.get(url) != null) {
                logger.i("stop " + url);
                return players.get(url).stop();
            }
            return false;
        }
    }

    /**
     * The seek is checked against the current item's duration.
     */
    public boolean seekTo(int msec) {
        if (Utils.isStringEmpty(currentUrl)) {
            return false;
        }
        synchronized (players) {
            if (players.get(currentUrl) != null) {
                return players.get(currentUrl).seekTo(msec);
            }
        }
        return false;
    }

    public boolean seekWithinDuration(int msec, boolean checkDuration) {
        if (Utils.isStringEmpty(currentUrl)) {
            return false;
        }
        synchronized (players) {
            if (players.get(currentUrl) != null) {
                return players.get(currentUrl).seekWithinDuration(msec, checkDuration);
            }
        }
        return false;
    }

    public boolean seekUrlTo(String url, int msec) {
        if (Utils.isStringEmpty(url)) {
            return false;
        }

        synchronized (players) {
            if (players.get(url) != null) {
                return players.get(url).seekTo(msec);
            }
        }
        return false;
    }

    public void setUrlVolume(String url, float volume) {
        if (Utils.isStringEmpty(url)) {
            return;
        }

        synchronized (players) {
            AudioPlayerItem item = players.get(url);
            if (item != null) {
                item.setVolume(volume);
            }
        }
    }

    /**
     * Each item's stop() reports Stop back into onExoPlayState, which already removes the item,
     * notifies listeners and unregisters. ConcurrentHashMap's weakly consistent iteration
     * tolerates that removal during the loop, and the final clear drops any item whose stop
     * failed.
     */
    public void stopAll() {
        synchronized (players) {
            Set<String> urls = Collections.synchronizedSet(players.keySet());
            if (urls != null) {
                for (String key : urls) {
                    AudioPlayerItem item = players.get(key);
                    item.stop();
                    item.unregisterListener(this);
                }
                players.clear();
            }
        }
    }

    /**
     * Returns 0 for an empty url or a url with no live item.
     */
    public int getDuration(String url) {
        if (Utils.isStringEmpty(url)) {
            return 0;
        }
        AudioPlayerItem item = players.get(url);
        if (item == null) {
            return 0;
        }
        return item.getDuration();
    }

    /**
     * Buffer error statuses are not terminal, so those items stay in the map and playUrlWithVolume
     * resets them to Buffer.
     */
    private boolean isErrorStatus(AudioPlayStatus status) {
        return status == AudioPlayStatus.PlayError || status == AudioPlayStatus.PlayErrorNoFile;
    }

    private boolean isBufferErrorState(AudioPlayerItem item) {
        return item.getPlayStatus() == AudioPlayStatus.BufferError
                || item.getPlayStatus() == AudioPlayStatus.BufferErrorSpaceNoEnough
                || item.getPlayStatus() == AudioPlayStatus.BufferErrorFileNoFind
                || item.getPlayStatus() == AudioPlayStatus.BufferErrorInStream
                || item.getPlayStatus() == AudioPlayStatus.BufferErrorSaveError
                || item.getPlayStatus() == AudioPlayStatus.BufferErrorLockFile;
    }

}
