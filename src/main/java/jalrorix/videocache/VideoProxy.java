package jalrorix.videocache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jalrorix.booksdk.sdk.BookCacheManager;

/**
 * Bounds the videos kept in the reader's media cache: the newest video files are kept up to the
 * given number of files and bytes, older ones are deleted.
 */
public final class VideoProxy {
    private static volatile int maxFileCount = Integer.MAX_VALUE;
    private static volatile long maxCacheSize = Long.MAX_VALUE;

    private VideoProxy() {
    }

    /** Sets the limits and trims the cache to them in the background. */
    public static void init(int maxFiles, long maxBytes) {
        maxFileCount = maxFiles;
        maxCacheSize = maxBytes;
        Thread trimmer = new Thread(VideoProxy::trim, "video-cache-trim");
        trimmer.setDaemon(true);
        trimmer.start();
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        for (String ext : new String[]{".mp4", ".m3u8", ".ts", ".mov", ".flv", ".webm"}) {
            if (lower.endsWith(ext) || lower.contains(ext + "_") || lower.contains(ext + "?")) {
                return true;
            }
        }
        return false;
    }

    static void trim() {
        File dir;
        try {
            dir = BookCacheManager.getInstance().getBookCacheDir();
        } catch (Exception e) {
            return;
        }
        File[] files = dir.listFiles(f -> f.isFile() && isVideo(f.getName()));
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        // Newest first, so the files kept are the ones used last.
        Collections.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long total = 0;
        int count = 0;
        for (File file : list) {
            total += file.length();
            count++;
            if (count > maxFileCount || total > maxCacheSize) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }
}
