package com.sybelio.download.update.model;

/**
 * Told once the result of one update check: updateState 2 the check failed (info is the reason),
 * 3 a new version is out (info is its version), 4 the app is up to date.
 */
public interface UpdateCheckListener {

    void onResult(int updateState, String info);
}
