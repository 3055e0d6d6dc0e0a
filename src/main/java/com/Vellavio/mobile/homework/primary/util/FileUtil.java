package com.Vellavio.mobile.homework.primary.util;

import com.sybelio.utils.FileUtils;

import java.io.File;

/**
 * File checks of the primary screens: whether a path names an existing file, and deleting one
 * (com.sybelio.utils.FileUtils does the delete).
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return FileUtils.delFile(path);
    }
}
