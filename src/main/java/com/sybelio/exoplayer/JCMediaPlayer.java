/*
 * Wraps one android MediaPlayer so it can be driven like ExoPlayer. The constructor wires its
 * callbacks, sets the data source with the given headers and starts an asynchronous prepare, so
 * the object can be used at once. Until the prepared callback sets the prepared flag, play
 * requests and seeks are only stored in playWhenReady and pendingSeekMs, and the getters report
 * zero. The callback then applies them in order: seek first, then start, then it tells the
 * Listener. stop and release clear the flag, and release also drops the listener so later
 * callbacks reach no one.
 */
package com.sybelio.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

/**
 * The engine behind the video players (JCMediaManager.simpleExoPlayer): one android MediaPlayer
 * with the play-when-ready switch, positions in milliseconds and a listener for its states.
 */
public class JCMediaPlayer {

    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onBuffering(boolean buffering);
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared = false;
    private boolean playWhenReady = false;
    private Listener listener;
    private int bufferedPercent = 0;
    /**
     * -1 means no seek is waiting; any value of 0 or more is applied once in onPrepared and then
     * reset.
     */
    private long pendingSeekMs = -1;

    JCMediaPlayer(Context context, String url, Map<String, String> headers, Surface surface, Listener listener) {
        this.listener = listener;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Seeking before start makes playback begin at the stored position: seekTo(42000)
                // called while preparing starts play at 42 s.
                if (pendingSeekMs >= 0) {
                    mp.seekTo((int) pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (playWhenReady) {
                    mp.start();
                }
                if (JCMediaPlayer.this.listener != null) {
                    JCMediaPlayer.this.listener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (JCMediaPlayer.this.listener != null) {
                    JCMediaPlayer.this.listener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (JCMediaPlayer.this.listener != null) {
                    JCMediaPlayer.this.listener.onError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercent = percent;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (JCMediaPlayer.this.listener != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        JCMediaPlayer.this.listener.onBuffering(true);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        JCMediaPlayer.this.listener.onBuffering(false);
                    }
                }
                // Only buffering start and end are forwarded; returning false leaves every info
                // code unhandled.
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        // Before preparation only the wish is stored; onPrepared starts playback if it is still
        // true then.
        if (!prepared) {
            return;
        }
        if (play && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!play && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Before preparation the position waits in pendingSeekMs, and a later call overwrites an
     * earlier one.
     */
    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * The state in ExoPlayer's numbers, as the audio player reads it: 3 ready, 2 waiting to play
     * while preparing, 1 idle.
     */
    public int getPlaybackState() {
        // Example: after setPlayWhenReady(true) but before onPrepared this returns 2; after stop,
        // which clears both flags, it returns 1.
        return prepared ? 3 : (playWhenReady ? 2 : 1);
    }

    public long getBufferedPosition() {
        // Derived from the last buffering percent: a 200000 ms video buffered to 25 gives 50000;
        // before preparation the duration is 0, so the result is 0.
        return getDuration() * bufferedPercent / 100;
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void stop() {
        playWhenReady = false;
        if (prepared) {
            // A stopped MediaPlayer needs a new prepare before it can start again, so prepared is
            // cleared and the getters fall back to zero.
            mediaPlayer.stop();
            prepared = false;
        }
    }

    public void release() {
        // The listener is cleared first so no callback from this engine reaches a view after the
        // engine was replaced.
        listener = null;
        prepared = false;
        mediaPlayer.release();
    }
}
