/*
 * Static helpers for string checks, the current process name and app-private directories.
 */
package com.sybelio.multidex.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.File;

public class MultiDexUtils {

    public static boolean isEmpty(String str) {
        // Whitespace-only counts as empty: "  " gives true.
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    public static boolean isEqual(String source,String remote) {
        // Both null counts as equal; exactly one null is unequal because equals(null) returns
        // false; otherwise plain equals decides.
        if (source == null && remote == null) {
            return true;
        } else if (source != null && remote == null) {
            return source.equals(remote);
        } else if (remote != null && source == null) {
            return remote.equals(source);
        } else {
            return source.equals(remote);
        }
    }

    public static String getCurrentProcessName(Context context) {
        // Finds this process by pid in the running list and returns null if it is not listed.
        int currentPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager
                .getRunningAppProcesses()) {
            if (process.pid == currentPid) {
                return process.processName;
            }
        }
        return null;
    }

    public static void createDir(Context context, String dirName){
        // getDir resolves the name under the app's private data area with MODE_PRIVATE.
        File file = context.getDir(dirName, Context.MODE_PRIVATE);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static boolean dirExists(Context context, String dirName){
        File file = context.getDir(dirName, Context.MODE_PRIVATE);
        return file.exists() ;
    }

    public static void deleteDir(Context context, String dirName) {
        File file = context.getDir(dirName, Context.MODE_PRIVATE);
        if (file.exists()) {
            // File.delete removes a directory only when it is empty, and its result is ignored.
            file.delete();
        }
    }
}
