/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): a media source (MediaSource): the address to play, its request headers and whether it loops.
 */
package extra.com.google.android.exoplayer2.exoplayer2.source;

import android.net.Uri;

import java.util.Map;

public interface a_2 {
    Uri uri();

    Map<String, String> headers();

    boolean looping();
}
