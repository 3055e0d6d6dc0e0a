/*
 * Plays short sounds with one MediaPlayer per url, kept in a map and reused when the same url
 * plays again. The first play creates the player, prepares it in the background and starts it once
 * preparation ends. The set of prepared players tells later calls whether start is allowed yet.
 * The sound switch is read only when play is called.
 */
package com.sybelio.rapidcalculation.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.sybelio.rapidcalculation.util.SoundConfig;
import com.sybelio.utils.ContextProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Short sound effects of the rapid calculation game (e.g. a key press), one player per sound so
 * they can overlap with the music. Silent while the sound switch is off.
 */
public class AudioPlayer {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private static AudioPlayer sInstance;

    /**
     * Entries are only ever added, so each url is prepared once for the life of the instance.
     */
    private final Map<String, MediaPlayer> mPlayers = new HashMap<>();

    private final Set<MediaPlayer> mPrepared = new HashSet<>();

    public static synchronized AudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    /**
     * Plays the sound from its start.
     */
    public void play(String url) {
        if (TextUtils.isEmpty(url) || !SoundConfig.getInstance().isSoundOn()) {
            return;
        }
        MediaPlayer player = mPlayers.get(url);
        if (player != null) {
            // A repeat call before preparation ends does nothing, and the pending prepare starts
            // the sound once.
            if (mPrepared.contains(player)) {
                player.seekTo(0);
                player.start();
            }
            return;
        }
        try {
            player = new MediaPlayer();
            if (url.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = ContextProvider.getApplicationContext().getAssets()
                        .openFd(url.substring(ASSET_PREFIX.length()));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                fd.close();
            } else {
                player.setDataSource(url);
            }
            player.setOnPreparedListener(mp -> {
                mPrepared.add(mp);
                mp.start();
            });
            player.prepareAsync();
            // The player is stored only after setup succeeds; on failure it is released and not
            // stored, so the next call tries again.
            mPlayers.put(url, player);
        } catch (Exception e) {
            e.printStackTrace();
            if (player != null) {
                player.release();
            }
        }
    }

    public void stop(String url) {
        MediaPlayer player = mPlayers.get(url);
        // Only a sound that is playing is rewound; a paused or unprepared one is left as it is.
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }
}
