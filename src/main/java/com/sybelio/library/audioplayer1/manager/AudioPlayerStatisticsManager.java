package com.sybelio.library.audioplayer1.manager;

import android.util.Log;

/**
 * Statistics of the audio player (download and play failures), written to the log.
 */
public class AudioPlayerStatisticsManager {

    private static final String TAG = "AudioPlayerStatistics";

    public static void onEvent(String module, String op, int value, String info) {
        Log.i(TAG, module + "|" + op + "|" + value + "|" + info);
    }
}
