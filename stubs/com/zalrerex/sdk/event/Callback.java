/*
 * Stand-in for the live class SDK's result callback (live engine, not part of this project).
 */
package com.zalrerex.sdk.event;

public interface Callback {
    void success(Object result);

    void failed(String error);
}
