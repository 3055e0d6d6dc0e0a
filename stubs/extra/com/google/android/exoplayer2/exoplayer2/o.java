/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): playback speed and pitch (PlaybackParameters).
 */
package extra.com.google.android.exoplayer2.exoplayer2;

public class o {
    public final float speed;
    public final float pitch;

    public o(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
