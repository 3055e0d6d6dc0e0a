package core.easyPhotos.config;

import core.easyPhotos.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings for the next album it opens.
 */
public final class AlbumConfig {
    /** Authority of the app's FileProvider, for camera shots. */
    public static String fileProviderAuthority;
    public static boolean showCamera = false;
    public static boolean showOriginalOption = false;
    public static int themeStyle = 0;
    /** Whether videos are listed next to photos. */
    public static boolean showVideo = false;
    /** MIME type prefixes to list ("image", "video"); empty lists photos (and videos when showVideo). */
    public static List<String> mimeTypes = new ArrayList<>();
    /** Longest video offered, in ms. */
    public static long maxVideoDuration = Long.MAX_VALUE;
    /** How many items may be picked. */
    public static int count = 1;
    public static ImageEngine imageLoader;

    private AlbumConfig() {
    }

    /** Back to the defaults before a new album is configured. */
    public static void clear() {
        showCamera = false;
        showOriginalOption = false;
        themeStyle = 0;
        showVideo = false;
        mimeTypes = new ArrayList<>();
        maxVideoDuration = Long.MAX_VALUE;
        count = 1;
    }

    public static boolean wantsVideo() {
        return showVideo || mimeTypes.contains("video");
    }

    public static boolean wantsImage() {
        return mimeTypes.isEmpty() || mimeTypes.contains("image");
    }
}
