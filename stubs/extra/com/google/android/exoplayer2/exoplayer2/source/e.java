/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): a media source read from a URI (ExtractorMediaSource).
 */
package extra.com.google.android.exoplayer2.exoplayer2.source;

import android.net.Uri;

import extra.com.google.android.exoplayer2.exoplayer2.extractor.h;
import extra.com.google.android.exoplayer2.exoplayer2.upstream.DataSourceFactory;

import java.util.Map;

public class e implements a_2 {
    private final Uri uri;
    private final DataSourceFactory factory;

    public e(Uri uri, DataSourceFactory dataSourceFactory, h extractorsFactory) {
        this.uri = uri;
        this.factory = dataSourceFactory;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    @Override
    public Map<String, String> headers() {
        return factory.headers();
    }

    @Override
    public boolean looping() {
        return false;
    }
}
