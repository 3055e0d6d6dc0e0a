/*
 * Turns JCVideoPlayer into a minimal player with its own layout and a progress bar that cannot be
 * dragged. A tap toggles the bottom bar, which hides itself five seconds after the last touch. The
 * player can also play a segment between startTime and endTime seconds. Playback goes through the
 * shared JCMediaManager ExoPlayer, which is null-checked before each use. setJcUserAction wraps
 * the caller's listener: each event first updates two segment flags and reports error events to
 * statistics. It may then pause at the end time before forwarding the event, possibly with a
 * changed type.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserAction;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.logger.YrLogger;

import java.util.Timer;
import java.util.TimerTask;

public class CleanPlayerView extends JCVideoPlayer {

    private HideBarTask hideTask;
    private Timer hideTimer;

    /**
     * Segment bounds are in whole seconds. An endTime of 0 disables the stop check, and a
     * startTime of 0 or less skips the initial seek.
     */
    private int startTime = 0;
    private int endTime = 0;

    /**
     * isSegmentSeekPending must be true for the end-time check to pause playback, and
     * isSegmentActive must be true for resumeAfterSeek to restart it.
     */
    private boolean isSegmentSeekPending = false;
    private boolean isSegmentActive = false;

    public CleanPlayerView(Context context) {
        super(context);
    }

    public CleanPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_clean_video;
    }

    @Override
    public void init(Context context) {
        // This override does not call super.init, so it assigns every inherited view field plus
        // the screen size, audio manager and handler itself.
        View.inflate(context, getLayoutId(), this);

        startButton = (ImageView) findViewById(R.id.student_player_start);
        fullscreenButton = (ImageView) findViewById(R.id.student_player_fullscreen);
        progressBar = (SeekBar) findViewById(R.id.student_player_progress);
        currentTimeTextView = (TextView) findViewById(R.id.student_player_current);
        totalTimeTextView = (TextView) findViewById(R.id.student_player_total);
        bottomContainer = (ViewGroup) findViewById(R.id.student_player_layout_bottom);
        textureViewContainer = (ViewGroup) findViewById(R.id.student_player_surface_container);
        topContainer = (ViewGroup) findViewById(R.id.student_player_layout_top);

        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler();

        // The seek bar only displays progress, because users cannot drag it.
        progressBar.setEnabled(false);
        // The top container gets this listener too, but onTouch acts only on the surface container
        // id.
        topContainer.setOnTouchListener(this);
        textureViewContainer.setOnTouchListener(this);
        startButton.setOnClickListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.student_player_surface_container) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Every touch-down on the video restarts the five-second hide countdown. During a
                // position or volume drag only the bar toggle is skipped.
                scheduleHide(5000);

                if (!mChangePosition && !mChangeVolume) {
                    onEvent(102);
                    toggleBottomBar();
                }
            }
        }

        // Returning false leaves the event unconsumed, so other touch handling still sees it.
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only states 2 and 5 act. In state 2 a tap clears play-when-ready and moves the UI to
        // state 5 with the play icon. In state 5 it sets play-when-ready and returns the UI to
        // state 2 with the pause icon.
        if (i == R.id.student_player_start && currentState != 0 && currentState != 7) {
            if (currentState == 2) {
                onEvent(3);
                Log.d("JCVideoPlayer", "pauseVideo [" + this.hashCode() + "] ");
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                }
                setUiWitStateAndScreen(5);
                startButton.setImageResource(R.drawable.primary_video_player_play);
            } else if (currentState == 5) {
                onEvent(4);
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                }
                setUiWitStateAndScreen(2);
                startButton.setImageResource(R.drawable.primary_video_player_pause);
            }
        }
    }

    public void scheduleHide(int delay) {
        // The previous Timer is cancelled first, so repeated touches restart the countdown instead
        // of stacking timers.
        cancelHide();
        hideTimer = new Timer();
        hideTask = new HideBarTask();
        hideTimer.schedule(hideTask, delay);
    }

    public void cancelHide() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }

        if (hideTask != null) {
            hideTask.cancel();
        }
    }


    public class HideBarTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer thread, so the visibility change is posted to the UI thread,
            // which needs the context to be an Activity. In states 0, 6 and 7 the bar is left as
            // it is.
            if (currentState != 0 && currentState != 7 && currentState != 6 && getContext() != null && (getContext() instanceof Activity)) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomContainer.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }

    }

    /**
     * In states 1, 2, 3, 5 and 6 a tap hides a visible bar. Showing it also shows the start button
     * with pause in state 2 or play in state 5, and hides the button in the other three states.
     */
    public void toggleBottomBar() {
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                bottomContainer.setVisibility(INVISIBLE);
            } else {
                bottomContainer.setVisibility(VISIBLE);
                startButton.setVisibility(View.INVISIBLE);
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                bottomContainer.setVisibility(INVISIBLE);
            } else {
                bottomContainer.setVisibility(VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.primary_video_player_pause);
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                bottomContainer.setVisibility(INVISIBLE);
            } else {
                bottomContainer.setVisibility(VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                startButton.setImageResource(R.drawable.primary_video_player_play);
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                bottomContainer.setVisibility(INVISIBLE);
            } else {
                bottomContainer.setVisibility(VISIBLE);
                startButton.setVisibility(View.INVISIBLE);
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                bottomContainer.setVisibility(INVISIBLE);
            } else {
                bottomContainer.setVisibility(VISIBLE);
                startButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void startPlaying() {
        hideSupportActionBar(getContext());
        prepareMediaPlayer();
    }

    public void stopPlayback() {
        if (JCMediaManager.getInstance().simpleExoPlayer != null) {
            JCMediaManager.getInstance().simpleExoPlayer.stop();
        }
        endProgressAndTime();
        onEventAction(103);
        // super.setJcUserAction(null) bypasses the wrapping override and leaves no listener
        // installed. Calling setJcUserAction(null) instead would still install the wrapper.
        super.setJcUserAction(null);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void resumePlayer() {
        if (JCMediaManager.getInstance().simpleExoPlayer != null) {
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
            // Re-arms the end-time stop, but only when a player exists.
            isSegmentSeekPending = true;
        }
    }

    public void resumeAfterSeek() {
        if (isSegmentActive && JCMediaManager.getInstance().simpleExoPlayer != null) {
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    public void pausePlayer() {
        if (JCMediaManager.getInstance().simpleExoPlayer != null) {
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void setJcUserAction(final JCUserAction userAction) {
        super.setJcUserAction(new JCUserAction() {
            @Override
            public void onEvent(int type, String title, int screen, Object... objects) {
                YrLogger.e("Stemon", "Play State--->" + type);
                int currentTime = 0;
                try {
                    if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                        // Milliseconds are truncated to whole seconds: a position of 45900 ms
                        // gives currentTime 45.
                        currentTime = (int) (JCMediaManager.getInstance().simpleExoPlayer.getCurrentPosition() / 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Types 105 and 1 are reported with the first extra argument as the failure text.
                // A non-String argument throws ClassCastException, which is caught and leaves the
                // text empty.
                if (type == 105 || type == 1) {
                    String textFailCause = "";
                    try {
                        if (objects != null) {
                            if (objects.length > 0) {
                                textFailCause = (String) objects[0];
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StudentStatisticsManager.onEventInfo("global", "chinese_video_play_error", String.valueOf(type), title, textFailCause);
                }

                if (type == 108) {
                    // For startTime 30 the player seeks to 30000 ms. The flags are armed even when
                    // no seek happens.
                    if (startTime > 0) {
                        if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                            JCMediaManager.getInstance().simpleExoPlayer.seekTo(startTime * 1000);
                        }
                    }
                    isSegmentSeekPending = true;
                    isSegmentActive = true;
                } else if (type == 109) {
                    // stop once the configured end time is reached
                    if (endTime != 0 && endTime <= currentTime) {
                        // With endTime 45 and currentTime 45 the player pauses, both flags clear
                        // and the event is forwarded as type 6 instead of 109. Later 109 events do
                        // nothing until the flags are armed again.
                        if (isSegmentSeekPending) {
                            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                            }
                            isSegmentSeekPending = false;
                            isSegmentActive = false;
                            type = 6;
                        }
                    }
                } else if (type == 105 ||
                        type == 6 ||
                        type == 3) {
                    // Types 105, 6 and 3 disarm the segment, so resumeAfterSeek no longer restarts
                    // playback.
                    isSegmentSeekPending = false;
                    isSegmentActive = false;
                } else if (type == 4) {
                    // Type 4 re-arms both flags, restoring the end-time stop after a resume.
                    isSegmentSeekPending = true;
                    isSegmentActive = true;
                }
                // The caller's listener receives the possibly rewritten type. A null userAction
                // still installs the wrapper, so the flags and statistics keep working.
                if (userAction != null) {
                    userAction.onEvent(type, title, screen, objects);
                }
            }
        });
    }
}
