/*
 * Contract for a speech-evaluation engine. It is created with a config JSON, a secret key and a
 * callback, then tuned with VAD, evaluation-type and server settings. Sessions start, stop or
 * cancel, and the engine is finally released.
 */
package com.brirafen.core_evaluation.api;

import android.content.Context;

public interface EvaluationEngine {
    void onCreate(Context context, String tag, String json, boolean isCache, String secretKey,
                  EvaluationCallbacks.EvalEngineCallback engineCallback);

    void openVad(boolean isOk);

    void useVad(boolean isOk, int noVoiceLength, int voiceLength);

    void onStart(String evalType, String w, long w2, boolean isV, boolean isOk, long w3, boolean isOk2,
                 String temPath, int serve);

    void onInit(Context context);

    void onSetEvalType(String evalType);

    void onSetServerType(int serverType);

    void onCancel();

    void cancelTimeOut();

    void onStop();

    void onRelease();
}
