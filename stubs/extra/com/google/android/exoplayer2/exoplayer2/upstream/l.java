/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the default data source factory (DefaultDataSourceFactory): the user agent sent with loads.
 */
package extra.com.google.android.exoplayer2.exoplayer2.upstream;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class l implements DataSourceFactory {
    private final Map<String, String> headers = new HashMap<>();

    public l(Context context, String userAgent, p bandwidthMeter) {
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
    }

    public l(Context context, p bandwidthMeter, DataSourceFactory baseFactory) {
        headers.putAll(baseFactory.headers());
    }

    @Override
    public Map<String, String> headers() {
        return headers;
    }
}
