/*
 * Finds the download cache and temporary directories below the app's cache directory, preferring
 * external cache and falling back to internal. It also derives cache file names from a URL or key.
 * Directories are created on each request and sizes are summed recursively. The temporary
 * directory can be emptied without touching the cache.
 */
package com.sybelio.download;

import android.content.Context;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.io.File;

/**
 * The download cache: one directory below the app's cache (external when there is one), files
 * named after the md5 of their URL or key, and a temporary directory that is emptied at start.
 */
public class CacheManager {

    private static final String CACHE_DIR = "yr_cache";
    private static final String TMP_DIR = "yr_tmp";

    private static volatile CacheManager sInstance;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null context is replaced by the application context; when the external cache is missing or
     * throws, the internal cache directory is used.
     */
    private static File baseCacheDir(Context context) {
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        File dir = null;
        try {
            dir = context.getExternalCacheDir();
        } catch (Exception ignored) {
            // no external storage
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    private static File ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Each call recomputes the base directory and creates the folder if needed, so a removed
     * directory comes back on the next call.
     */
    public File getCacheDirectory() {
        return ensure(new File(baseCacheDir(null), CACHE_DIR));
    }

    public File getTmpDirectory() {
        return ensure(new File(baseCacheDir(null), TMP_DIR));
    }

    /** The cache file for a URL or key; it exists only once the resource has been stored. */
    public File getCacheFile(String urlOrKey) {
        // The same URL always maps to the same name: the md5 of the URL plus its extension, with a
        // null key hashed as the empty string.
        String name = Utils.md5(urlOrKey == null ? "" : urlOrKey);
        String ext = extensionOf(urlOrKey);
        return new File(getCacheDirectory(), ext == null ? name : name + "." + ext);
    }

    /** With partial set, the file a download writes into before it is complete. */
    public File getCacheFile(String urlOrKey, boolean partial) {
        File file = getCacheFile(urlOrKey);
        // The .part suffix keeps an unfinished download from carrying the final name, whose
        // existence is what marks a resource as stored.
        return partial ? new File(file.getPath() + ".part") : file;
    }

    private static String extensionOf(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // The dot must follow the last slash and must not end the path, so a dot in a directory
        // name (h/v1.2/file) or a trailing dot gives no extension; more than five characters or
        // any non-alphanumeric character also gives none.
        if (dot > slash && dot < path.length() - 1) {
            String ext = path.substring(dot + 1);
            if (ext.length() <= 5 && ext.matches("[A-Za-z0-9]+")) {
                return ext.toLowerCase();
            }
        }
        return null;
    }

    public long getExternalCacheSize() {
        Context context = ContextProvider.getApplicationContext();
        File dir = context == null ? null : context.getExternalCacheDir();
        return sizeOf(dir);
    }

    public long getInternalCacheSize() {
        Context context = ContextProvider.getApplicationContext();
        return context == null ? 0 : sizeOf(context.getCacheDir());
    }

    /**
     * Recursive total in bytes; a missing file counts as zero, and a directory that cannot be
     * listed adds nothing.
     */
    static long sizeOf(File file) {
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

    public static String getTmpCacheDirectory(Context context) {
        return ensure(new File(baseCacheDir(context), TMP_DIR)).getAbsolutePath();
    }

    /** Empties the temporary directory; the download cache stays. */
    public static void delTmpCacheDirectory(Context context) {
        deleteChildren(new File(baseCacheDir(context), TMP_DIR));
    }

    /**
     * Depth first: a subdirectory is emptied before it is deleted, because a non-empty directory
     * cannot be deleted; dir itself is kept.
     */
    static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
