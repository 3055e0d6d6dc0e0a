/*
 * Acts as one shared facade over AudioPlayManager. Each AudioPlayListener gets its own
 * OnAudioPlayListener adapter, which is kept in a map so that the same adapter can later be
 * unregistered from the base player. Playback calls go straight through and are keyed by the
 * audio's URL. Registering and unregistering are synchronized on the instance, so the map and the
 * base player's listeners change together.
 */
package com.Vellavio.mobile.homework.audio;

import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The audio player of the older screens: plays, pauses, resumes, seeks and stops local or remote
 * audios through the base player (com.sybelio.library.audioplayer1.AudioPlayManager) and reports
 * to AudioPlayListeners.
 */
public class AudioPlayer {

    private static AudioPlayer sInstance;

    /**
     * Maps each caller's listener to the adapter that is registered with the base player. The
     * key's equals and hashCode decide what counts as a duplicate.
     */
    private final Map<AudioPlayListener, OnAudioPlayListener> listeners =
            new HashMap<AudioPlayListener, OnAudioPlayListener>();

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    public synchronized void registerListener(final AudioPlayListener listener) {
        // A null or already registered listener is ignored, so registering twice does not deliver
        // each event twice.
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        OnAudioPlayListener adapter = new OnAudioPlayListener() {
            @Override
            public void onPlayState(String url, AudioPlayStatus status) {
                // PlayState needs a constant for every AudioPlayStatus name, because valueOf
                // throws IllegalArgumentException for a name it lacks.
                listener.onPlayStateChanged(url, PlayState.valueOf(status.name()));
                // Errors reach the listener twice: once as the state change above, and once
                // through onPlayError with the status's ordinal as the code. This happens for
                // PlayError, PlayErrorNoFile and any status whose name starts with BufferError.
                if (status == AudioPlayStatus.PlayError || status == AudioPlayStatus.PlayErrorNoFile
                        || status.name().startsWith("BufferError")) {
                    listener.onPlayError(url, status.ordinal());
                }
            }

            @Override
            public void onPlayProgress(String url, int currentPos, int playDuration) {
                // All three progress forms are called. A listener overrides the form it needs, and
                // the others stay empty defaults.
                listener.onPlayProgress(url, currentPos, playDuration);
                listener.onProgressUpdate(url, currentPos, playDuration);
                listener.onProgressChanged(url, currentPos, playDuration);
            }

            @Override
            public void onBufferProgress(String url, int bufferProgress) {
                listener.onDownloadProgress(url, bufferProgress);
                listener.onBufferChanged(url, bufferProgress);
                listener.onDownloadProgress(bufferProgress, url);
                // The total passed here is always 100, so a bufferProgress of 40 reads as 40 of
                // 100 downloaded.
                listener.onDownloadProgress(url, 100, bufferProgress);
            }
        };
        listeners.put(listener, adapter);
        player().registerListener(adapter);
    }

    public synchronized void unregisterListener(AudioPlayListener listener) {
        // remove returns null for a listener that was never registered, so unknown listeners are
        // ignored.
        OnAudioPlayListener adapter = listeners.remove(listener);
        if (adapter != null) {
            player().unregisterListener(adapter);
        }
    }

    public void addListener(AudioPlayListener listener) {
        registerListener(listener);
    }

    public void addPlayListener(AudioPlayListener listener) {
        registerListener(listener);
    }

    public void removeListener(AudioPlayListener listener) {
        unregisterListener(listener);
    }

    public void removePlayListener(AudioPlayListener listener) {
        unregisterListener(listener);
    }

    /** Plays the audio and stops the one playing before. */
    public boolean play(String url) {
        return player().playAndStopPre(url);
    }

    public boolean pause(String url) {
        return player().pause(url);
    }

    /** Goes on with a paused audio from where it stopped. */
    public boolean resume(String url) {
        // Uses the base player's play, which does not stop other audios, unlike play above.
        return player().play(url);
    }

    public boolean stop(String url) {
        return player().stop(url);
    }

    public void stopAll() {
        player().stopAllAudio();
    }

    public boolean seekTo(String url, int position) {
        return player().seekTo(url, position);
    }

    /** The length of the audio in milliseconds; 0 when it is not known. */
    public int getDuration(String url) {
        return player().getAudioPlayDuration(url);
    }

    private static AudioPlayManager player() {
        return AudioPlayManager.getInstance();
    }
}
