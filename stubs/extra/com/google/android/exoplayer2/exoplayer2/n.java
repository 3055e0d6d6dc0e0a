/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the player factory (ExoPlayerFactory).
 */
package extra.com.google.android.exoplayer2.exoplayer2;

public final class n {
    public static a_2 a(dsint renderersFactory, extra.com.google.android.exoplayer2.exoplayer2.a.g trackSelector) {
        return new a_2(renderersFactory.context);
    }

    public static a_2 a(dsint renderersFactory, extra.com.google.android.exoplayer2.exoplayer2.a.g trackSelector, l loadControl) {
        return new a_2(renderersFactory.context);
    }
}
