package com.brirafen.core_evaluation.api;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Drives one speech evaluation engine for the mediators: creates it for a server mode
 * ("offline_xs", "online_xs", ...), starts and stops evaluations, and hands the engine's events to
 * the mediator's {@link EvaluationCallback}. The engine itself is outside code: the implementation
 * of {@link EvaluationEngine} that the app ships is found through {@link ServiceLoader}.
 */
public class EvaluationCallbacks {

    private static final String TAG = "EvaluationCallbacks";

    /** Events of an evaluation, as the mediators receive them. */
    public interface EvaluationCallback {
        void onResultEngine(Object result);

        void onInitResult(boolean isInitSuccess, int errorId, String errorMsg);

        void onVolume(int volumeResult);

        void onResult(Object object);

        void onCanceled();

        void onRecordStop();

        void onEvalTimeout();

        void onEvalErr(int error, String errMsg);
    }

    /** Events the engine reports back (see {@link EvaluationEngine#onCreate}). */
    public interface EvalEngineCallback {
        void onInitResult(boolean isInitSuccess, int errorId, String errorMsg);

        void onVolume(int volumeResult);

        void onResult(Object result);

        void onRecordStop();

        void onCanceled();

        void onEvalTimeout();

        void onEvalErr(int error, String errMsg);
    }

    /** Error id reported when no engine implementation is available. */
    public static final int ERROR_NO_ENGINE = -1;

    private final String animModel;
    private EvaluationEngine engine;
    private EvaluationCallback callback;
    private String evalType = "";

    private final EvalEngineCallback engineCallback = new EvalEngineCallback() {
        @Override
        public void onInitResult(boolean isInitSuccess, int errorId, String errorMsg) {
            if (callback != null) {
                callback.onInitResult(isInitSuccess, errorId, errorMsg);
            }
        }

        @Override
        public void onVolume(int volumeResult) {
            if (callback != null) {
                callback.onVolume(volumeResult);
            }
        }

        @Override
        public void onResult(Object result) {
            if (callback != null) {
                callback.onResultEngine(result);
                callback.onResult(result);
            }
        }

        @Override
        public void onRecordStop() {
            if (callback != null) {
                callback.onRecordStop();
            }
        }

        @Override
        public void onCanceled() {
            if (callback != null) {
                callback.onCanceled();
            }
        }

        @Override
        public void onEvalTimeout() {
            if (callback != null) {
                callback.onEvalTimeout();
            }
        }

        @Override
        public void onEvalErr(int error, String errMsg) {
            if (callback != null) {
                callback.onEvalErr(error, errMsg);
            }
        }
    };

    public EvaluationCallbacks(String animModel) {
        this.animModel = animModel;
    }

    /** Finds the engine implementation and lets it prepare. */
    public void setup(Context context) {
        if (engine == null) {
            Iterator<EvaluationEngine> engines = ServiceLoader.load(EvaluationEngine.class).iterator();
            if (engines.hasNext()) {
                engine = engines.next();
            }
        }
        if (engine != null) {
            engine.onInit(context);
        } else {
            Log.w(TAG, "no speech evaluation engine available for " + animModel);
        }
    }

    /** Creates the engine for the server mode and evaluation type; the result arrives in onInitResult. */
    public void initEngine(Context context, String animModel, String evalType, boolean isCache, String tag,
                           EvaluationCallback callback) {
        this.callback = callback;
        if (evalType != null) {
            this.evalType = evalType;
        }
        if (engine == null) {
            if (callback != null) {
                callback.onInitResult(false, ERROR_NO_ENGINE, "no speech evaluation engine");
            }
            return;
        }
        String json = "{\"server_mode\":\"" + animModel + "\",\"eval_type\":\"" + this.evalType + "\"}";
        engine.onCreate(context, tag, json, isCache, null, engineCallback);
        engine.onSetEvalType(this.evalType);
    }

    /**
     * Starts evaluating text, recording to wavFilePath; timeOutMillis 0 leaves the time limit to
     * the caller. When no engine is available the callback gets an evaluation error.
     */
    public void start(String text, String wavFilePath, long timeOutMillis, boolean useCustomEngine,
                      boolean customAnalysis, long customRecordTimeout, boolean outputPhones,
                      String coreType, int mixedType) {
        if (engine == null) {
            if (callback != null) {
                callback.onEvalErr(ERROR_NO_ENGINE, "no speech evaluation engine");
            }
            return;
        }
        engine.onStart(evalType, text, timeOutMillis, useCustomEngine, customAnalysis, customRecordTimeout,
                outputPhones, wavFilePath, mixedType);
    }

    public void setEvalType(String evalType) {
        this.evalType = evalType == null ? "" : evalType;
        if (engine != null) {
            engine.onSetEvalType(this.evalType);
        }
    }

    /** 0 online, 1 offline, 2 mixed. */
    public void setServerMode(int mode) {
        if (engine != null) {
            engine.onSetServerType(mode);
        }
    }

    public void stop() {
        if (engine != null) {
            engine.onStop();
        }
    }

    public void cancelTimeout() {
        if (engine != null) {
            engine.cancelTimeOut();
        }
    }

    public void release() {
        if (engine != null) {
            engine.onRelease();
        }
        callback = null;
    }
}
