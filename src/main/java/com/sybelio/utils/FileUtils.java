package com.sybelio.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
        return forceDelete(new File(path));
    }

    public static boolean forceDelete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteDirectory(File dir) {
        return forceDelete(dir);
    }

    /** Deletes everything inside dir and keeps dir itself. */
    public static void cleanDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            forceDelete(child);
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
}
