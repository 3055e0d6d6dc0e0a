/*
 * Wraps one MediaPlayer that VideoView drives directly: VideoView sets its listeners and the
 * prepared flag, while this class keeps speed and volume so they survive a new source and
 * reapplies them.
 */
package com.example.exoaudioplayer.video.base;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

/**
 * The player under a {@link VideoView}: the platform MediaPlayer, with the speed and volume the
 * view asks for kept across sources.
 */
public class VideoPlayer {

    /**
     * Package-visible so VideoView can attach listeners and call prepareAsync, start, pause and
     * seekTo on it.
     */
    final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Context context;
    private float speed = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    /**
     * True between VideoView's prepared callback and the next setSource or release; speed changes
     * and most VideoView calls act only while it is set.
     */
    boolean prepared;

    public VideoPlayer(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
    }

    void setSource(String url) throws java.io.IOException {
        prepared = false;
        // reset returns the player to idle so a new source can be set on the same instance; the
        // stored volume is then applied again.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(context, Uri.parse(url));
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /** Playback speed, 1 for normal. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // While not playing, the speed is only stored; VideoView's startPlayback calls applySpeed
        // right after start.
        if (prepared && mediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    void applySpeed() {
        // From API 23 only; a source that refuses the speed keeps playing at its own rate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                mediaPlayer.setPlaybackParams(params.setSpeed(speed));
            } catch (Exception ignored) {
                // the source does not allow another speed
            }
        }
    }

    float getVolume() {
        // One figure for both channels: left 1 and right 0.5 give 0.75.
        return (leftVolume + rightVolume) / 2f;
    }

    void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        mediaPlayer.setVolume(left, right);
    }
}
