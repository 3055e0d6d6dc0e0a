/*
 * Stand-in for the live class SDK's entry point (live engine, not part of this project): no live
 * room is connected here, so what the app emits into the room is refused through its callback.
 */
package com.zalrerex.sdk;

import com.zalrerex.sdk.event.Callback;

public class HtSdk {
    private static final HtSdk INSTANCE = new HtSdk();

    public static HtSdk getInstance() {
        return INSTANCE;
    }

    public void emit(String event, Object data, Callback callback) {
        if (callback != null) {
            callback.failed("no live room is connected");
        }
    }
}
