/*
 * A pre-playback overlay that inflates a layout with a thumbnail, a start button, a loading
 * spinner, a mobile-network warning and an exit button, and shows or hides them as the attached
 * controller reports play states. attach stores the controller that the start and warning buttons
 * and the state-8 branch call into, so it must be set before those run. A process-wide flag in the
 * NetWorkManager singleton decides whether states 1 and 8 show anything. Once the warning's button
 * sets that flag, later events in those states hide the overlay. The other interface callbacks do
 * nothing.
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

/**
 * 准备播放界面，一开始的播放界面
 */
public class PlayerPrepareView extends FrameLayout implements IControlComponent {

    /**
     * Set only by attach; read by both start clicks and by onPlayStateChanged.
     */
    private ControlWrapperI controlWrapper;

    private RelativeLayout netWarningLayout;
    private ImageView thumbView;
    private ProgressBar loadingView;
    private ImageView startPlayView;
    private TextView messageView;
    private View exitView;

    public PlayerPrepareView(Context context) {
        super(context);
        init();
    }

    public PlayerPrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerPrepareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this FrameLayout,
        // which is why the findViewById calls below find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_prepare_view, this, true);
        thumbView = findViewById(R.id.thumb);
        startPlayView = findViewById(R.id.start_play);
        loadingView = findViewById(R.id.loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        messageView = findViewById(R.id.message2);
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before starting, so the next state-1 or state-8 event hides the
                // overlay instead of warning again.
                NetWorkManager.instance().setPlayOnMobileNetwork(true);
                //开始播放
                controlWrapper.start();

            }
        });
        exitView = findViewById(R.id.tv_exit_play);
        // When the context does not resolve to an Activity, the click does nothing; otherwise the
        // button hides itself and back handling is passed to the Activity.
        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Only the listed values change anything; any other state, for example 0 or 2, leaves
        // every view as it was.
        switch (playState) {
            case -1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                setVisibility(GONE);
                break;
            }
            case 1: {
                // Unless mobile playback is already approved, state 1 raises the overlay above its
                // siblings and shows only the spinner.
                if (!NetWorkManager.instance().playOnMobileNetwork()) {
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
            }
            case 8: {
                if (!NetWorkManager.instance().playOnMobileNetwork()) {
                    setVisibility(VISIBLE);
                    startPlayView.setVisibility(GONE);
                    //结束加载状态
                    loadingView.setVisibility(GONE);

                    // The exit button shows only in full screen, or when no controller is
                    // attached.
                    if (controlWrapper != null && !controlWrapper.isFullScreen()) {
                        exitView.setVisibility(View.GONE);
                    } else {
                        exitView.setVisibility(View.VISIBLE);
                    }
                    //移动网络提示
                    netWarningLayout.setVisibility(VISIBLE);
                    //置于顶层
                    netWarningLayout.bringToFront();
                    // The message is written only for a nonzero size; otherwise the text view
                    // keeps whatever it held. The duration is cast to int before formatting.
                    if (controlWrapper.getSize() != 0) {
                        messageView.setText(String.format("视频流量 约%s | 视频时长 %s",
                                TimeFormatter.formatSize(controlWrapper.getSize()),
                                TimeFormatter.formatDuration((int)controlWrapper.getDuration())));
                    }
                } else {
                    setVisibility(GONE);
                }
                break;
            }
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
}
