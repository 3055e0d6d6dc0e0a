/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): its shared state.
 */
package com.wj.mobads.manager;

import com.wj.mobads.manager.model.LogLevel;

public final class AdsManger {
    private static final AdsManger INSTANCE = new AdsManger();

    public boolean debug;
    public LogLevel logLevel = LogLevel.DEFAULT;
    public boolean hasBzInit;
    public String lastBzAID;
    public boolean isSplashSupportZoomOut;

    public static AdsManger getInstance() {
        return INSTANCE;
    }
}
