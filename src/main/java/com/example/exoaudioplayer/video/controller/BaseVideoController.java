/*
 * Keeps IControlComponent views stacked in this frame and passes each VideoView call (play state,
 * player state, progress) and each show, hide and lock to every part, in the order they were
 * added. setMediaPlayer builds the ControlWrapperI through which the parts reach the player and
 * this controller; parts get attached to it whether they were added before or after. Visibility is
 * held in showing: show fades the parts in and, while playing, posts autoHide on the main thread;
 * hide and every later show cancel the pending post, and STATE_PLAYING while shown restarts it.
 */
package com.example.exoaudioplayer.video.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.example.exoaudioplayer.video.base.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer over a video that holds the controller parts. It hands them the player's states and
 * progress, shows them on a tap and hides them again after four seconds of playing.
 */
public class BaseVideoController extends FrameLayout {

    /**
     * Milliseconds the parts stay shown during playback before autoHide hides them.
     */
    private static final long HIDE_DELAY_MS = 4000;

    protected ControlWrapperI controlWrapper;
    private final List<IControlComponent> components = new ArrayList<>();
    /**
     * Bound to the main looper, so autoHide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showing;
    private boolean locked;

    /**
     * A single Runnable kept in a field so that removeCallbacks can find and cancel the posted
     * one.
     */
    private final Runnable autoHide = this::hide;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the VideoView that this controller is set on. */
    public void setMediaPlayer(VideoView<?> videoView) {
        // A new wrapper on each call; every part already added is attached to it again.
        controlWrapper = new ControlWrapperI(videoView, this);
        for (IControlComponent component : components) {
            component.attach(controlWrapper);
        }
    }

    public ControlWrapperI getControlWrapper() {
        return controlWrapper;
    }

    /** Adds parts on top of those already there. */
    public void addControlComponent(IControlComponent... parts) {
        for (IControlComponent component : parts) {
            // Null and already added parts are skipped, so no part gets each call twice.
            if (component == null || components.contains(component)) {
                continue;
            }
            components.add(component);
            // Without a wrapper yet, the part is attached later by the loop in setMediaPlayer.
            if (controlWrapper != null) {
                component.attach(controlWrapper);
            }
            // Each part fills the controller, and later parts lie on top of earlier ones.
            addView(component.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        // A new 300 ms fade-in is built per call, and that same instance goes to every part.
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(300);
        for (IControlComponent component : components) {
            component.onVisibilityChanged(true, anim);
        }
        // A new hide is posted only while playing, so a paused video keeps its parts shown.
        handler.removeCallbacks(autoHide);
        if (controlWrapper != null && controlWrapper.isPlaying()) {
            handler.postDelayed(autoHide, HIDE_DELAY_MS);
        }
    }

    public void hide() {
        showing = false;
        // Cancelling here keeps an earlier post from firing after a manual hide.
        handler.removeCallbacks(autoHide);
        Animation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(300);
        for (IControlComponent component : components) {
            component.onVisibilityChanged(false, anim);
        }
    }

    public void toggleShowState() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        for (IControlComponent component : components) {
            component.onLockStateChanged(locked);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /** Called by the VideoView with its play state. */
    public void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
        // Only a switch to playing while shown restarts the timer; other states leave a pending
        // hide as it is.
        if (playState == VideoView.STATE_PLAYING && showing) {
            handler.removeCallbacks(autoHide);
            handler.postDelayed(autoHide, HIDE_DELAY_MS);
        }
    }

    /** Called by the VideoView with its player state. */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : components) {
            component.onPlayerStateChanged(playerState);
        }
    }

    /** Called by the VideoView while playing, times in milliseconds. */
    public void updateProgress(int duration, int position) {
        for (IControlComponent component : components) {
            component.setProgress(duration, position);
        }
    }

    /**
     * The live list, not a copy, so a subclass sees every part added later.
     */
    protected List<IControlComponent> getComponents() {
        return components;
    }
}
