/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the bandwidth meter (DefaultBandwidthMeter).
 */
package extra.com.google.android.exoplayer2.exoplayer2.upstream;

import android.os.Handler;

public class p {
    public p() {
    }

    public p(Handler eventHandler, Object eventListener) {
    }
}
