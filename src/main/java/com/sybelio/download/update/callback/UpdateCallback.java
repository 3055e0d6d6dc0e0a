package com.sybelio.download.update.callback;

/**
 * Told the result of an update check. onUpdateState: stateCode 2 the check failed (errorMessage
 * says why), 3 a new version is out (errorMessage holds its description), 4 up to date.
 * onUpdateResult is told the same state with the update information. A caller overrides the one
 * it uses.
 */
public interface UpdateCallback {

    default void onUpdateState(int stateCode, String errorMessage) {
    }

    default void onUpdateResult(int resultCode, Object value) {
    }
}
