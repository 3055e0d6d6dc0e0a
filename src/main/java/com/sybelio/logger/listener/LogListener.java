package com.sybelio.logger.listener;

/** Receives every record the logger writes while it is set. */
public interface LogListener {

    void onLog(String tag, String message);
}
