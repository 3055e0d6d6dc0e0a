package com.sybelio.download;

import com.sybelio.error.DownloadError;

/**
 * Told about one download on the main thread. A finished download is reported under both names
 * the screens use (onDownloadSuccess and onDownloadComplete); a listener writes the one it uses.
 */
public interface DownloadListener {

    default void onDownloadSuccess(String url, DownloadResult result) {
    }

    default void onDownloadComplete(String url, DownloadResult result) {
    }

    void onDownloadError(String url, DownloadError error);

    void onDownloadProgress(int percent, String url);
}
