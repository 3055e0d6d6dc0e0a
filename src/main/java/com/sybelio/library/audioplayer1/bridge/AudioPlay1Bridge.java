/*
 * Connects a page's audio calls to the shared AudioPlayManager and sends state and progress back
 * as calls to page functions through JsCallback. Construction registers the bridge as a manager
 * listener, and it stays registered until release is called. Play calls add their url to a set,
 * and manager state and progress for other urls are ignored. loadAudio instead goes through the
 * download cache, whose observer callbacks report load progress without that filter.
 */
package com.sybelio.library.audioplayer1.bridge;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.ajax.bridge.JsCallback;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.statuscode.StatusMessage;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Plays the sounds a page asks for through AudioPlayManager and reports their state back to the
 * page: vox.task.playAudioState(url, state), vox.task.playAudioProgress(url, position, duration)
 * and vox.task.loadAudioProgress(url, state, progress), with positions in seconds. Only the urls
 * this bridge started are reported, and stopAllAudios stops only those.
 */
public class AudioPlay1Bridge implements IPlay1Interface, IMultiPlay1Interface, OnAudioPlayListener, GetResourcesObserver {

    public static final String STATE_LOADING = "loading";
    public static final String STATE_LOADED = "loaded";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSED = "paused";
    public static final String STATE_ENDED = "ended";
    public static final String STATE_ERROR = "error";

    private static final String PLAY_AUDIO_STATE = "vox.task.playAudioState";
    private static final String PLAY_AUDIO_PROGRESS = "vox.task.playAudioProgress";
    private static final String LOAD_AUDIO_PROGRESS = "vox.task.loadAudioProgress";

    private final JsCallback callback;
    /**
     * Urls this bridge has asked to play; filled by playAudio and playAudioControl and cleared
     * only by release.
     */
    private final Set<String> urls = new HashSet<String>();

    public AudioPlay1Bridge(JsCallback callback) {
        this.callback = callback;
        AudioPlayManager.getInstance().registerListener(this);
    }

    @Override
    public void playAudio(String url) {
        // Added before play so any state reported during play already passes the filter in
        // onPlayState.
        urls.add(url);
        if (!AudioPlayManager.getInstance().play(url)) {
            report(PLAY_AUDIO_STATE, url, STATE_ERROR);
        }
    }

    @Override
    public void pauseAudio(String url) {
        AudioPlayManager.getInstance().pause(url);
    }

    @Override
    public void stopAudio(String url) {
        AudioPlayManager.getInstance().stop(url);
    }

    @Override
    public void seekAudio(String url, float playPoint) {
        // Seconds to ms, truncated: 2.5 gives 2500 and 0.0015 gives 1.
        AudioPlayManager.getInstance().seekTo(url, (int) (playPoint * 1000));
    }

    @Override
    public void loadAudio(String url) {
        // The page sees loading at 0% at once; later progress comes through onProgress,
        // onResourcesCompleted or onResourcesError.
        report(LOAD_AUDIO_PROGRESS, url, STATE_LOADING, 0);
        CacheResource.getInstance().getCacheResource(this, url);
    }

    @Override
    public void playAudioControl(String json) {
        try {
            JSONObject params = new JSONObject(json);
            // Falls back to id when url is absent; with neither key, the url is the empty string.
            String url = params.optString("url", params.optString("id"));
            boolean loop = params.optBoolean("loop", false);
            // The default of -1 keeps the player's volume.
            float volume = (float) params.optDouble("volume", -1);
            urls.add(url);
            // resume: go on from where the sound was paused, else start it over.
            if (!params.optBoolean("resume", false)) {
                // Stopping first makes play start over; because the url is already in the set, a
                // Stop the manager reports reaches the page as ended before the new run.
                AudioPlayManager.getInstance().stop(url);
            }
            if (!AudioPlayManager.getInstance().play(url, loop, volume)) {
                report(PLAY_AUDIO_STATE, url, STATE_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAudioVolume(String url, float volume) {
        AudioPlayManager.getInstance().setVolume(url, volume);
    }

    public void stopAllAudios() {
        for (String url : urls) {
            AudioPlayManager.getInstance().stop(url);
        }
    }

    public void release() {
        stopAllAudios();
        urls.clear();
        AudioPlayManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        // States of urls this bridge never played belong to another user of the shared manager and
        // are not reported.
        if (!urls.contains(url)) {
            return;
        }
        switch (status) {
            case Play:
                report(PLAY_AUDIO_STATE, url, STATE_PLAYING);
                break;
            case Pause:
                report(PLAY_AUDIO_STATE, url, STATE_PAUSED);
                break;
            // Stop and Complete both reach the page as ended.
            case Stop:
            case Complete:
                report(PLAY_AUDIO_STATE, url, STATE_ENDED);
                break;
            case BufferComplete:
                report(PLAY_AUDIO_STATE, url, STATE_LOADED);
                break;
            case Buffer:
                report(PLAY_AUDIO_STATE, url, STATE_LOADING);
                break;
            default:
                // Every state whose name contains Error, BufferErrorLockFile included, maps to
                // error; Null sends nothing.
                if (status.name().contains("Error")) {
                    report(PLAY_AUDIO_STATE, url, STATE_ERROR);
                }
                break;
        }
    }

    @Override
    public void onPlayProgress(String url, int currentPos, int playDuration) {
        if (urls.contains(url)) {
            // Milliseconds to seconds as floats, e.g. 1500 and 60000 become 1.5 and 60.0.
            report(PLAY_AUDIO_PROGRESS, url, currentPos / 1000f, playDuration / 1000f);
        }
    }

    @Override
    public void onBufferProgress(String url, int bufferProgress) {
    }

    @Override
    public void onResourcesCompleted(String url, CompletedResource completedResource) {
        report(LOAD_AUDIO_PROGRESS, url, STATE_LOADED, 100);
    }

    @Override
    public void onResourcesError(String url, StatusMessage statusMessage) {
        report(LOAD_AUDIO_PROGRESS, url, STATE_ERROR, 0);
    }

    @Override
    public void onProgress(int progress, String url) {
        report(LOAD_AUDIO_PROGRESS, url, STATE_LOADING, progress);
    }

    /**
     * With no callback every report is dropped; args are passed to the page function in order.
     */
    private void report(String function, Object... args) {
        if (callback != null) {
            callback.callJsFunction(function, args);
        }
    }
}
