/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the OkHttp data source factory (OkHttpDataSourceFactory). The platform player makes its own requests, so only the user agent is taken from it.
 */
package extra.com.google.android.exoplayer2.a.a.a;

import extra.com.google.android.exoplayer2.exoplayer2.upstream.DataSourceFactory;
import extra.com.google.android.exoplayer2.exoplayer2.upstream.p;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

import java.util.HashMap;
import java.util.Map;

public class a_2 implements DataSourceFactory {
    private final Map<String, String> headers = new HashMap<>();

    public a_2(OkHttpClient client, String userAgent, p bandwidthMeter, CacheControl cacheControl) {
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
    }

    @Override
    public Map<String, String> headers() {
        return headers;
    }
}
