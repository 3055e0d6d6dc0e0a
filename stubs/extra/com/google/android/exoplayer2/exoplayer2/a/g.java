/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the track selector (DefaultTrackSelector); the platform player picks its own tracks.
 */
package extra.com.google.android.exoplayer2.exoplayer2.a;

public class g {
    public g() {
    }

    public g(extra.com.google.android.exoplayer2.exoplayer2.a.e.a_2 trackSelectionFactory) {
    }
}
