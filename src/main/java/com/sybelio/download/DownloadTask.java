/*
 * Writes the body to a second cache path and renames it onto the cache file only after the whole
 * body is written, so the cache file only ever holds a complete download. doInBackground returns
 * the finished File, a DownloadError, or null when cancelled, and onPostExecute tells these apart
 * by type. Progress goes through publishProgress to onProgressUpdate. Both callbacks reach the
 * listener on the main thread.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.error.DownloadError;
import com.sybelio.network.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL (the execute argument) into the download cache in the background, telling
 * the listener the progress and the result on the main thread. A cancelled task reports nothing.
 * Error codes: 2002 not enough space, 2004 the server has no such file (404), 2005 read/write
 * failure, 2007 timeout, 2011 the file could not be created, 2018 the server refused the address.
 */
public class DownloadTask extends AsyncTask<String, Integer, Object> {

    public static final int ERROR_SPACE_NOT_ENOUGH = 2002;
    public static final int ERROR_FILE_NOT_FOUND = 2004;
    public static final int ERROR_IO = 2005;
    public static final int ERROR_TIMEOUT = 2007;
    public static final int ERROR_FILE_CREATE = 2011;
    public static final int ERROR_BAD_URL = 2018;

    private final DownloadListener mListener;
    /**
     * Set in doInBackground from the execute argument and read later by the main-thread callbacks.
     */
    private String mUrl;

    public DownloadTask(DownloadListener listener) {
        mListener = listener;
    }

    @Override
    protected Object doInBackground(String... urls) {
        mUrl = urls[0];
        File target = DownloadManager.getInstance().getCacheFile(mUrl);
        // The second path, chosen by the true flag, is where the bytes go before the rename.
        File part = CacheManager.getInstance().getCacheFile(mUrl, true);
        Request request;
        try {
            request = new Request.Builder().url(mUrl).get().build();
        } catch (IllegalArgumentException e) {
            return new DownloadError(ERROR_BAD_URL, "bad address " + mUrl, e);
        }
        try (Response response = HttpUtils.getClient().newCall(request).execute()) {
            if (response.code() == 404) {
                return new DownloadError(ERROR_FILE_NOT_FOUND, "not found " + mUrl, null);
            }
            ResponseBody body = response.body();
            // Any other non-2xx answer, or a missing body, is reported with the refused-address
            // code.
            if (!response.isSuccessful() || body == null) {
                return new DownloadError(ERROR_BAD_URL, "download failed, http " + response.code(), null);
            }
            // contentLength is -1 when the server sends no length; the space check and the
            // progress reports are then skipped.
            long total = body.contentLength();
            File dir = part.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return new DownloadError(ERROR_FILE_CREATE, "cannot create " + dir, null);
            }
            if (dir != null && total > 0 && dir.getUsableSpace() < total) {
                return new DownloadError(ERROR_SPACE_NOT_ENOUGH, "not enough space for " + total + " bytes", null);
            }
            OutputStream out;
            try {
                out = new FileOutputStream(part);
            } catch (FileNotFoundException e) {
                return new DownloadError(ERROR_FILE_CREATE, "cannot create " + part, e);
            }
            long done = 0;
            int lastPercent = -1;
            // This block closes the output stream, so the part file is fully written before the
            // rename.
            try (InputStream in = body.byteStream(); OutputStream o = out) {
                byte[] buffer = new byte[16 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Checked between chunks, so a cancel stops the transfer within one 16 KiB
                    // buffer; the part file is removed and the null result suppresses any report.
                    if (isCancelled()) {
                        part.delete();
                        return null;
                    }
                    o.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Example: 8192 of 32768 bytes gives 25. Multiplying before dividing keeps
                        // whole percents, and the long product avoids overflow on large files.
                        int percent = (int) (done * 100 / total);
                        // Only a changed percent is published, not every chunk.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
            }
            // The old copy is removed first so that the rename puts the new file in its place.
            if (target.exists()) {
                target.delete();
            }
            // When the rename fails the part file is deleted, so no partial file is left behind.
            if (!part.renameTo(target)) {
                part.delete();
                return new DownloadError(ERROR_FILE_CREATE, "cannot store " + target, null);
            }
            return target;
        } catch (SocketTimeoutException e) {
            part.delete();
            return new DownloadError(ERROR_TIMEOUT, "timeout " + mUrl, e);
        } catch (IOException e) {
            part.delete();
            return new DownloadError(ERROR_IO, "download failed: " + e.getMessage(), e);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress that arrives after a cancel is dropped.
        if (mListener != null && !isCancelled()) {
            mListener.onDownloadProgress(values[0], mUrl);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result means cancelled; AsyncTask itself calls onCancelled instead of
        // onPostExecute for a cancelled task.
        if (mListener == null || result == null) {
            return;
        }
        if (result instanceof File) {
            DownloadResult downloadResult = new DownloadResult((File) result);
            mListener.onDownloadSuccess(mUrl, downloadResult);
            mListener.onDownloadComplete(mUrl, downloadResult);
        } else {
            mListener.onDownloadError(mUrl, (DownloadError) result);
        }
    }
}
