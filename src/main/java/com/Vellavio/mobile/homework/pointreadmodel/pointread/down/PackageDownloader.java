/*
 * Turns a book's zip package into an unpacked folder and reports to one listener. start checks the
 * url's state: a folder already unpacked is reported as done at once, and a zip already in
 * DownloadManager's cache goes straight to unpacking. Any other url is downloaded by
 * DownloadManager first, with its progress forwarded. Unpacking runs on a new thread into a
 * sibling ".tmp" folder that is renamed into place, and the result is posted to the main thread. A
 * static set of urls, shared by all instances, marks the work in progress, so a second start for
 * the same url does nothing until the first ends.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.down;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Downloads a book's resource package (a zip) and unpacks it into DownloadManager's folder for
 * it; tells the listener the progress, the error or the unpacked folder.
 */
public class PackageDownloader {

    /**
     * Values getStatus returns, checked in this order: no url or nothing on disk (Download), in
     * progress (Downloading), unpacked folder present (Run), zip cached but not unpacked
     * (UnPackage).
     */
    public enum DownloadStatus {
        enPackageResouseDownloadStatus_Download,
        enPackageResouseDownloadStatus_Downloading,
        enPackageResouseDownloadStatus_UnPackage,
        enPackageResouseDownloadStatus_Run
    }

    /**
     * Urls being downloaded or unpacked by any downloader; added before work starts, removed on a
     * download error or once unpacking ends.
     */
    private static final Set<String> sRunning = new HashSet<String>();

    private final DownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String resourceId;
    private String savePath = "";

    public PackageDownloader(DownloadListener listener) {
        this.listener = listener;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public DownloadStatus getStatus(String url) {
        if (url == null) {
            return DownloadStatus.enPackageResouseDownloadStatus_Download;
        }
        // The running check comes first, so a url stays Downloading until its unpack result is
        // posted, even after its folder has been renamed into place.
        if (sRunning.contains(url)) {
            return DownloadStatus.enPackageResouseDownloadStatus_Downloading;
        }
        // Only an existing directory counts as unpacked; the rename at the end of unzip is what
        // creates it.
        if (new File(DownloadManager.getInstance().getDownloadDir(url)).isDirectory()) {
            return DownloadStatus.enPackageResouseDownloadStatus_Run;
        }
        if (DownloadManager.getInstance().isCached(url)) {
            return DownloadStatus.enPackageResouseDownloadStatus_UnPackage;
        }
        return DownloadStatus.enPackageResouseDownloadStatus_Download;
    }

    /** Starts (or goes on with) the package last started. */
    public void start() {
        start(resourceId);
    }

    /** Downloads url, or unpacks it when it is downloaded already. */
    public void start(final String url) {
        // Stored even when nothing starts, so a later start() tries this url again.
        resourceId = url;
        if (url == null || sRunning.contains(url)) {
            return;
        }
        DownloadStatus status = getStatus(url);
        // Already unpacked: the listener hears success straight away on the calling thread, and
        // the url never enters sRunning.
        if (status == DownloadStatus.enPackageResouseDownloadStatus_Run) {
            listener.onDownloadSuccess(url, new DownloadResult(new File(DownloadManager.getInstance().getDownloadDir(url))));
            return;
        }
        // Marked before downloading or unpacking, so repeated taps do not start a second job for
        // the same url.
        sRunning.add(url);
        if (status == DownloadStatus.enPackageResouseDownloadStatus_UnPackage) {
            unpack(url);
            return;
        }
        DownloadManager.getInstance().download(new DownloadListener() {
            @Override
            public void onDownloadSuccess(String key, DownloadResult result) {
                // The url stays in sRunning through unpacking; the listener gets no success for
                // the download itself, only for the unpacked folder.
                unpack(url);
            }

            @Override
            public void onDownloadError(String key, DownloadError error) {
                // Removing the url lets a later start try again.
                sRunning.remove(url);
                listener.onDownloadError(key, error);
            }

            @Override
            public void onDownloadProgress(int percent, String key) {
                listener.onDownloadProgress(percent, key);
            }
        }, url);
    }

    private void unpack(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The folder for url; the zip it reads is DownloadManager's cache file for the
                // same url.
                final File dir = new File(DownloadManager.getInstance().getDownloadDir(url));
                IOException failure = null;
                try {
                    unzip(DownloadManager.getInstance().getCacheFile(url), dir);
                } catch (IOException e) {
                    failure = e;
                }
                final IOException error = failure;
                // The unpack result, success or failure, reaches the listener on the main thread,
                // and sRunning is cleared there before the listener runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sRunning.remove(url);
                        if (error == null) {
                            listener.onDownloadSuccess(url, new DownloadResult(dir));
                        } else {
                            // Every unpack failure, including a failed final rename, becomes
                            // DownloadError code 3007 carrying the IOException's message and the
                            // exception.
                            listener.onDownloadError(url, new DownloadError(3007, error.getMessage(), error));
                        }
                    }
                });
            }
        }).start();
    }

    private static void unzip(File zip, File dir) throws IOException {
        // For a folder ".../book" the files go to ".../book.tmp" first, so the real folder only
        // appears once every entry is written.
        File tmp = new File(dir.getPath() + ".tmp");
        ZipFile zipFile = new ZipFile(zip);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(tmp, entry.getName());
                // An entry whose canonical path leaves the temporary folder, such as one named
                // "../x", is skipped without an error.
                if (!out.getCanonicalPath().startsWith(tmp.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because a file entry can come before its directory
                // entry, or have none.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the entry, which ends the copy.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
        // A failed rename is thrown as an IOException and reported as error 3007.
        if (!tmp.renameTo(dir)) {
            throw new IOException("cannot move " + tmp + " to " + dir);
        }
    }
}
