/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the selected tracks (TrackSelectionArray).
 */
package extra.com.google.android.exoplayer2.exoplayer2.a;

public class c {
}
