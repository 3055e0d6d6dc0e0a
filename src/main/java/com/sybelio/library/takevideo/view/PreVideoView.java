package com.sybelio.library.takevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view of the preview page: a VideoView that also tells a listener when playback is started
 * or paused, so that the control bar below it can follow the state.
 */
public class PreVideoView extends VideoView {

    public interface OnPlayStateChangeListener {
        void onPlayStateChanged(boolean playing);
    }

    private OnPlayStateChangeListener mPlayStateChangeListener;

    public PreVideoView(Context context) {
        super(context);
    }

    public PreVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        mPlayStateChangeListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (mPlayStateChangeListener != null) {
            mPlayStateChangeListener.onPlayStateChanged(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mPlayStateChangeListener != null) {
            mPlayStateChangeListener.onPlayStateChanged(false);
        }
    }
}
