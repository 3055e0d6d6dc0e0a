package com.sybelio.exoplayer;

import android.content.Context;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the one video engine the players share (simpleExoPlayer, null while nothing plays) and the
 * request headers the videos are fetched with.
 */
public class JCMediaManager {

    private static final JCMediaManager INSTANCE = new JCMediaManager();
    private static final Map<String, String> HEADERS = new HashMap<String, String>();
    private static String userAgentKey;

    public JCMediaPlayer simpleExoPlayer;

    public static JCMediaManager getInstance() {
        return INSTANCE;
    }

    /** The headers every video request carries; userAgentKey names the page's user agent header. */
    public static void updateHeadInfo(String agentKey, Map<String, String> headers) {
        synchronized (HEADERS) {
            userAgentKey = agentKey;
            HEADERS.clear();
            if (headers != null) {
                HEADERS.putAll(headers);
            }
        }
    }

    /** Starts fetching the video, in place of what played before. */
    public JCMediaPlayer prepare(Context context, String url, Surface surface, JCMediaPlayer.Listener listener) {
        releaseMediaPlayer();
        Map<String, String> headers;
        synchronized (HEADERS) {
            headers = new HashMap<String, String>(HEADERS);
        }
        simpleExoPlayer = new JCMediaPlayer(context, url, headers, surface, listener);
        return simpleExoPlayer;
    }

    public void releaseMediaPlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }
}
