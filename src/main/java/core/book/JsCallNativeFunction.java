package core.book;

import android.util.Log;

import com.brirafen.core_evaluation.api.EvaluationCallbacks;
import com.brirafen.tools.app.ActivityUtil;

import java.util.Map;

/**
 * Holds the speech evaluator of one EvaluationMediator: creates it for an evaluation type and
 * server mode, switches type and mode between sentences, and stops it. The mediator starts
 * sentences on {@link #evaluator} directly and keeps {@link #stopped} and {@link #released} in
 * step.
 */
public class JsCallNativeFunction {
    private static final String TAG = "JsCallNativeFunction";

    public EvaluationCallbacks evaluator;
    public boolean stopped = true;
    public boolean released = true;

    /**
     * Creates the evaluator for serverMode ("offline_xs", "online_xs", "mix_xs"). An earlier
     * evaluator is released first. params are the user parameters of the evaluation; the engine
     * reads the user itself, so they are only logged here.
     */
    public void init(String evalType, String serverMode, Map<String, Object> params,
                     EvaluationCallbacks.EvaluationCallback callback) {
        if (evaluator != null) {
            evaluator.release();
        }
        Log.d(TAG, "init " + evalType + " " + serverMode + " " + params);
        evaluator = new EvaluationCallbacks(serverMode);
        evaluator.setup(ActivityUtil.getApplication());
        evaluator.initEngine(ActivityUtil.getApplication(), serverMode, evalType, true, "12", callback);
        released = false;
    }

    public void setEvalType(String evalType) {
        if (evaluator != null) {
            evaluator.setEvalType(evalType);
        }
    }

    /** Online is server mode 0, mixed 2, anything else (offline) 1. */
    public void setEvalMode(String serverMode) {
        if (evaluator == null) {
            return;
        }
        int mode;
        if ("online_xs".equals(serverMode)) {
            mode = 0;
        } else if ("mix_xs".equals(serverMode)) {
            mode = 2;
        } else {
            mode = 1;
        }
        evaluator.setServerMode(mode);
    }

    public void stop() {
        stopped = true;
        if (evaluator != null) {
            evaluator.stop();
        }
    }
}
