/*
 * Relays audio player state changes to FollowDigitalReadComponent, so the result view's playback
 * control follows the end of a recording.
 */
package diyi.book.componnet;

import com.example.exoaudioplayer.aduio.base.PlayerCallbackAdapter;

final class PlayerStateListener extends PlayerCallbackAdapter {
    final FollowDigitalReadComponent component;

    PlayerStateListener(FollowDigitalReadComponent followDigitalReadComponent) {
        component = followDigitalReadComponent;
    }

    @Override
    public void playStateChange(boolean playWhenReady, int playbackState) {
        super.playStateChange(playWhenReady, playbackState);
        // 4：播放结束
        if (playbackState == 4) {
            // Clearing the paused flag makes the next play request start the recording from its
            // URL instead of resuming.
            component.audioPaused = false;
            component.resultView.updatePlayStatus();
        }
    }
}
