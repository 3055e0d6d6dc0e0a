/*
 * Stand-in for the book module's repackaged, obfuscated copy of ExoPlayer 2 (the copy is not
 * served; playback is handed to the platform's android.media.MediaPlayer): the player (SimpleExoPlayer), playing through android.media.MediaPlayer. a(listener) and a(videoListener) add listeners, a(textureView)/b(textureView) set and clear the view, a(source, resetPosition, resetState) prepares, a(params) sets the speed, a(repeatMode), a(volume), a() is the state, e() stops, f() releases, j()/k()/l() are the buffered position, position and duration.
 */
package extra.com.google.android.exoplayer2.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements h {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    /** Told of the video's size and first frame (SimpleExoPlayer.VideoListener). */
    public interface a_3 {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Context context;
    private final List<i.a_2> listeners = new ArrayList<>();
    private a_3 videoListener;
    private MediaPlayer player;
    private Surface surface;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean sourceLoops;
    private int repeatMode;
    private int state = STATE_IDLE;
    private int bufferedPercent;
    private long pendingSeekMs = -1;
    private o parameters = new o(1f, 1f);
    private float volume = 1f;

    a_2(Context context) {
        this.context = context;
    }

    public void a(i.a_2 listener) {
        listeners.add(listener);
    }

    public void a(a_3 listener) {
        videoListener = listener;
    }

    public void a(final TextureView textureView) {
        if (textureView.isAvailable()) {
            setSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void b(TextureView textureView) {
        textureView.setSurfaceTextureListener(null);
        setSurface(null);
    }

    private void setSurface(Surface newSurface) {
        surface = newSurface;
        if (player != null) {
            player.setSurface(newSurface);
        }
    }

    @Override
    public void a(extra.com.google.android.exoplayer2.exoplayer2.source.a_2 mediaSource) {
        a(mediaSource, true, true);
    }

    /**
     * resetPosition and resetState are ignored here. Each prepare releases the platform player and
     * starts a new one from the beginning, or from a seek made before it was ready, whereas
     * ExoPlayer keeps the position when resetPosition is false.
     */
    public void a(extra.com.google.android.exoplayer2.exoplayer2.source.a_2 mediaSource, boolean resetPosition, boolean resetState) {
        releasePlayer();
        sourceLoops = mediaSource.looping();
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setVolume(volume, volume);
        player.setLooping(sourceLoops || repeatMode != 0);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                applyParameters();
                if (pendingSeekMs >= 0) {
                    mp.seekTo((int) pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (playWhenReady) {
                    mp.start();
                }
                setState(STATE_READY);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercent = percent;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoListener != null) {
                    // Rotation is always 0 and pixel ratio 1 here, unlike ExoPlayer, which takes
                    // them from the video's format.
                    videoListener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The platform's buffering-start and buffering-end infos are dropped, so after
                // preparing the state never goes back to buffering on a stall as ExoPlayer's does.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoListener != null) {
                    videoListener.onRenderedFirstFrame();
                }
                return false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(new ExoPlaybackException("playback error " + what + "/" + extra, null));
                return true;
            }
        });
        try {
            player.setDataSource(context, mediaSource.uri(), mediaSource.headers());
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException("cannot open " + mediaSource.uri(), e));
        }
    }

    private void fail(ExoPlaybackException error) {
        prepared = false;
        setState(STATE_IDLE);
        for (i.a_2 listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(error);
        }
    }

    private void setState(int newState) {
        state = newState;
        for (i.a_2 listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    @Override
    public void a(boolean play) {
        playWhenReady = play;
        if (player != null && prepared) {
            if (play && !player.isPlaying() && state != STATE_ENDED) {
                player.start();
            } else if (!play && player.isPlaying()) {
                player.pause();
            }
        }
        for (i.a_2 listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean b() {
        return playWhenReady;
    }

    @Override
    public void a(int windowIndex, long positionMs) {
        // windowIndex is ignored because this stub plays a single source; ExoPlayer seeks into the
        // given window.
        if (player != null && prepared) {
            player.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                setState(STATE_READY);
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    public void a(o playbackParameters) {
        parameters = playbackParameters;
        applyParameters();
        for (i.a_2 listener : new ArrayList<>(listeners)) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    private void applyParameters() {
        if (player != null && prepared) {
            boolean playing = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed).setPitch(parameters.pitch));
            if (!playing && player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void a(int mode) {
        repeatMode = mode;
        if (player != null) {
            // Any non-zero mode loops the one source, so repeat-one and repeat-all act alike here.
            player.setLooping(sourceLoops || mode != 0);
        }
        for (i.a_2 listener : new ArrayList<>(listeners)) {
            listener.onRepeatModeChanged(mode);
        }
    }

    public void a(float newVolume) {
        volume = newVolume;
        if (player != null) {
            player.setVolume(newVolume, newVolume);
        }
    }

    public int a() {
        return state;
    }

    public void e() {
        if (player != null && prepared) {
            player.stop();
        }
        prepared = false;
        setState(STATE_IDLE);
    }

    @Override
    public void f() {
        releasePlayer();
        listeners.clear();
        videoListener = null;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        bufferedPercent = 0;
    }

    public long j() {
        // Unlike ExoPlayer, which reports the buffered position itself, this is estimated from the
        // platform's percentage: 40 of a 60000 ms duration gives 24000 ms.
        return l() * bufferedPercent / 100;
    }

    public long k() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long l() {
        return player != null && prepared ? player.getDuration() : 0;
    }
}
