package core.easyPhotos.utils.video;

import android.media.MediaMetadataRetriever;

/**
 * Facts about video files.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /** The video's length in ms; 0 when the file cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0L : Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
