package com.sybelio.mix.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Streams of the mixer's files; null when the file cannot be opened. */
public final class CommonFileUtil {

    private CommonFileUtil() {
    }

    public static FileInputStream getFileInputStreamFromFile(String path) {
        try {
            return path == null ? null : new FileInputStream(path);
        } catch (Exception e) {
            return null;
        }
    }

    /** A new (emptied) output file; missing directories are made. */
    public static FileOutputStream getFileOutputStreamFromFile(String path) {
        if (path == null) {
            return null;
        }
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        } catch (Exception e) {
            return null;
        }
    }
}
