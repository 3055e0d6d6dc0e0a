package com.sybelio.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a file into the device's gallery (pictures or movies) through MediaStore.
 */
public final class MediaUtil {

    public static final String TYPE_PNG = "image/png";
    public static final String TYPE_JPG = "image/jpeg";
    public static final String TYPE_MP4 = "video/mp4";

    private MediaUtil() {
    }

    /**
     * Copies file into the gallery as type under name. Either of the two may be empty (or hold
     * the other's value): a missing type is taken from the file's extension, a missing name is
     * the file's own name. True when the copy was written.
     */
    public static boolean save(Context context, File file, String type, String name) {
        if (context == null || file == null || !file.isFile()) {
            return false;
        }
        String mime = isMime(type) ? type : isMime(name) ? name : mimeOf(file.getName());
        String displayName = !Utils.isStringEmpty(name) && !isMime(name) ? name
                : !Utils.isStringEmpty(type) && !isMime(type) ? type : file.getName();
        boolean video = mime.startsWith("video/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        }
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Uri item = null;
        try {
            item = resolver.insert(collection, values);
            if (item == null) {
                return false;
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(item)) {
                if (out == null) {
                    return false;
                }
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            if (item != null) {
                resolver.delete(item, null, null);
            }
            return false;
        }
    }

    private static boolean isMime(String s) {
        return s != null && (s.startsWith("image/") || s.startsWith("video/"));
    }

    private static String mimeOf(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".mp4")) {
            return TYPE_MP4;
        }
        if (lower.endsWith(".png")) {
            return TYPE_PNG;
        }
        return TYPE_JPG;
    }
}
