/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): work to run on the main thread.
 */
package com.wj.mobads.manager.itf;

public interface BaseEnsureListener {
    void ensure();
}
