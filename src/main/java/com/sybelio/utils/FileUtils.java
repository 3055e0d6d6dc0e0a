package com.sybelio.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: delete, copy, read, size, save a bitmap. Failures are reported by the return
 * value, not by exceptions.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file or a whole directory; true when nothing is left at path. */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        try {
            forceDelete(new File(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file or a directory with all it holds; throws when something stays. */
    public static void forceDelete(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("Unable to delete " + file);
        }
    }

    public static void deleteDirectory(File dir) throws IOException {
        forceDelete(dir);
    }

    /** Deletes everything inside dir and keeps dir itself; throws when something stays. */
    public static void cleanDirectory(File dir) throws IOException {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        IOException failure = null;
        for (File child : children) {
            try {
                forceDelete(child);
            } catch (IOException e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    /** Size in bytes of a file, or of everything in a directory. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The whole text of a file (UTF-8), or null when it cannot be read. */
    public static String read(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Saves the bitmap as PNG (".png" path) or JPEG (any other); true when written. */
    public static boolean saveFile(Bitmap bitmap, String path) {
        Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return BitmapUtils.compressFile(bitmap, path, format, 100);
    }

    /** True when the file starts with the GIF signature. */
    public static boolean isGif(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[6];
            int len = in.read(head);
            if (len < 6) {
                return false;
            }
            String sig = new String(head, StandardCharsets.US_ASCII);
            return sig.equals("GIF87a") || sig.equals("GIF89a");
        } catch (Exception e) {
            return false;
        }
    }

    /** The last path segment of a path or URL (query cut off). */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The path without the extension of its last segment ("a/b.jpg" gives "a/b"). */
    public static String stripFileExtension(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(0, dot) : path;
    }

    /** The app's external cache directory, else its internal one. */
    public static File getExternalCacheDir(android.content.Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Paths of the files in dir whose names end with suffix (all files for an empty suffix). */
    public static java.util.List<String> getFileList(String dir, String suffix) {
        java.util.List<String> list = new java.util.ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (suffix == null || suffix.isEmpty() || file.getName().endsWith(suffix))) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }
}
