package com.sybelio.library.liveroom.log.adapter;

import android.os.Build;

import com.sybelio.library.liveroom.entity.log.LiveLogPackage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the log entries of one module until they are flushed as a LiveLogPackage.
 */
public abstract class LoggerAdapter {

    protected final String module;
    protected String clientIp;
    protected String sdkVersion;
    protected String userId;
    protected final List<JSONObject> entries = new ArrayList<>();

    protected LoggerAdapter(String module, String clientIp, String sdkVersion, String userId) {
        this.module = module;
        this.clientIp = clientIp;
        this.sdkVersion = sdkVersion;
        this.userId = userId;
    }

    /**
     * @return whether this adapter can keep entries (e.g. its file can be written)
     */
    public abstract boolean check();

    public void flushBaseInfo(String clientIp, String sdkVersion, String userId) {
        this.clientIp = clientIp;
        this.sdkVersion = sdkVersion;
        this.userId = userId;
    }

    public void add(JSONObject entry) {
        if (entry != null) {
            entries.add(entry);
        }
    }

    public void add(List<JSONObject> list) {
        if (list != null) {
            for (JSONObject entry : list) {
                add(entry);
            }
        }
    }

    public int count() {
        return entries.size();
    }

    /**
     * Hands the collected entries over as a package and starts collecting anew.
     */
    public LiveLogPackage toLiveLogPackage() {
        if (entries.isEmpty()) {
            return null;
        }
        LiveLogPackage logPackage = new LiveLogPackage(module, Build.VERSION.RELEASE, userId, clientIp, sdkVersion, Build.BRAND);
        logPackage.jsonArray = new ArrayList<>(entries);
        entries.clear();
        return logPackage;
    }
}
