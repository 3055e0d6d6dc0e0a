/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the buffering policy (DefaultLoadControl); the platform player buffers by itself.
 */
package extra.com.google.android.exoplayer2.exoplayer2;

public class l {
}
