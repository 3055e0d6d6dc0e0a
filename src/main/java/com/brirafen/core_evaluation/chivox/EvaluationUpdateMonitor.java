/*
 * Gives the evaluation engine one fixed callback object and relays each of its eight events to a
 * listener that can be swapped. initCallback returns that same forwarding instance every time. The
 * forwarder reads updateMonitorCallback on every event, so setting, replacing or clearing the
 * listener later redirects events without registering again. Events that arrive while no listener
 * is set are dropped.
 */
package com.brirafen.core_evaluation.chivox;

import com.brirafen.core_evaluation.api.EvaluationCallbacks;

public class EvaluationUpdateMonitor {

    /**
     * Null until set; while null, every forwarded event is silently discarded.
     */
    private EvaluationUpdateMonitorCallback updateMonitorCallback;

    /**
     * Final and created once per monitor, so the engine and any later caller of initCallback share
     * one object.
     */
    private final EvaluationCallbacks.EvaluationCallback evaluationCallback = new EvaluationCallbacks.EvaluationCallback() {
        @Override
        public void onResultEngine(Object result) {
            // The same null check guards each forwarded event below.
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onResultEngine(result);
            }
        }

        @Override
        public void onInitResult(boolean isInitSuccess, int errorId, String errorMsg) {
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onInitResult(isInitSuccess, errorId, errorMsg);
            }
        }

        @Override
        public void onVolume(int volumeResult) {
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onVolume(volumeResult);
            }
        }

        @Override
        public void onResult(Object object) {
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onResult(object);
            }
        }

        @Override
        public void onCanceled() {
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onCanceled();
            }
        }

        @Override
        public void onRecordStop() {
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onRecordStop();
            }
        }

        @Override
        public void onEvalTimeout() {
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onEvalTimeout();
            }
        }

        @Override
        public void onEvalErr(int error, String errMsg) {
            if (updateMonitorCallback != null) {
                updateMonitorCallback.onEvalErr(error, errMsg);
            }
        }

    };

    public EvaluationCallbacks.EvaluationCallback initCallback() {
        return evaluationCallback;
    }

    /**
     * Passing null stops forwarding; events already in flight go to whichever listener the field
     * holds when they are read.
     */
    public void setUpdateMonitorCallback(EvaluationUpdateMonitorCallback updateMonitorCallback) {
        this.updateMonitorCallback = updateMonitorCallback;
    }

    /**
     * A concrete class whose methods are all empty, so callers override only the events they care
     * about. It is static, so it can be created without a monitor.
     */
    public static class EvaluationUpdateMonitorCallback {

        public void onResultEngine(Object object) {
        }

        public void onInitResult(boolean isInitSuccess, int errorId, String errorMsg) {
        }

        public void onVolume(int volumeResult) {
        }

        public void onResult(Object object) {
        }

        public void onCanceled() {
        }

        public void onRecordStop() {

        }

        public void onEvalTimeout() {
        }

        public void onEvalErr(int error, String errMsg) {
        }
    }

}
