package com.sybelio.library.recordengine;

import android.content.Context;

/**
 * Start-up of the recording and scoring engines: called once the user accepted the agreements.
 */
public class RecordEngineFactory {

    private static volatile boolean sInited;

    public static synchronized void init(Context context) {
        if (sInited || context == null) {
            return;
        }
        AudioRecordManager.init(context, AudioRecordManager.mRecordTypeSettings);
        AudioRecordManager.getRecordDir(context);
        sInited = true;
    }
}
