/*
 * A pre-playback overlay that inflates player_layout_prepare_wk_view and shows or hides its start
 * button, spinner, mobile-network warning and exit button in response to callbacks from the
 * attached controller. attach stores the controller that the start and warning buttons and the
 * state-8 branch call into, so it must be set before any of those run. A process-wide
 * NetWorkManager flag, set when the user accepts the warning, makes states 1 and 8 hide the
 * overlay. Player-state changes re-check the exit button against full-screen mode, and the other
 * callbacks are empty.
 */
package com.example.exoaudioplayer.video.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.exoaudioplayer.video.base.NetWorkManager;
import com.example.exoaudioplayer.video.controller.ControlWrapperI;
import com.example.exoaudioplayer.video.controller.IControlComponent;
import com.example.exoaudioplayer.video.sfor.TimeFormatter;

import diyi.book.R;

public class PlayerPrepareWkView extends FrameLayout implements IControlComponent {

    /**
     * Assigned in attach and used by the click handlers, onPlayStateChanged and
     * onPlayerStateChanged.
     */
    private ControlWrapperI controlWrapper;

    private ImageView thumbView;
    private ProgressBar loadingView;
    private ImageView startPlayView;

    private RelativeLayout netWarningLayout;
    private TextView messageView;
    private View exitView;

    public PlayerPrepareWkView(Context context) {
        super(context);
        init();
    }

    public PlayerPrepareWkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerPrepareWkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is attached to this FrameLayout, so the lookups that follow search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_prepare_wk_view, this, true);
        thumbView = findViewById(R.id.thumb);
        startPlayView = findViewById(R.id.start_play);
        loadingView = findViewById(R.id.loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        messageView = findViewById(R.id.message2);
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting mobile playback stays in effect for later events, so states 1 and 8
                // then hide this overlay rather than show the warning again.
                NetWorkManager.instance().setPlayOnMobileNetwork(true);
                //开始播放
                controlWrapper.start();

            }
        });
        exitView = findViewById(R.id.tv_exit_play);
        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the context does not resolve to an Activity, the click is ignored and the
                // button stays visible.
                Activity activity = TimeFormatter.getActivity(getContext());
                if (activity != null) {
                    exitView.setVisibility(View.GONE);
                    activity.onBackPressed();
                }
            }
        });
        startPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controlWrapper.start();
            }
        });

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
        // States -1 and 3 to 7 always hide the overlay. States 1 and 8 depend on the
        // mobile-network flag, and unlisted values change nothing.
        switch (playState) {
            case -1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                setVisibility(GONE);
                break;
            case 1:
                if (!NetWorkManager.instance().playOnMobileNetwork()) {
                    // State 1 without approval moves the overlay to the front with the spinner
                    // alone visible, because the start button and warning are hidden.
                    bringToFront();
                    setVisibility(VISIBLE);
                    startPlayView.setVisibility(GONE);
                    netWarningLayout.setVisibility(GONE);
                    //加载状态
                    loadingView.setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
                break;
            case 8:
                if (!NetWorkManager.instance().playOnMobileNetwork()) {
                    setVisibility(VISIBLE);
                    startPlayView.setVisibility(GONE);
                    //结束加载状态
                    loadingView.setVisibility(GONE);
                    // The exit button stays hidden in windowed mode and is shown in full screen or
                    // with no controller.
                    if (controlWrapper != null && !controlWrapper.isFullScreen()) {
                        exitView.setVisibility(View.GONE);
                    } else {
                        exitView.setVisibility(View.VISIBLE);
                    }

                    //移动网络提示
                    netWarningLayout.setVisibility(VISIBLE);
                    //置于顶层
                    netWarningLayout.bringToFront();
                    // A size of 0 skips the text update, so the message keeps its earlier content.
                    // The duration here comes from getDuration1 and is cast to int.
                    if (controlWrapper.getSize() != 0) {
                        messageView.setText(String.format("视频流量 约%s | 视频时长 %s",
                                TimeFormatter.formatSize(controlWrapper.getSize()),
                                TimeFormatter.formatDuration((int)controlWrapper.getDuration1())));
                    }
                } else {
                    setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The exit button is recomputed for every player state, so it follows full-screen changes
        // even while the warning is shown. With no controller it is made visible.
        if (controlWrapper != null && !controlWrapper.isFullScreen()) {
            exitView.setVisibility(View.GONE);
        } else {
            exitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
