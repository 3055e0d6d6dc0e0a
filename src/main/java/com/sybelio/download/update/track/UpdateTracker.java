package com.sybelio.download.update.track;

import com.sybelio.download.update.config.UpdateConfig;

/**
 * Called by the main screen when it is created: that screen is the one the update notifications
 * open (with the is_update_download_* extras it reads).
 */
public final class UpdateTracker {

    private UpdateTracker() {
    }

    public static void track(Class<?> page) {
        if (page != null) {
            UpdateConfig.setUpdateActivity(page);
        }
    }
}
