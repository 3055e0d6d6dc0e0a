package com.sybelio.library.source;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Serves files of the local copy of the web resources (SourceDownLoadManager) by URL path, and
 * copies a local sound into the cache for playing.
 */
public final class SourceLoader {

    private static SourceLoader sInstance;

    private final File mRoot;

    private SourceLoader() {
        mRoot = SourceDownLoadManager.getSourceDir();
    }

    public static synchronized SourceLoader getInstance() {
        if (sInstance == null) {
            sInstance = new SourceLoader();
        }
        return sInstance;
    }

    /** Forgets the loader (after the cache was cleared); the next use starts afresh. */
    public static synchronized void release() {
        sInstance = null;
    }

    private File localFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(mRoot, path.startsWith("/") ? path.substring(1) : path);
        try {
            if (!file.getCanonicalPath().startsWith(mRoot.getCanonicalPath())) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return file.isFile() ? file : null;
    }

    /** The local file for a URL path, or null when there is none. */
    public InputStream getInputStreamForLocal(String path) {
        File file = localFile(path);
        if (file == null) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean canCopySoundFromZip(String path) {
        return localFile(path) != null;
    }

    /** Copies the local sound into the cache and reports the copy (or the failure) to observer. */
    public void copySoundToCache(GetResourcesObserver observer, String path) {
        File file = localFile(path);
        if (file == null) {
            if (observer != null) {
                observer.onResourcesError(path, new StatusMessage(3004, "no local file for " + path));
            }
            return;
        }
        File target = CacheManager.getInstance().getCacheFile(path);
        if (FileUtils.copyFile(file, target)) {
            if (observer != null) {
                observer.onResourcesCompleted(path, new CompletedResource(target));
            }
        } else if (observer != null) {
            observer.onResourcesError(path, new StatusMessage(3002, "could not copy " + path));
        }
    }
}
