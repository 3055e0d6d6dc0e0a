package com.Vellavio.mobile.homework.library.record;

import android.app.Activity;

import com.sybelio.library.recordengine.AudioRecordEngine;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.recordengine.IEngineCallBack;

/**
 * Which recording engine web pages use: the app's setting (AudioRecordManager.mRecordTypeSettings)
 * and whether the engine must be made again after it failed.
 */
public final class RecordEngineManager {
    public static final String ENGINE_UNISOUND = "Unisound";
    private static final RecordEngineManager sInstance = new RecordEngineManager();
    private boolean needsReset;

    private RecordEngineManager() {
    }

    public static RecordEngineManager getInstance() {
        return sInstance;
    }

    public boolean useUnisound() {
        return ENGINE_UNISOUND.equalsIgnoreCase(AudioRecordManager.mRecordTypeSettings);
    }

    public synchronized boolean needsReset() {
        return needsReset;
    }

    public synchronized void setNeedsReset(boolean reset) {
        needsReset = reset;
    }

    /** An engine of the set type. */
    public AudioRecordEngine createController(Activity activity, IEngineCallBack callBack) {
        return RecordControllerFactory.create(activity, AudioRecordManager.mRecordTypeSettings, callBack);
    }
}
