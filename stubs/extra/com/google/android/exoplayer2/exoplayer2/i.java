/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the player's listener type (Player.EventListener). States: 1 idle, 2 buffering, 3 ready, 4 ended.
 */
package extra.com.google.android.exoplayer2.exoplayer2;

import extra.com.google.android.exoplayer2.exoplayer2.a.c;

public interface i {
    interface a_2 {
        void onTimelineChanged(p timeline, Object manifest);

        void onTracksChanged(extra.com.google.android.exoplayer2.exoplayer2.source.c trackGroups, c trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onPlaybackParametersChanged(o playbackParameters);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();
    }
}
