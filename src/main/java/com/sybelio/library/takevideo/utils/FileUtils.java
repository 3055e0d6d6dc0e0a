package com.sybelio.library.takevideo.utils;

import java.io.File;

/**
 * File helpers of the video screens.
 */
public class FileUtils {

    /** Deletes the file, or the directory with everything in it. True when nothing is left. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
