/*
 * Memory-only logger adapter: entries stay in the base class list, check always allows collecting,
 * and each package it hands out is flagged isMemory.
 */
package com.sybelio.library.liveroom.log.adapter;

import com.sybelio.library.liveroom.entity.log.LiveLogPackage;

/**
 * Keeps entries in memory only.
 */
public class MemoryLoggerAdapter extends LoggerAdapter {

    public MemoryLoggerAdapter(String module, String clientIp, String sdkVersion, String userId) {
        super(module, clientIp, sdkVersion, userId);
    }

    @Override
    public boolean check() {
        return true;
    }

    @Override
    public LiveLogPackage toLiveLogPackage() {
        LiveLogPackage logPackage = super.toLiveLogPackage();
        // The base returns null when nothing was collected, so only a real package is flagged.
        if (logPackage != null) {
            logPackage.isMemory = true;
        }
        return logPackage;
    }
}
