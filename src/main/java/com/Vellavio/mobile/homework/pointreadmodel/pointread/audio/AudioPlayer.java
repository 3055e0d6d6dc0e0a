package com.Vellavio.mobile.homework.pointreadmodel.pointread.audio;

import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The point-read player: plays the voices through the student library's AudioPlayManager and
 * keeps when each one started, so the service can record how long it played.
 */
public class AudioPlayer {

    private static AudioPlayer sInstance;

    private final Map<String, Long> startTimes = new HashMap<String, Long>();
    private String currentPath;

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    public void addListener(AudioPlayListener listener) {
        AudioPlayManager.getInstance().registerListener(listener);
    }

    public void removeListener(AudioPlayListener listener) {
        AudioPlayManager.getInstance().unregisterListener(listener);
    }

    /** True when path names a remote audio or a local file that exists. */
    public boolean prepare(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return path.startsWith("http://") || path.startsWith("https://") || new File(path).exists();
    }

    /** Plays path from its start (stopping the audio before); listener, when given, is told too. */
    public boolean play(String path, AudioPlayListener listener) {
        if (listener != null) {
            AudioPlayManager.getInstance().registerListener(listener);
        }
        currentPath = path;
        startTimes.put(path, System.currentTimeMillis());
        return AudioPlayManager.getInstance().play(path);
    }

    public boolean resume(String path) {
        currentPath = path;
        return AudioPlayManager.getInstance().playResume(path, false, 1.0f);
    }

    /** Stops the audio that plays now. */
    public boolean stop() {
        if (currentPath == null) {
            AudioPlayManager.getInstance().stopAll();
            return true;
        }
        boolean result = AudioPlayManager.getInstance().stopPlay(currentPath);
        currentPath = null;
        return result;
    }

    public boolean stopFile(String path) {
        if (path != null && path.equals(currentPath)) {
            currentPath = null;
        }
        return AudioPlayManager.getInstance().stopPlay(path);
    }

    /** Milliseconds since path last started playing; 0 when it never did. */
    public int getPlayedTime(String path) {
        Long start = startTimes.get(path);
        if (start == null) {
            return 0;
        }
        return (int) (System.currentTimeMillis() - start);
    }
}
