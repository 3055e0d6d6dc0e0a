/*
 * Routes downloads from DownloadListener callers through CacheResource. Each listener gets one
 * GetResourcesObserver adapter, built on its first download and kept in mObservers, which turns
 * progress, completion and error reports into calls on that listener. Later downloads by the same
 * listener reuse the adapter. cancel removes the adapter and unregisters it from CacheResource.
 * The file helpers derive every location from CacheManager's cache file for the URL.
 */
package com.sybelio.download;

import com.sybelio.error.DownloadError;
import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads by URL into the download cache for DownloadListener callers: a cached file is
 * reported at once, anything else is fetched by CacheResource. cancel (or removeListener)
 * stops the reports to a listener.
 */
public final class DownloadManager {

    private static final DownloadManager sInstance = new DownloadManager();

    /**
     * Every read and write of this map is synchronized on the map itself, in download and in
     * cancel.
     */
    private final Map<DownloadListener, GetResourcesObserver> mObservers = new HashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public void download(final DownloadListener listener, String url) {
        GetResourcesObserver observer = null;
        if (listener != null) {
            synchronized (mObservers) {
                observer = mObservers.get(listener);
                // Only a listener's first download builds an adapter; the same adapter then serves
                // all its URLs, since each call carries the URL as resourcesID.
                if (observer == null) {
                    observer = new GetResourcesObserver() {
                        @Override
                        public void onProgress(int progress, String resourcesID) {
                            listener.onDownloadProgress(progress, resourcesID);
                        }

                        @Override
                        public void onResourcesCompleted(String resourcesID, CompletedResource completedResource) {
                            // Only the file is passed on; any answer text in the CompletedResource
                            // is dropped.
                            DownloadResult result = new DownloadResult(completedResource.getCompleteFile());
                            listener.onDownloadSuccess(resourcesID, result);
                            listener.onDownloadComplete(resourcesID, result);
                        }

                        @Override
                        public void onResourcesError(String resourcesID, StatusMessage statusMessage) {
                            // The code, text and exception of the StatusMessage are carried over
                            // into the DownloadError unchanged.
                            listener.onDownloadError(resourcesID, new DownloadError(statusMessage.getStatusCode(),
                                    statusMessage.getStatusMessage(), statusMessage.getException()));
                        }
                    };
                    mObservers.put(listener, observer);
                }
            }
        }
        // With a null listener the observer stays null and the download is still started.
        CacheResource.getInstance().getCacheResource(observer, url);
    }

    public void startDownload(DownloadListener listener, String url) {
        download(listener, url);
    }

    public void cancel(DownloadListener listener) {
        GetResourcesObserver observer;
        synchronized (mObservers) {
            observer = mObservers.remove(listener);
        }
        // Nothing is unregistered when the listener never downloaded or was already cancelled.
        if (observer != null) {
            CacheResource.getInstance().clearResourcesObserver(observer);
        }
    }

    public void removeListener(DownloadListener listener) {
        cancel(listener);
    }

    /** Where the file of url is (or will be) kept. */
    public File getCacheFile(String url) {
        return CacheManager.getInstance().getCacheFile(url);
    }

    public File getFile(String url) {
        return getCacheFile(url);
    }

    /** The downloaded file of url, or null when it is not there yet. */
    public File getCachedFile(String url) {
        File file = getCacheFile(url);
        // A zero-length file counts as not downloaded.
        return file.exists() && file.length() > 0 ? file : null;
    }

    public boolean isCached(String url) {
        return getCachedFile(url) != null;
    }

    /** The directory the content of url's archive is unpacked into. */
    public String getDownloadDir(String url) {
        File file = getCacheFile(url);
        String name = file.getName();
        // Example: .../cache/book.zip gives .../cache/book; a name with no dot gives data_dir from
        // data, and a name whose only dot is at the start gives .pkg_dir from .pkg.
        int dot = name.lastIndexOf('.');
        File dir = new File(file.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_dir");
        return dir.getAbsolutePath();
    }
}
