package com.sybelio.log.callback;

/** Receives every record the logger writes while it is set. */
public interface LogCallback {

    void onLog(String tag, String message);
}
