/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the player (ExoPlayer): a(source) prepares, a(play) and b() set and read whether it plays when ready, a(window, position) seeks, f() releases.
 */
package extra.com.google.android.exoplayer2.exoplayer2;

public interface h extends i {
    void a(extra.com.google.android.exoplayer2.exoplayer2.source.a_2 mediaSource);

    void a(boolean playWhenReady);

    boolean b();

    void a(int windowIndex, long positionMs);

    void f();
}
