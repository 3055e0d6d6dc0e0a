/*
 * Inflates a fixed interaction layout into a control component that ignores every controller
 * callback and only keeps the wrapper passed to attach. Unlike the gesture and node views, it
 * starts VISIBLE, and none of its methods changes that afterwards.
 */
package com.example.exoaudioplayer.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.example.exoaudioplayer.video.controller.ControlWrapperI;
import com.example.exoaudioplayer.video.controller.IControlComponent;

import diyi.book.R;

/**
 * 视频互动视图
 */
public class PlayerInteractView extends FrameLayout implements IControlComponent {

    private ControlWrapperI controlWrapper;

    public PlayerInteractView(Context context) {
        this(context, null);
    }

    public PlayerInteractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerInteractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Visible from construction; the empty callbacks never hide it.
        setVisibility(VISIBLE);
        // Inflated with attachToRoot true, so the layout becomes this view's child.
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_video_interact_view, this, true);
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
