/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): a source of request headers for media loads (DataSource.Factory).
 */
package extra.com.google.android.exoplayer2.exoplayer2.upstream;

import java.util.Map;

public interface DataSourceFactory {
    Map<String, String> headers();
}
