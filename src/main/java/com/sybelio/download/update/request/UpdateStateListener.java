package com.sybelio.download.update.request;

/**
 * Told the result of an update check: state 2 no update, 3 an update is available, 4 an update
 * that must be installed; updateTips is the text to show.
 */
public interface UpdateStateListener {

    void onUpdateStateListener(int state, String updateTips);
}
