package jalrorix.booksdk.media;

import android.content.Context;

import jalrorix.booksdk.helper.MagicMediaPlayHelper;

/**
 * The reader's one audio player (track audio and guide voices), shared by the controller and its
 * components; playback itself is MagicMediaPlayHelper's.
 */
public class BookMediaPlayer extends MagicMediaPlayHelper {

    public BookMediaPlayer(Context context) {
        super(context);
    }

    /** Plays a URL or a file:///android_asset/ path. */
    public final void playUrl(String url) {
        play(url);
    }

    /** The source last asked for; empty once stopped or before anything played. */
    public final String getPlayingUrl() {
        return currentUrl == null ? "" : currentUrl;
    }

    public final void addCallback(PlayListener callback) {
        addListener(callback);
    }

    public final void removeCallback(PlayListener callback) {
        removeListener(callback);
    }
}
