package com.Vellavio.mobile.homework.library.record;

import android.app.Activity;

import com.sybelio.library.recordengine.AudioRecordEngine;
import com.sybelio.library.recordengine.AudioRecordManager;
import com.sybelio.library.recordengine.IEngineCallBack;

/**
 * Makes the recording engine of a type ("Self", "Unisound", ...) for a web page.
 */
public final class RecordControllerFactory {
    private RecordControllerFactory() {
    }

    public static AudioRecordEngine create(Activity activity, String type, IEngineCallBack callBack) {
        return AudioRecordManager.createAudioRecordEngine(activity, callBack, null, type);
    }
}
