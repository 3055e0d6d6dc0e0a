package com.sybelio.d.a;

/** Receives every record DebugLogger writes while it is set. */
public interface LogCallback {

    void onLog(String tag, String message);
}
