/*
 * Holds the default engine type and an application context, and makes an AudioRecordSelf for each
 * request, handing it the chosen type and the recording folder. Once init has run, the stored
 * context is used; before that, getRecordDir falls back to the context passed in.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Creates the recording engines the bridge asks for by type ("Self", "Simple", "Self_YQ").
 */
public class AudioRecordManager {

    /**
     * Engine type used when a request names none (or "normal"). RecordEngineFactory.init sets it.
     */
    public static String mRecordTypeSettings = "Self";

    /**
     * Application context kept by init; stays null until init runs with a non-null context.
     */
    private static Context sContext;

    static void init(Context context, String defaultType) {
        // An empty defaultType keeps the current default rather than clearing it.
        sContext = context == null ? null : context.getApplicationContext();
        if (!TextUtils.isEmpty(defaultType)) {
            mRecordTypeSettings = defaultType;
        }
    }

    /**
     * Folder the engines keep their recordings in.
     */
    static File getRecordDir(Context context) {
        // Before init, the given context must be non-null, or getApplicationContext throws
        // NullPointerException.
        Context c = sContext != null ? sContext : context.getApplicationContext();
        File dir = new File(c.getFilesDir(), "record_engine");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static AudioRecordEngine createAudioRecordEngine(Activity activity, IEngineCallBack callBack,
                                                            IEngineExtraCallBack extraCallBack, String engineType) {
        // Same as the five-argument form with no fragment.
        return createAudioRecordEngine(activity, null, callBack, extraCallBack, engineType);
    }

    public static AudioRecordEngine createAudioRecordEngine(Activity activity, Fragment fragment, IEngineCallBack callBack,
                                                            IEngineExtraCallBack extraCallBack, String engineType) {
        // Only a null or empty engineType falls back to the default, e.g. null with the default
        // gives "Self"; any other string, "normal" included, is passed on unchanged.
        String type = TextUtils.isEmpty(engineType) ? mRecordTypeSettings : engineType;
        return new AudioRecordSelf(activity, fragment, callBack, extraCallBack, type, getRecordDir(activity));
    }
}
