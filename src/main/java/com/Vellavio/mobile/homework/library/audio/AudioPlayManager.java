package com.Vellavio.mobile.homework.library.audio;

import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The student library's audio player: plays and stops local or remote audios through the base
 * player (com.sybelio.library.audioplayer1.AudioPlayManager) and reports to AudioPlayListeners.
 */
public class AudioPlayManager {

    private static AudioPlayManager sInstance;

    private final Map<AudioPlayListener, OnAudioPlayListener> listeners =
            new HashMap<AudioPlayListener, OnAudioPlayListener>();

    private AudioPlayManager() {
    }

    public static synchronized AudioPlayManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayManager();
        }
        return sInstance;
    }

    /** Plays the audio and stops the one playing before. */
    public boolean play(String path) {
        return player().playAndStopPre(path);
    }

    public boolean stopPlay(String path) {
        return player().stop(path);
    }

    public synchronized void registerListener(final AudioPlayListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        OnAudioPlayListener adapter = new OnAudioPlayListener() {
            @Override
            public void onPlayState(String url, AudioPlayStatus status) {
                PlayState state = PlayState.valueOf(status.name());
                listener.onPlayStateChanged(url, state);
                if (state == PlayState.PlayError || state == PlayState.PlayErrorNoFile
                        || status.name().startsWith("BufferError")) {
                    listener.onPlayError(url, status.ordinal());
                }
            }

            @Override
            public void onPlayProgress(String url, int currentPos, int playDuration) {
                listener.onPlayProgress(url, currentPos, playDuration);
            }

            @Override
            public void onBufferProgress(String url, int bufferProgress) {
                listener.onCacheProgress(url, bufferProgress);
            }
        };
        listeners.put(listener, adapter);
        player().registerListener(adapter);
    }

    public synchronized void unregisterListener(AudioPlayListener listener) {
        OnAudioPlayListener adapter = listeners.remove(listener);
        if (adapter != null) {
            player().unregisterListener(adapter);
        }
    }

    public boolean pause(String path) {
        return player().pause(path);
    }

    public boolean seekTo(String path, int position) {
        return player().seekTo(path, position);
    }

    /** Plays the audio faster or slower (1 is the normal speed). */
    public void setRate(String path, float rate) {
        player().setTempo(path, rate);
    }

    /** Plays the audio from its start, stopping the one playing before. */
    public boolean playFromStart(String path, boolean loop, float volume) {
        player().stop(path);
        return player().playAndStopPre(path, loop, volume);
    }

    /** Plays the audio on from where it was paused. */
    public boolean playResume(String path, boolean loop, float volume) {
        return player().play(path, loop, volume);
    }

    public void stopAll() {
        player().stopAllAudio();
    }

    private String noticePath;

    /** Plays a notice sound (e.g. the recording tip), stopping the one playing before. */
    public boolean playNotice(String path) {
        noticePath = path;
        return player().playAndStopPre(path);
    }

    public void stopNotice() {
        if (noticePath != null) {
            player().stop(noticePath);
            noticePath = null;
        }
    }

    private static com.sybelio.library.audioplayer1.AudioPlayManager player() {
        return com.sybelio.library.audioplayer1.AudioPlayManager.getInstance();
    }
}
