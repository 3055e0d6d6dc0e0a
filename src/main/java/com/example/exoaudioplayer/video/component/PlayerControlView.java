/*
 * Builds the video control bar from a layout, wires its play, full-screen and seek controls to the
 * ControlWrapperI it is attached to, and reacts to the controller's visibility, play-state,
 * progress and lock calls. The bar starts hidden, and onVisibilityChanged shows one of bar and
 * thin progress line while hiding the other. Progress arrives through setProgress, which fills
 * both bars and the time labels except while the user drags the seek bar. During a drag only
 * currTime previews the time, and the seek happens on release. Until attach runs, the handlers
 * leave playback alone.
 */
package com.example.exoaudioplayer.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.exoaudioplayer.video.base.VideoView;
import com.example.exoaudioplayer.video.controller.ControlWrapperI;
import com.example.exoaudioplayer.video.controller.IControlComponent;
import com.example.exoaudioplayer.video.sfor.TimeFormatter;
import com.example.exoaudioplayer.video.view.CSeekBar;
import com.example.exoaudioplayer.video.view.ProgressView;

import diyi.book.R;

/**
 * The control bar of a video: play button, seek bar, times and full-screen button, with a thin
 * progress line while the bar is hidden. A page may take over the play button
 * (togglePlayEnabled false: only its callback runs), keep the bar from showing by itself
 * (enableAutoShow false) or keep it hidden (controlEnabled false).
 */
public class PlayerControlView extends FrameLayout implements IControlComponent {

    /** Tells the page about a tap on the play button; the argument is whether the video was playing. */
    public interface OnTogglePlayCallBack {
        void onTogglePlay(boolean isPlaying);
    }

    /** Tells the page when the bar shows or hides. */
    public interface ControlViewVisibilityCallBack {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * Set by attach and null until then; each handler that uses it checks for null first.
     */
    public ControlWrapperI controlWrapper;
    /** The same wrapper as controlWrapper. */
    public ControlWrapperI player;
    /**
     * When false, a tap on the play button leaves playback alone and only reports to
     * togglePlayCallBack.
     */
    public boolean togglePlayEnabled = true;
    /**
     * When true, a pause or the end of playback asks the controller to show its parts.
     */
    public boolean enableAutoShow = true;
    public boolean controlEnabled = true;
    public final View controlBar;
    public final LinearLayout bottomContainer;
    public final CSeekBar seekBar;

    private final ProgressView bottomProgress;
    private final ImageView playButton;
    private final TextView currTime;
    private final TextView totalTime;
    /**
     * True while a finger drags the seek bar, so that setProgress does not move the thumb under
     * it.
     */
    private boolean dragging;
    private OnTogglePlayCallBack togglePlayCallBack;
    private ControlViewVisibilityCallBack visibilityCallBack;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added by hand, so controlBar is the layout's
        // root view and not this frame.
        controlBar = LayoutInflater.from(context).inflate(R.layout.player_layout_control_view, this, false);
        addView(controlBar);
        bottomContainer = controlBar.findViewById(R.id.bottom_container);
        bottomProgress = controlBar.findViewById(R.id.bottom_progress);
        seekBar = controlBar.findViewById(R.id.seekBar);
        playButton = controlBar.findViewById(R.id.iv_play);
        currTime = controlBar.findViewById(R.id.curr_time);
        totalTime = controlBar.findViewById(R.id.total_time);
        // These four layout items are set gone, and nothing in this class makes them visible
        // again.
        for (int id : new int[]{R.id.iv_menu, R.id.tv_choose, R.id.tv_play_hd, R.id.tv_play_speed}) {
            controlBar.findViewById(id).setVisibility(GONE);
        }
        // the thin line lives outside the bar so that it stays while the bar hides
        ((FrameLayout) controlBar).removeView(bottomProgress);
        // Re-added to this frame, 6 pixels high and pinned to the bottom edge.
        addView(bottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, 6, android.view.Gravity.BOTTOM));
        playButton.setOnClickListener(v -> {
            // Read before togglePlay so the callback gets the state the tap acted on, not the
            // state after it.
            boolean wasPlaying = controlWrapper != null && controlWrapper.isPlaying();
            if (togglePlayEnabled && controlWrapper != null) {
                controlWrapper.togglePlay();
            }
            if (togglePlayCallBack != null) {
                togglePlayCallBack.onTogglePlay(wasPlaying);
            }
        });
        controlBar.findViewById(R.id.fullscreen).setOnClickListener(v -> toggleFullScreen());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && controlWrapper != null) {
                    // Maps the thumb to milliseconds without seeking: with a 60000 ms video and a
                    // max of 1000, progress 250 shows 00:15. Math.max keeps a max of 0 from
                    // dividing by zero.
                    long position = controlWrapper.getDuration() * progress / Math.max(1, bar.getMax());
                    currTime.setText(TimeFormatter.format((int) position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (controlWrapper != null) {
                    // The bar's only seek, made once on release with the same mapping as the
                    // preview.
                    controlWrapper.seekTo(controlWrapper.getDuration() * bar.getProgress() / Math.max(1, bar.getMax()));
                }
            }
        });
        controlBar.setVisibility(GONE);
    }

    public void setOnTogglePlayCallBack(OnTogglePlayCallBack callBack) {
        togglePlayCallBack = callBack;
    }

    public void setControlViewVisibilityCallBack(ControlViewVisibilityCallBack callBack) {
        visibilityCallBack = callBack;
    }

    /** Marks the watched parts of the video on the seek bar: one slot per second, true = watched. */
    public void setProgressData(boolean[] playTags) {
        seekBar.setProgressData(playTags);
    }

    /** Enters or leaves full screen. */
    public void toggleFullScreen() {
        if (controlWrapper != null) {
            controlWrapper.toggleFullScreen();
        }
    }

    @Override
    public void attach(ControlWrapperI controlWrapper) {
        this.controlWrapper = controlWrapper;
        this.player = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // controlEnabled overrides the controller, and the callback is told the result, not the
        // request.
        boolean show = isVisible && controlEnabled;
        controlBar.setVisibility(show ? VISIBLE : GONE);
        bottomProgress.setVisibility(show ? GONE : VISIBLE);
        // Hiding takes effect at once; only the showing animation is run.
        if (anim != null && show) {
            controlBar.startAnimation(anim);
        }
        if (visibilityCallBack != null) {
            visibilityCallBack.onVisibilityChanged(show);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        playButton.setSelected(playState == VideoView.STATE_PLAYING);
        if (enableAutoShow && controlWrapper != null
                && (playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED)) {
            controlWrapper.show();
        }
        // Fills both bars to their max, whatever the last progress update set.
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            seekBar.setProgress(seekBar.getMax());
            bottomProgress.setProgress(bottomProgress.getMax());
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        // A zero or negative duration gives no usable ratio, and during a drag the thumb and
        // preview time must stay as the user set them.
        if (dragging || duration <= 0) {
            return;
        }
        // Scaled in doubles so position times max cannot overflow int: 90000 of 180000 ms with a
        // max of 1000 gives 500.
        int progress = (int) (position * 1.0 / duration * seekBar.getMax());
        seekBar.setProgress(progress);
        bottomProgress.setProgress((int) (position * 1.0 / duration * bottomProgress.getMax()));
        currTime.setText(TimeFormatter.format(position));
        totalTime.setText(TimeFormatter.format(duration));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking only hides the bar; unlocking leaves it hidden until the controller shows its
        // parts again.
        if (isLocked) {
            controlBar.setVisibility(GONE);
        }
    }
}
