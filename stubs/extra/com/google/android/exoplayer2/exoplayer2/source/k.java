/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): a source played over and over (LoopingMediaSource).
 */
package extra.com.google.android.exoplayer2.exoplayer2.source;

import android.net.Uri;

import java.util.Map;

public class k implements a_2 {
    private final a_2 source;

    public k(a_2 source) {
        this.source = source;
    }

    @Override
    public Uri uri() {
        return source.uri();
    }

    @Override
    public Map<String, String> headers() {
        return source.headers();
    }

    @Override
    public boolean looping() {
        return true;
    }
}
