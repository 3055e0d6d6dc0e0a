/*
 * Shows a centered overlay while the user drags across the player. Brightness and volume slides
 * fill in an icon, title, percent text and progress bar. Seek slides either show forward or rewind
 * time text, or pass the work to a sibling PlayerNodeInfoView when that sibling holds node data.
 * The wrapper given to attach is used by onStartSlide, onStopSlide and onPositionChange, so attach
 * must run before any slide callback. Sibling views are found by scanning the controller's
 * children for the first PlayerNodeInfoView or PlayerControlView, so the coupling is by type, not
 * by a stored reference.
 */
package com.example.exoaudioplayer.video.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.exoaudioplayer.video.controller.BaseVideoController;
import com.example.exoaudioplayer.video.controller.ControlWrapperI;
import com.example.exoaudioplayer.video.controller.IGestureComponent;
import com.example.exoaudioplayer.video.sfor.TimeFormatter;

import diyi.book.R;

/**
 * 手势控制视图
 */
public class PlayerGestureView extends FrameLayout implements IGestureComponent {

    /**
     * Set by attach; the slide and seek callbacks read its controller and search that controller's
     * child views.
     */
    private ControlWrapperI controlWrapper;

    private ImageView iconView;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView percentView;
    private LinearLayout centerContainer;

    public PlayerGestureView(Context context) {
        this(context, null);
    }

    public PlayerGestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden; onPlayStateChanged shows it for any state outside its hide list.
        setVisibility(GONE);
        // Inflated with attachToRoot true, so the findViewById lookups below find the layout's
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.seekTitle);
        progressBar = findViewById(R.id.pro_percent);
        percentView = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
    }

    @Override
    public void attach(ControlWrapperI controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 0, 8, 1, 2, -1 and 5 hide the whole view and every other value shows it; for
        // example, state 3 makes it VISIBLE.
        switch (playState) {
            case 0:
            case 8:
            case 1:
            case 2:
            case -1:
            case 5:
                setVisibility(GONE);
                break;
            default:
                setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }


    @Override
    public void onStartSlide() {
        // Hides the other controls through the wrapper, then resets alpha to 1, because
        // onStopSlide leaves the overlay faded to 0.
        controlWrapper.hide();
        centerContainer.setVisibility(VISIBLE);
        centerContainer.setAlpha(1f);
    }

    @Override
    public void onStopSlide() {
        // Fades out over 300 ms and sets GONE only when the fade ends, which is why onStartSlide
        // must restore the alpha.
        centerContainer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                centerContainer.setVisibility(View.GONE);
            }
        }).start();
        // Also hides the first PlayerNodeInfoView child and its pop panel, undoing what
        // onPositionChange shows during a seek drag; the loop stops at the first match.
        BaseVideoController mController = (BaseVideoController) controlWrapper.mController;
        for (int i = 0; i < mController.getChildCount(); i++) {
            View next = mController.getChildAt(i);
            if (next instanceof PlayerNodeInfoView) {
                next.setVisibility(GONE);
                ((PlayerNodeInfoView) next).popView.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onPositionChange(int newPosition, int oldPosition, int duration) {
        // The bar is only for brightness and volume; seeking shows text only.
        progressBar.setVisibility(GONE);

        BaseVideoController mController = (BaseVideoController) controlWrapper.mController;
        PlayerNodeInfoView playerNodeInfoView = null;
        for (int i = 0; i < mController.getChildCount(); i++) {
            View next = mController.getChildAt(i);
            if (next instanceof PlayerNodeInfoView) {
                playerNodeInfoView = (PlayerNodeInfoView) next;
                break;
            }
        }
        // Node mode applies only when a PlayerNodeInfoView child exists and its nodeInfoList is
        // non-empty; in that case the centered overlay is hidden instead.
        if (playerNodeInfoView != null && playerNodeInfoView.nodeInfoList != null && !playerNodeInfoView.nodeInfoList.isEmpty()) {
            centerContainer.setVisibility(GONE);
            playerNodeInfoView.setVisibility(VISIBLE);
            PlayerControlView playerControlView = null;
            for (int i = 0; i < mController.getChildCount(); i++) {
                View next = mController.getChildAt(i);
                if (next instanceof PlayerControlView) {
                    playerControlView = (PlayerControlView) next;
                    break;
                }
            }
            // Fullscreen and dragging are both passed as true, so updateNodeInfo takes its
            // pop-panel path, which never reads playerControlView even if no such child was found.
            playerNodeInfoView.updateNodeInfo(newPosition, true, true, playerControlView);
        } else {
            centerContainer.setVisibility(VISIBLE);
            centerContainer.setAlpha(1f);

            // The icon is chosen by comparing positions: 5000 after 3000 shows fast-forward, and
            // an equal position counts as rewind.
            if (newPosition > oldPosition) {
                iconView.setImageResource(R.drawable.player_ic_fast_forward);
                titleView.setText("快进");
            } else {
                iconView.setImageResource(R.drawable.player_ic_fast_rewind);
                titleView.setText("快退");
            }
            // Shows the new position over the total duration, each passed through TimeFormatter.
            percentView.setText(String.format("%s/%s", TimeFormatter.format(newPosition), TimeFormatter.format(duration)));
        }
    }

    @Override
    public void onBrightnessChange(int percent) {
        progressBar.setVisibility(VISIBLE);
        titleView.setText("亮度");
        // There are three icon bands: below 35 is low, 35 to 69 is medium and 70 or more is high,
        // so 50 picks medium.
        if (percent < 35) {
            iconView.setImageResource(R.drawable.player_ic_brightness_low);
        } else if (percent >= 35 && percent < 70) {
            iconView.setImageResource(R.drawable.player_ic_brightness_medium);
        } else {
            iconView.setImageResource(R.drawable.player_ic_brightness_high);
        }
        // The same percent drives both the text and the bar progress, so the bar's max sets how
        // full it looks.
        percentView.setText(percent + "%");
        progressBar.setProgress(percent);
    }

    @Override
    public void onVolumeChange(int percent) {
        titleView.setText("音量");
        progressBar.setVisibility(VISIBLE);
        // Only zero or a negative value picks the muted icon; 1 percent already shows volume-up.
        if (percent <= 0) {
            iconView.setImageResource(R.drawable.player_ic_volume_off);
        } else {
            iconView.setImageResource(R.drawable.player_ic_volume_up);
        }
        percentView.setText(percent + "%");
        progressBar.setProgress(percent);
    }
}
