package com.sybelio.d.b;

import com.sybelio.logger.YrLogger;

/**
 * Ends the log session of a page: what the loggers buffer is written out, so nothing of the
 * paused page is lost if the process dies in the background.
 */
public final class SessionCleaner {

    private SessionCleaner() {
    }

    public static void clear() {
        YrLogger.flush(null);
    }
}
