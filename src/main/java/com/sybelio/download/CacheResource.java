/*
 * Serves resources by URL through CacheManager. getCacheResource answers local paths and already
 * cached files at once. Otherwise it queues the observer in mPending under the URL and starts a
 * download on a three-thread pool, but only for the first request of that URL. The download writes
 * to a .part file, renames it to the cache name, then removes the URL's observer list and calls
 * each observer; progress goes to the observers queued at that moment. mPending is shared between
 * callers and pool threads and is touched only under its own lock.
 */
package com.sybelio.download;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Resources by URL through the download cache: a cached file is handed back at once, anything
 * else is downloaded (one download per URL however many ask) into CacheManager's directory. A
 * URL that is a local path is handed back as that file. Observers are called on the main thread.
 * Status codes: 3001 bad address, 3002 write failed, the HTTP status for an answer that is not
 * 2xx, 30002 network failure.
 */
public class CacheResource {

    private static final YrLogger sLogger = new YrLogger("CacheResource");
    private static volatile CacheResource sInstance;

    /**
     * Maps each URL to the observers waiting for its running download. A key is present from the
     * first request until that download finishes, so later requests join the running download
     * instead of starting another.
     */
    private final Map<String, List<GetResourcesObserver>> mPending = new HashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new com.sybelio.executor.DaemonThreads("resource-download"));
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private CacheResource() {
    }

    public static CacheResource getInstance() {
        if (sInstance == null) {
            synchronized (CacheResource.class) {
                if (sInstance == null) {
                    sInstance = new CacheResource();
                }
            }
        }
        return sInstance;
    }

    public File getCacheFile(String url) {
        return CacheManager.getInstance().getCacheFile(url);
    }

    public boolean isResourceHasDownload(String url) {
        File file = getCacheFile(url);
        // An empty file does not count as downloaded.
        return file.exists() && file.length() > 0;
    }

    /** The observer is not told about resources it asked for before. */
    public void clearResourcesObserver(GetResourcesObserver observer) {
        synchronized (mPending) {
            for (List<GetResourcesObserver> list : mPending.values()) {
                // Only removes the observer from the lists; the URLs stay pending, so their
                // downloads still run and fill the cache.
                list.remove(observer);
            }
        }
    }

    public void getCacheResource(final GetResourcesObserver observer, final String url) {
        if (url == null || url.trim().isEmpty()) {
            notifyError(observer, url, new StatusMessage(3001, "empty resource address"));
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            File local = new File(path);
            if (local.exists()) {
                notifyCompleted(observer, url, new CompletedResource(local));
            } else {
                notifyError(observer, url, new StatusMessage(3001, "not a resource address: " + url));
            }
            return;
        }
        if (isResourceHasDownload(url)) {
            notifyCompleted(observer, url, new CompletedResource(getCacheFile(url)));
            return;
        }
        synchronized (mPending) {
            List<GetResourcesObserver> list = mPending.get(url);
            // A download for this URL is already running, so the observer just joins its list and
            // gets the same result; a null observer adds nothing and starts nothing.
            if (list != null) {
                if (observer != null) {
                    list.add(observer);
                }
                return;
            }
            list = new ArrayList<>();
            // A null observer still starts the download, which then only fills the cache.
            if (observer != null) {
                list.add(observer);
            }
            mPending.put(url, list);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        });
    }

    private void download(String url) {
        // The final name appears only through the rename below, so isResourceHasDownload never
        // sees a half-written file from this class.
        File target = getCacheFile(url);
        File part = CacheManager.getInstance().getCacheFile(url, true);
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = HttpUtils.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                finishError(url, new StatusMessage(response.code(), "download failed, http " + response.code()));
                return;
            }
            ResponseBody body = response.body();
            long total = body == null ? -1 : body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Progress is posted only when the whole percent changes: with a total of
                        // 200000 bytes, going from 50000 to 51000 stays at 25 and posts nothing.
                        // With an unknown length (-1), no progress is posted.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(url, percent);
                        }
                    }
                }
            }
            // On a failed rename, the part file is deleted so no partial data is left behind, and
            // observers get 3002.
            if (!part.renameTo(target)) {
                part.delete();
                StatusMessage status = new StatusMessage(3002, "could not store " + target);
                finishError(url, status);
                return;
            }
            finishCompleted(url, new CompletedResource(target));
        } catch (Exception e) {
            // Any failure while connecting, reading or writing deletes the part file and reports
            // status 30002 with the exception attached.
            part.delete();
            sLogger.e("download failed " + url + " : " + e);
            StatusMessage status = new StatusMessage(30002, "download failed: " + e.getMessage());
            status.setException(e);
            finishError(url, status);
        }
    }

    private List<GetResourcesObserver> take(String url) {
        synchronized (mPending) {
            // Removing the list here means a request arriving after this point starts a fresh
            // download, or finds the cached file, rather than joining the finished one.
            List<GetResourcesObserver> list = mPending.remove(url);
            return list == null ? new ArrayList<GetResourcesObserver>() : list;
        }
    }

    private void notifyProgress(final String url, final int percent) {
        final List<GetResourcesObserver> observers;
        synchronized (mPending) {
            List<GetResourcesObserver> list = mPending.get(url);
            // A copy is taken under the lock so the main-thread loop does not race with observers
            // added or removed meanwhile; an observer added later misses this post but gets later
            // ones.
            observers = list == null ? new ArrayList<GetResourcesObserver>() : new ArrayList<>(list);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GetResourcesObserver observer : observers) {
                    observer.onProgress(percent, url);
                }
            }
        });
    }

    private void finishCompleted(String url, CompletedResource resource) {
        for (GetResourcesObserver observer : take(url)) {
            notifyCompleted(observer, url, resource);
        }
    }

    private void finishError(String url, StatusMessage status) {
        for (GetResourcesObserver observer : take(url)) {
            notifyError(observer, url, status);
        }
    }

    private void notifyCompleted(final GetResourcesObserver observer, final String url, final CompletedResource resource) {
        // Null observers are dropped here, so callers may pass null freely.
        if (observer == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onResourcesCompleted(url, resource);
            }
        });
    }

    private void notifyError(final GetResourcesObserver observer, final String url, final StatusMessage status) {
        if (observer == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                observer.onResourcesError(url, status);
            }
        });
    }
}
