/*
 * Drives one video view through the shared engine that JCMediaManager holds. prepareMediaPlayer
 * makes this view the static current player, adds a fresh TextureView and asks the manager for a
 * new engine. That engine's callbacks are posted back to the view and turned into state changes
 * and JCUserAction events. Changes of currentState go through setUiWitStateAndScreen, which starts
 * the 300 ms progress loop when playing and stops it on normal, completed or error. Positions are
 * kept per url in a static map, so a replay or a full-screen switch can go on from where the last
 * play stood.
 */
package com.sybelio.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A video player view on JCMediaManager's engine. Subclasses give the layout (getLayoutId) and
 * find its controls in init; this class plays the url, keeps the state (currentState: 0 normal,
 * 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error) and the screen
 * (currentScreen: 0 normal, 2 full screen), moves the progress bar and tells the JCUserAction of
 * each event: 108 prepared, 109 progress tick, 6 completed, 105 error (objects[0] the cause),
 * 3 paused, 4 resumed, 7 full screen, 103 closed. Only one player plays at a time.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    /**
     * The view that owns the engine. Progress ticks, surface hand-over and saveProgress act only
     * when it is this view, and releaseAllVideos resets it to null.
     */
    private static JCVideoPlayer sCurrentPlayer;
    /**
     * Keyed by url, filled by saveProgress and read in onPrepared; all player views share it.
     */
    private static final java.util.Map<String, Long> SAVED_PROGRESS = new java.util.HashMap<String, Long>();
    /**
     * Milliseconds between progress updates, about three a second.
     */
    private static final int PROGRESS_INTERVAL = 300;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup bottomContainer;
    public ViewGroup topContainer;
    public ViewGroup textureViewContainer;

    public int currentState = 0;
    public int currentScreen = 0;
    public String url = "";
    public Object[] objects;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected AudioManager mAudioManager;
    protected Handler mHandler;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;

    private JCUserAction jcUserAction;
    private Surface surface;
    private boolean progressRunning = false;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            JCMediaPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
            // The loop ends by not posting again once another view took over, the engine was
            // released or the timer was cancelled.
            if (sCurrentPlayer != JCVideoPlayer.this || player == null || !progressRunning) {
                return;
            }
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            setProgressAndText(position, duration);
            onEvent(109);
            // Re-posting itself keeps the loop going; cancelProgressTimer removes the pending
            // post.
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Runs from both constructors before a subclass's field initializers, so getLayoutId and any
     * override of init must not rely on subclass fields.
     */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler();
    }

    public void setUp(String url, int screen, Object... objects) {
        // Pointing the playing view at another url stops the old video first. The same url keeps
        // it playing, and only a view that is not playing is reset to state 0.
        if (sCurrentPlayer == this && !stringEquals(this.url, url)) {
            releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        if (sCurrentPlayer != this) {
            setUiWitStateAndScreen(0);
        }
    }

    public void setJcUserAction(JCUserAction userAction) {
        this.jcUserAction = userAction;
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        // State 2 starts progress and states 0, 6 and 7 stop it. States 1, 3 and 5 leave the timer
        // as it was, so buffering and pause keep the loop ticking.
        if (state == 2) {
            startProgressTimer();
        } else if (state == 0 || state == 6 || state == 7) {
            cancelProgressTimer();
        }
    }

    /** Starts fetching and playing url from its beginning. */
    public void prepareMediaPlayer() {
        // Only one view may own the engine, so another owning view is reset before this one claims
        // it.
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            releaseAllVideos();
        }
        sCurrentPlayer = this;
        // The surface of the new texture arrives asynchronously and reaches the engine in
        // onSurfaceTextureAvailable, so prepare below passes the surface field as it stands, which
        // may be null.
        addTextureView();
        JCMediaPlayer player = JCMediaManager.getInstance().prepare(getContext(), url, surface, new JCMediaPlayer.Listener() {
            @Override
            public void onPrepared() {
                // Engine callbacks are posted to this view so that state and UI change on the main
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Long saved = SAVED_PROGRESS.get(url);
                        JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
                        // A kept position above zero is resumed; a 0 or a missing one starts from
                        // the beginning.
                        if (saved != null && saved > 0 && engine != null) {
                            engine.seekTo(saved);
                        }
                        // Event 108 is sent after the saved-progress seek, so a seek done inside
                        // the JCUserAction, as setJcUserActionOnce does, wins.
                        onEvent(108);
                        setUiWitStateAndScreen(2);
                    }
                });
            }

            @Override
            public void onCompletion() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
                        if (engine != null) {
                            // Setting the position to the duration fills the bar to 100 and shows
                            // equal times at the end.
                            setProgressAndText(engine.getDuration(), engine.getDuration());
                        }
                        setUiWitStateAndScreen(6);
                        onEvent(6);
                    }
                });
            }

            @Override
            public void onError(final int what, final int extra) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setUiWitStateAndScreen(7);
                        // The cause text replaces objects as the event's extra argument; see
                        // onEvent(int, String).
                        onEvent(105, "error(" + what + "," + extra + ")");
                    }
                });
            }

            @Override
            public void onBuffering(final boolean buffering) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Buffering only switches between 2 and 3, so a buffering signal while
                        // paused or preparing is ignored.
                        if (buffering && currentState == 2) {
                            setUiWitStateAndScreen(3);
                        } else if (!buffering && currentState == 3) {
                            setUiWitStateAndScreen(2);
                        }
                    }
                });
            }
        });
        // Playback begins as soon as preparation finishes; state 1 shows preparing until
        // onPrepared moves it to 2.
        player.setPlayWhenReady(true);
        setUiWitStateAndScreen(1);
    }

    /** Prepares again for the full screen player, going on from the position the last one had. */
    public void prepareMediaPlayerSec() {
        // The position is read before prepareMediaPlayer, because that releases the old engine.
        JCMediaPlayer old = JCMediaManager.getInstance().simpleExoPlayer;
        final long position = old == null ? 0 : old.getCurrentPosition();
        prepareMediaPlayer();
        if (position > 0) {
            // A zero position needs no seek, so the wrapper is not installed.
            setJcUserActionOnce(position);
        }
    }

    /**
     * Wraps the current JCUserAction for one prepare. On event 108 it seeks to position and puts
     * the original back, and it passes every event on unchanged. Example: leaving at 65000 ms
     * seeks the new engine to 65000 when it reports prepared.
     */
    private void setJcUserActionOnce(final long position) {
        final JCUserAction userAction = jcUserAction;
        jcUserAction = new JCUserAction() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {
                if (type == 108) {
                    JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
                    if (engine != null) {
                        engine.seekTo(position);
                    }
                    jcUserAction = userAction;
                }
                if (userAction != null) {
                    userAction.onEvent(type, url, screen, objects);
                }
            }
        };
    }

    private void addTextureView() {
        if (textureViewContainer == null) {
            return;
        }
        // Each prepare gets a new TextureView. removeAllViews below drops the old one, whose
        // destroy callback clears surface.
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
                // Only the owning view hands its surface to the engine, so a texture appearing in
                // another view does not take over the picture.
                if (engine != null && sCurrentPlayer == JCVideoPlayer.this) {
                    engine.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureViewContainer.removeAllViews();
        textureViewContainer.addView(textureView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Start button: play, pause or go on, as the state asks. */
    @Override
    public void onClick(View v) {
        if (v != startButton) {
            return;
        }
        JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
        // State 0 or 7 prepares again, sending event 1 after an error and 0 otherwise. 2 pauses, 5
        // resumes, and 6 sends event 2 and prepares again. A click in 1 or 3 does nothing.
        if (currentState == 0 || currentState == 7) {
            onEvent(currentState == 7 ? 1 : 0);
            prepareMediaPlayer();
        } else if (currentState == 2 && engine != null) {
            engine.setPlayWhenReady(false);
            setUiWitStateAndScreen(5);
            onEvent(3);
        } else if (currentState == 5 && engine != null) {
            engine.setPlayWhenReady(true);
            setUiWitStateAndScreen(2);
            onEvent(4);
        } else if (currentState == 6) {
            onEvent(2);
            prepareMediaPlayer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
            if (engine != null && currentTimeTextView != null) {
                // progress is a percent of the duration: 40 on a 300000 ms video shows 02:00.
                currentTimeTextView.setText(stringForTime(progress * engine.getDuration() / 100));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The progress loop pauses while the user drags, so ticks do not move the thumb under the
        // finger.
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
        // The seek applies in playing, paused and buffering states. The timer restarts only when
        // playing, so a paused view keeps the dragged thumb.
        if (engine != null && (currentState == 2 || currentState == 5 || currentState == 3)) {
            engine.seekTo(seekBar.getProgress() * engine.getDuration() / 100);
        }
        if (currentState == 2) {
            startProgressTimer();
        }
    }

    protected void startProgressTimer() {
        // Cancelling first leaves a single pending post, so repeated starts never run two loops.
        cancelProgressTimer();
        progressRunning = true;
        progressHandler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    protected void cancelProgressTimer() {
        progressRunning = false;
        progressHandler.removeCallbacks(progressTask);
    }

    /** Stops the progress and sets bar and times back to zero. */
    public void endProgressAndTime() {
        cancelProgressTimer();
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(stringForTime(0));
        }
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(stringForTime(0));
        }
    }

    private void setProgressAndText(long position, long duration) {
        if (progressBar != null && duration > 0) {
            // The bar takes a percent of the duration: 90000 of 360000 ms gives 25. A zero
            // duration leaves the bar unchanged and avoids the division.
            progressBar.setProgress((int) (position * 100 / duration));
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(stringForTime(position));
        }
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(stringForTime(duration));
        }
    }

    private static String stringForTime(long timeMs) {
        // Negative times show as zero; 3725000 ms gives 1:02:05 and 65000 gives 01:05.
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Keeps the position the url has reached; its next play goes on from there. */
    public void saveProgress(String url) {
        JCMediaPlayer engine = JCMediaManager.getInstance().simpleExoPlayer;
        // Only the owning view saves, since the engine's position belongs to its url.
        if (sCurrentPlayer == this && engine != null && url != null) {
            SAVED_PROGRESS.put(url, engine.getCurrentPosition());
        }
    }

    /** Drops the kept position of the url, or of every url when it is empty. */
    public void clearSavedProgress(Context context, String url) {
        if (url == null || url.length() == 0) {
            SAVED_PROGRESS.clear();
        } else {
            SAVED_PROGRESS.remove(url);
        }
    }

    /** Takes the video surface out of the player's view. */
    public void removeTextureView() {
        if (textureViewContainer != null) {
            textureViewContainer.removeAllViews();
        }
    }

    public void onEvent(int type) {
        onEvent(type, url);
    }

    private void onEvent(int type, String text) {
        if (jcUserAction != null) {
            Object[] args = objects;
            // Error events carry the cause text in place of the objects given to setUp.
            if (type == 105) {
                args = new Object[] { text };
            }
            jcUserAction.onEvent(type, url, currentScreen, args);
        }
    }

    /** An event the user caused (103: closed). */
    public void onEventAction(int type) {
        onEvent(type);
    }

    public void onEventAction(int type, String extra) {
        if (jcUserAction != null) {
            jcUserAction.onEvent(type, url, currentScreen, extra);
        }
    }

    /** Turns the player to the landscape full screen of its activity. */
    public void startWindowFullscreen() {
        // Only the window flags and orientation of the hosting activity change; the view stays in
        // its parent.
        Activity activity = scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        currentScreen = 2;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /** Leaves full screen; false when the player was not in full screen. */
    public boolean backPress() {
        // Returns false so the caller handles the back press itself when not in full screen.
        if (currentScreen != 2) {
            return false;
        }
        Activity activity = scanForActivity(getContext());
        currentScreen = 0;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return true;
    }

    public static void hideSupportActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
    }

    /** Stops and frees the video that plays, whichever player shows it. */
    public static void releaseAllVideos() {
        // The engine goes first, then the owner is cleared to null before its reset, so its
        // progress task also stops at the owner check.
        JCMediaManager.getInstance().releaseMediaPlayer();
        if (sCurrentPlayer != null) {
            JCVideoPlayer player = sCurrentPlayer;
            sCurrentPlayer = null;
            player.cancelProgressTimer();
            player.setUiWitStateAndScreen(0);
        }
    }

    private static Activity scanForActivity(Context context) {
        // Walks base contexts, for example through a ContextThemeWrapper, until it finds an
        // Activity; it returns null when the chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean stringEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
