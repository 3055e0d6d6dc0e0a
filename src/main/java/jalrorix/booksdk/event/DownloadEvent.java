/*
 * Wraps one DownloadInfo as an event; it keeps the caller's object by reference rather than a
 * copy.
 */
package jalrorix.booksdk.event;

import jalrorix.booksdk.downloader.DownloadInfo;

public class DownloadEvent {
    public DownloadInfo downloadInfo;

    public DownloadEvent(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
