/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the adaptive track selection factory (AdaptiveTrackSelection.Factory).
 */
package extra.com.google.android.exoplayer2.exoplayer2.a.e;

import extra.com.google.android.exoplayer2.exoplayer2.upstream.p;

public class a_2 {
    public a_2(p bandwidthMeter) {
    }
}
