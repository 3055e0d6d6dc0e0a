package com.sybelio.library.liveroom.log.adapter;

import android.os.Build;

import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.entity.log.LiveLogPackage;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps entries in memory and also appends them to a file under livelog/, so entries not yet
 * uploaded survive a restart (LiveRoomLoggerHandler reads such files back). The file starts with
 * a header line ===log===|clientIp|sdkVersion|brand|userId|module|osVersion and holds one JSON
 * entry per line.
 */
public class FileAndMemoryLoggerAdapter extends LoggerAdapter {

    private File logFile;

    public FileAndMemoryLoggerAdapter(String module, String clientIp, String sdkVersion, String userId) {
        super(module, clientIp, sdkVersion, userId);
    }

    @Override
    public boolean check() {
        try {
            File dir = new File(LiveRoomCacheUtil.getStorageDir() + "/livelog/");
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            return dir.canWrite();
        } catch (Throwable e) {
            return false;
        }
    }

    private File currentFile() throws IOException {
        if (logFile == null) {
            logFile = new File(LiveRoomCacheUtil.getStorageDir() + "/livelog/", module + "_" + System.currentTimeMillis() + ".log");
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write("===log===|" + clientIp + "|" + sdkVersion + "|" + Build.BRAND + "|" + userId + "|" + module + "|" + Build.VERSION.RELEASE + "\n");
            }
        }
        return logFile;
    }

    @Override
    public void flushBaseInfo(String clientIp, String sdkVersion, String userId) {
        boolean changed = !String.valueOf(clientIp).equals(String.valueOf(this.clientIp))
                || !String.valueOf(sdkVersion).equals(String.valueOf(this.sdkVersion))
                || !String.valueOf(userId).equals(String.valueOf(this.userId));
        super.flushBaseInfo(clientIp, sdkVersion, userId);
        if (changed && logFile != null) {
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.write("===log===|" + clientIp + "|" + sdkVersion + "|" + Build.BRAND + "|" + userId + "|" + module + "|" + Build.VERSION.RELEASE + "\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void add(JSONObject entry) {
        super.add(entry);
        if (entry == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(currentFile(), true)) {
            writer.write(entry.toString().replace("\n", " ") + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The entries leave with the package, so their file is dropped; a failed upload puts them back
     * through the handler.
     */
    @Override
    public LiveLogPackage toLiveLogPackage() {
        LiveLogPackage logPackage = super.toLiveLogPackage();
        if (logFile != null) {
            logFile.delete();
            logFile = null;
        }
        return logPackage;
    }
}
