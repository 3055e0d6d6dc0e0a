/*
 * Builds a horizontal bar in code (button, seek bar, time text) and drives it from a PreVideoView
 * bound with setVideoView, which makes this view that player's play-state listener. Button taps
 * and user drags on the seek bar go straight to the player. The player reports play and pause back
 * through onPlayStateChanged, which swaps the icon, starts or stops a self-repeating progress
 * refresh on this view's message queue, and passes the state to TakeVideoScoreBridge's click
 * listener. setPlayComplete is the separate entry for the end of playback. The seek bar's max and
 * progress hold the player's duration and position, which formatTime reads as milliseconds.
 */
package com.sybelio.library.takevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sybelio.library.takevideo.bridge.TakeVideoClickListener;
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge;

import java.util.Locale;

/**
 * Control bar of the preview page: a play/pause button, a seek bar and the played/total time of
 * the bound PreVideoView. Every change of the play state is also passed to the bridge's click
 * listener (onPlay), so the page that hosts the recording can follow it.
 */
public class TakeVideoControlView extends LinearLayout implements PreVideoView.OnPlayStateChangeListener {

    /**
     * Refresh period of the progress loop, so the time text and seek bar are updated five times
     * per second while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final ImageView mPlayBtn;
    private final SeekBar mSeekBar;
    private final TextView mTimeText;
    private PreVideoView mVideoView;

    /**
     * Reposts itself only while the player still reports playing, so the loop ends by itself after
     * a pause; onPlayStateChanged, setPlayComplete and detaching also remove any pending run.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mVideoView != null && mVideoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TakeVideoControlView(Context context) {
        this(context, null);
    }

    public TakeVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPlayBtn = new ImageView(context);
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
        // 40 dp in pixels, e.g. density 2.0 gives an 80 x 80 px button.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(mPlayBtn, new LayoutParams(size, size));
        mSeekBar = new SeekBar(context);
        // Width 0 with weight 1 gives the seek bar all the width left after the button and the
        // time text.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTimeText = new TextView(context);
        mTimeText.setText(formatTime(0) + "/" + formatTime(0));
        addView(mTimeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Only asks the player to start or pause; the icon changes later, when the player calls
        // onPlayStateChanged.
        mPlayBtn.setOnClickListener(v -> {
            if (mVideoView == null) {
                return;
            }
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the setProgress calls made by updateProgress from
                // seeking the player back to where it already is.
                if (fromUser && mVideoView != null) {
                    mVideoView.seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Unregisters from the previous player so it no longer drives this bar; passing null just
     * detaches.
     */
    public void setVideoView(PreVideoView videoView) {
        if (mVideoView != null) {
            mVideoView.setOnPlayStateChangeListener(null);
        }
        mVideoView = videoView;
        if (videoView != null) {
            videoView.setOnPlayStateChangeListener(this);
        }
    }

    /**
     * Playback reached the end: the bar shows the full time and the button offers to play again.
     */
    public void setPlayComplete() {
        removeCallbacks(mProgressRunnable);
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
        if (mVideoView != null) {
            // A negative duration is clamped to 0, so the bar then shows 00:00/00:00 with an empty
            // range.
            int duration = Math.max(mVideoView.getDuration(), 0);
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(duration);
            mTimeText.setText(formatTime(duration) + "/" + formatTime(duration));
        }
        notifyPlay(false);
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        mPlayBtn.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Removing before posting keeps a repeated "playing" report from starting a second refresh
        // loop.
        removeCallbacks(mProgressRunnable);
        if (playing) {
            post(mProgressRunnable);
        } else {
            // One last refresh so the bar shows the position where playback stopped.
            updateProgress();
        }
        notifyPlay(playing);
    }

    private void notifyPlay(boolean playing) {
        // The listener is looked up on each call; when none is set the state is simply not passed
        // on.
        TakeVideoClickListener listener = TakeVideoScoreBridge.INSTANCE.getITakeVideoClickListener();
        if (listener != null) {
            listener.onPlay(playing);
        }
    }

    private void updateProgress() {
        if (mVideoView == null) {
            return;
        }
        int duration = Math.max(mVideoView.getDuration(), 0);
        int position = Math.max(mVideoView.getCurrentPosition(), 0);
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mTimeText.setText(formatTime(position) + "/" + formatTime(duration));
    }

    private static String formatTime(int ms) {
        // Integer division drops the milliseconds and minutes are not capped at 59: 125999 ms
        // gives 125 s, "02:05", and 3725000 ms gives "62:05".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending refresh so it does not run against a view that left the window.
        removeCallbacks(mProgressRunnable);
    }
}
