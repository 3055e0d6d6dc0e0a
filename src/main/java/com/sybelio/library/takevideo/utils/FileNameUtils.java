package com.sybelio.library.takevideo.utils;

/**
 * File name helpers of the video screens. Paths use '/' as separator.
 */
public class FileNameUtils {

    private static int extensionIndex(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? dot : -1;
    }

    /** The path without the extension of its last segment ("a/b.mp4" gives "a/b"). */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int dot = extensionIndex(path);
        return dot >= 0 ? path.substring(0, dot) : path;
    }

    /** The last segment without its extension ("a/b.mp4" gives "b"). */
    public static String getBaseName(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** The extension of the last segment without the dot, or "" when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = extensionIndex(path);
        return dot >= 0 ? path.substring(dot + 1) : "";
    }
}
