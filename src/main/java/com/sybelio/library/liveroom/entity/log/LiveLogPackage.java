package com.sybelio.library.liveroom.entity.log;

import org.json.JSONObject;

import java.util.List;

/**
 * A batch of live-room log entries of one module and user, with the client facts sent along.
 */
public class LiveLogPackage {

    public String module;
    public String osVersion;
    public String userId;
    public String clientIp;
    public String sdkVersion;
    public String brandName;
    public String versionName = "";

    public JSONObject jsonObject;
    public List<JSONObject> jsonArray;

    /**
     * Flush once the adapter holds enough entries.
     */
    public boolean push;
    /**
     * Upload at once, without collecting.
     */
    public boolean force;
    /**
     * The entries are held in memory only (no file copy).
     */
    public boolean isMemory;

    public LiveLogPackage(String module, String osVersion, String userId, String clientIp, String sdkVersion, String brandName) {
        this.module = module;
        this.osVersion = osVersion == null ? "" : osVersion;
        this.userId = userId == null ? "" : userId;
        this.clientIp = clientIp == null ? "" : clientIp;
        this.sdkVersion = sdkVersion == null ? "" : sdkVersion;
        this.brandName = brandName == null ? "" : brandName;
    }

    /**
     * Entries of the same module and user are collected together.
     */
    public String logKey() {
        return module + "_" + userId;
    }
}
