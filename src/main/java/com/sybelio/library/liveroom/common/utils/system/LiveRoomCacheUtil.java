/*
 * Keeps three absolute folder paths, each under a liveroom subfolder: storage on external app
 * storage when mounted (else internal files), cache under the internal cache folder, and a file
 * root under internal files. initCache fills all three and creates the folders, and each getter
 * calls it lazily while its path is still unset.
 */
package com.sybelio.library.liveroom.common.utils.system;

import android.content.Context;
import android.os.Environment;

import com.sybelio.utils.ContextProvider;

import java.io.File;

/**
 * Folders of the live room: courseware cache and log files.
 */
public class LiveRoomCacheUtil {

    private static final String ROOT = "liveroom";

    private static String sStorageDir;
    private static String sCacheDir;
    private static String sFileRootDir;

    /**
     * Works the folders out once (external app storage when mounted, else internal) and creates them.
     */
    public static synchronized void initCache() {
        Context context = ContextProvider.getApplicationContext();
        File external = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can return null even when storage is mounted; the internal
            // folder then takes its place.
            external = context.getExternalFilesDir(ROOT);
        }
        File internalFiles = new File(context.getFilesDir(), ROOT);
        File internalCache = new File(context.getCacheDir(), ROOT);
        sStorageDir = (external != null ? external : internalFiles).getAbsolutePath();
        sCacheDir = internalCache.getAbsolutePath();
        sFileRootDir = internalFiles.getAbsolutePath();
        // mkdirs returns false for a folder that already exists, so its result is not checked.
        new File(sStorageDir).mkdirs();
        internalCache.mkdirs();
        internalFiles.mkdirs();
    }

    public static String getStorageDir() {
        if (sStorageDir == null) {
            initCache();
        }
        return sStorageDir;
    }

    public static String getCacheDir() {
        if (sCacheDir == null) {
            initCache();
        }
        return sCacheDir;
    }

    public static String getFileRootDir() {
        if (sFileRootDir == null) {
            initCache();
        }
        return sFileRootDir;
    }
}
