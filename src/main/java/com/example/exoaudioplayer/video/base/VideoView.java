/*
 * Shows a video on a TextureView inside a black container that also holds the controller, and
 * drives the VideoPlayer's MediaPlayer through its listeners. start loads the URL and prepares
 * asynchronously; the prepared listener applies any pending seek and starts playback. Each state
 * change goes through setPlayState to the controller and then to every listener. A main-thread
 * ticker sends duration and position to the controller every 500 ms while playing, and full screen
 * moves the whole container into the window's decor view and back. The texture view's size comes
 * from measureVideo, using the scale type and the reported video size.
 */
package com.example.exoaudioplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.exoaudioplayer.video.controller.BaseVideoController;
import com.example.exoaudioplayer.video.sfor.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A video player view: renders the video, holds its controller on top, and reports play states
 * (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering,
 * 7 buffered) and player states (10 normal, 11 full screen) to its listeners and controller.
 * Scale types: 1 16:9, 2 4:3, 3 fill, 4 original size, 5 crop to fill; anything else fits the
 * video inside the view.
 */
public class VideoView<P extends VideoPlayer> extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /** What the view reports. */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    /** A listener that ignores everything; override what is needed. */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }

    /**
     * A plain VideoPlayer cast to P, built in the constructor.
     */
    private final P player;
    /**
     * Holds the video and the controller together, so full screen moves both by moving this one
     * view.
     */
    private final FrameLayout container;
    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private Surface surface;
    private String url;
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    private int screenScaleType;
    /**
     * Width and height from the size listener; both 0 until MediaPlayer reports them.
     */
    private final int[] videoSize = new int[2];
    /**
     * Seek in ms waiting for preparation; 0 means none.
     */
    private long pendingSeek;
    private boolean showStatusBar = true;
    /**
     * The container's layout params inside this view, saved on entering full screen and used to
     * put it back.
     */
    private ViewGroup.LayoutParams normalParams;

    public VideoView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = (P) new VideoPlayer(context);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xFF000000);
        // Each measure pass sizes the texture view from the space offered and the scale type, and
        // the container centers it.
        textureView = new TextureView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int[] size = measureVideo(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
                setMeasuredDimension(size[0], size[1]);
            }
        };
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Playback starts as soon as preparation ends, after any pending seek is applied.
        player.mediaPlayer.setOnPreparedListener(mp -> {
            player.prepared = true;
            setPlayState(STATE_PREPARED);
            if (pendingSeek > 0) {
                mp.seekTo((int) pendingSeek);
                pendingSeek = 0;
            }
            startPlayback();
        });
        // A new size measures the texture view again, so the scale type works on the real ratio.
        player.mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoSize[0] = width;
            videoSize[1] = height;
            textureView.requestLayout();
        });
        player.mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTicker);
            setPlayState(STATE_PLAYBACK_COMPLETED);
        });
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        player.mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTicker);
            setPlayState(STATE_ERROR);
            return true;
        });
        player.mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Buffering start and end become states; since isPlaying was false while buffering and
            // the ticker chain ended, a player still playing afterwards is reported as playing
            // again and its ticker restarted.
            if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
                if (mp.isPlaying()) {
                    setPlayState(STATE_PLAYING);
                    handler.removeCallbacks(progressTicker);
                    handler.post(progressTicker);
                }
            }
            return false;
        });
    }

    /**
     * Duration and position are cast to int for the controller; the chain re-posts only while
     * isPlaying holds, so it stops by itself on pause, buffering, completion or error.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (controller != null) {
                controller.updateProgress((int) getDuration(), (int) getCurrentPosition());
            }
            if (isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    /** The player, for its speed. */
    public P getPlayer() {
        return player;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Puts the controller over the video. */
    public void setVideoController(BaseVideoController controller) {
        // A previous controller is taken out of the container first, so only one sits over the
        // video.
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            container.addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Starts the video, from the beginning when nothing is loaded yet. */
    public void start() {
        // && binds before ||: a source is loaded when idle, after an error, or after completion
        // with the player no longer prepared; in other states a prepared player is just started,
        // and while preparing nothing happens.
        if (playState == STATE_IDLE || playState == STATE_ERROR || playState == STATE_PLAYBACK_COMPLETED && !player.prepared) {
            // Without a URL, start does nothing and reports no state.
            if (url == null) {
                return;
            }
            try {
                player.setSource(url);
                // The surface is attached only if the texture is already available; otherwise
                // onSurfaceTextureAvailable attaches it later.
                if (surface != null) {
                    player.setSurface(surface);
                }
                setPlayState(STATE_PREPARING);
                player.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A source that cannot be set, such as a bad URL, reports the error state instead
                // of throwing.
                setPlayState(STATE_ERROR);
            }
        } else if (player.prepared) {
            startPlayback();
        }
    }

    private void startPlayback() {
        player.mediaPlayer.start();
        // applySpeed runs after every start, so the speed held in VideoPlayer takes effect.
        player.applySpeed();
        setPlayState(STATE_PLAYING);
        // Removed before posting so repeated starts keep a single ticker chain.
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
        // The screen stays on only while playing; pause and release turn this off.
        setKeepScreenOn(true);
    }

    public void pause() {
        // Pausing also works while buffering, when isPlaying is false because the state is not
        // playing.
        if (isPlaying() || player.prepared && (playState == STATE_BUFFERING || playState == STATE_BUFFERED)) {
            player.mediaPlayer.pause();
            handler.removeCallbacks(progressTicker);
            setPlayState(STATE_PAUSED);
            setKeepScreenOn(false);
        }
    }

    /** Goes on after a pause. */
    public void resume() {
        // A completed video is left to replay, so resume does not restart it.
        if (player.prepared && !player.mediaPlayer.isPlaying() && playState != STATE_PLAYBACK_COMPLETED) {
            startPlayback();
        }
    }

    /** Plays again, from the start when resetPosition is set. */
    public void replay(boolean resetPosition) {
        // A prepared player starts where it is unless resetPosition is set; without one this is
        // start.
        if (player.prepared) {
            if (resetPosition) {
                player.mediaPlayer.seekTo(0);
            }
            startPlayback();
        } else {
            start();
        }
    }

    public void release() {
        // Full screen is left first, so the container is back in this view before the state goes
        // idle.
        handler.removeCallbacks(progressTicker);
        if (playerState == PLAYER_FULL_SCREEN) {
            stopFullScreen();
        }
        player.prepared = false;
        // reset keeps the MediaPlayer for reuse; since the state becomes idle, a later start loads
        // the URL again.
        player.mediaPlayer.reset();
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    public void seekTo(long position) {
        // Before preparation the seek is kept and applied by the prepared listener.
        if (player.prepared) {
            player.mediaPlayer.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    public long getDuration() {
        // 0 before preparation, and MediaPlayer's -1 for an unknown length also becomes 0.
        return player.prepared ? Math.max(0, player.mediaPlayer.getDuration()) : 0;
    }

    public long getCurrentPosition() {
        // Before preparation this is the pending seek, or 0.
        return player.prepared ? player.mediaPlayer.getCurrentPosition() : pendingSeek;
    }

    public boolean isPlaying() {
        // All three must hold: prepared, reported as playing, and MediaPlayer actually playing;
        // buffering and paused count as not playing.
        return player.prepared && playState == STATE_PLAYING && player.mediaPlayer.isPlaying();
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /** Width and height of the video, 0 until known. */
    public int[] getVideoSize() {
        // The field itself is returned, so its contents change when the size listener fires.
        return videoSize;
    }

    /** True for a video taller than wide. */
    public boolean isOrientationVertical() {
        // An unknown size, 0 by 0, counts as not vertical.
        return videoSize[1] > videoSize[0];
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        // requestLayout makes the texture view measure again with the new type.
        textureView.requestLayout();
    }

    public float getVolume() {
        return player.getVolume();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    /** Whether the status bar stays in full screen. */
    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    /** Moves the video over the whole window, turned to landscape for a wide video. */
    public void startFullScreen() {
        // Nothing happens when no Activity is found for this view's context or full screen is
        // already on.
        Activity activity = TimeFormatter.getActivity(getContext());
        if (activity == null || isFullScreen()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        normalParams = container.getLayoutParams();
        removeView(container);
        decor.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Wide videos, and videos whose size is not known yet, turn to landscape; taller videos
        // keep the current orientation.
        if (!isOrientationVertical()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // With showStatusBar false, the status and navigation bars are hidden in sticky immersive
        // mode.
        if (!showStatusBar) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /** Puts the video back into this view. */
    public void stopFullScreen() {
        Activity activity = TimeFormatter.getActivity(getContext());
        if (activity == null || !isFullScreen()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The container goes back with its saved params, then the orientation is set to portrait
        // and the system bars shown, whatever they were before full screen.
        decor.removeView(container);
        addView(container, normalParams);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setPlayerState(PLAYER_NORMAL);
    }

    /** Replaces all listeners by this one. */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        // A null listener leaves the list empty.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        // The same listener is never added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void setPlayState(int state) {
        playState = state;
        // The controller hears each state before the listeners.
        if (controller != null) {
            controller.setPlayState(state);
        }
        // Iterates over a copy, so a listener may add or replace listeners inside its callback
        // without a ConcurrentModificationException.
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int state) {
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(state);
        }
    }

    /**
     * Gives the texture view's width and height for the space offered. With a 1080 by 607 view and
     * a 640 by 480 video, type 5 scales by max(1.6875, 1.2646) to 1080 by 810, overflowing the
     * view in height, while the default fits it at 809 by 607.
     */
    private int[] measureVideo(int width, int height) {
        int vw = videoSize[0];
        int vh = videoSize[1];
        switch (screenScaleType) {
            case 1:
                return fit(width, height, 16, 9);
            case 2:
                return fit(width, height, 4, 3);
            case 3:
                return new int[]{width, height};
            case 4:
                // Original size needs only a known width; until then the offered space is used.
                return vw > 0 ? new int[]{vw, vh} : new int[]{width, height};
            case 5:
                if (vw > 0 && vh > 0) {
                    float scale = Math.max(width / (float) vw, height / (float) vh);
                    return new int[]{(int) (vw * scale), (int) (vh * scale)};
                }
                return new int[]{width, height};
            default:
                return vw > 0 && vh > 0 ? fit(width, height, vw, vh) : new int[]{width, height};
        }
    }

    /**
     * When the space is wider than the ratio, the height is kept and the width derived, else the
     * reverse: for 1920 by 1080 at 4:3, 1920*3 = 5760 > 1080*4 = 4320, so the result is 1440 by
     * 1080.
     */
    private static int[] fit(int width, int height, int ratioW, int ratioH) {
        if (width * ratioH > height * ratioW) {
            return new int[]{height * ratioW / ratioH, height};
        }
        return new int[]{width, width * ratioH / ratioW};
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The surface is attached even before a source is loaded; start attaches it again after
        // setSource.
        surface = new Surface(texture);
        player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player lets go of the surface before it is released; returning true lets the
        // TextureView release its SurfaceTexture.
        player.setSurface(null);
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
