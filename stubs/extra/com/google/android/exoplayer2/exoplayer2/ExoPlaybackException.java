/*
 * Stand-in for the book module's repackaged copy of ExoPlayer's playback error (the repackaged
 * copy is not served): the error a player reports when playback fails.
 */
package extra.com.google.android.exoplayer2.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
