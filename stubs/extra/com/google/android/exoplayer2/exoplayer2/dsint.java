/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the renderers factory (DefaultRenderersFactory); it holds the context the player uses.
 */
package extra.com.google.android.exoplayer2.exoplayer2;

import android.content.Context;

public class dsint {
    final Context context;

    public dsint(Context context) {
        this(context, 0);
    }

    public dsint(Context context, int extensionRendererMode) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }
}
