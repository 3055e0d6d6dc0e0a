/*
 * Sliding rest-suggestion bubble with a 20-second countdown and two choices. show() resets the
 * count, re-arms both buttons, slides the layout, loops an idle animation and starts a per-second
 * tick on the inner handler. Either button, or the countdown running out, cancels the tick,
 * disarms both buttons and runs a timed sequence on the same handler. The sequence swaps in a new
 * animation at 100 ms, slides back at 1100 ms and calls the listener at 1600 ms, with code 1 for
 * the one-minute choice and code 2 for resting now. hide() cancels all of it.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentGifAnimationView;
import com.sybelio.utils.Utils;

public class EyeProtectRestTipsView extends EyeProtectAbstractView implements View.OnClickListener {

    /**
     * Slide offset, passed through Utils.dip2px before it becomes a translation; slideOut and
     * slideIn both use it.
     */
    private final int slideDistance = 290;
    private final int hideType = 1;
    /**
     * Seconds left before the bubble takes the rest-now path by itself; show() resets it to 20.
     */
    private int countdownSeconds = 20;

    View layout;
    TextView messageText;
    TextView oneMinButton;
    TextView restNowButton;
    PrimaryStudentGifAnimationView gifAnimationView;
    OnEyeProtectClickListener listener;
    Handler handler;

    public EyeProtectRestTipsView(Context context) {
        super(context);
    }

    public EyeProtectRestTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EyeProtectRestTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout = findViewById(R.id.tips_layout);

        messageText = (TextView) findViewById(R.id.tv_tips_message);
        oneMinButton = (TextView) findViewById(R.id.tv_tips_one_min);
        restNowButton = (TextView) findViewById(R.id.tv_tips_rest_now);
        gifAnimationView = (PrimaryStudentGifAnimationView) findViewById(R.id.iv_anim);
        oneMinButton.setOnClickListener(this);
        restNowButton.setOnClickListener(this);

        handler = new RestTipsCountdownHandler();
    }

    @Override
    public void setOrientation(int orientation) {
        // do nothing
    }

    @Override
    public void setShowTime(int time) {
        // do nothing
    }

    @Override
    public void setEnterTimes(int times) {
        // Three or more entries remove the one-minute button, leaving rest-now as the only choice:
        // 2 keeps it visible and 3 hides it.
        if (times >= 3) {
            oneMinButton.setVisibility(GONE);
        } else {
            oneMinButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setEyeProtectOnclickListener(OnEyeProtectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        countdownSeconds = 20;
        // Both listeners are set again because the click handlers clear them to block double taps;
        // without this, a second show() would leave the buttons dead.
        oneMinButton.setOnClickListener(this);
        restNowButton.setOnClickListener(this);
        layout.setVisibility(View.VISIBLE);
        slideOut();
        gifAnimationView.loadFrames(R.array.primary_eye_stay_anim_images, 50);
        gifAnimationView.playAnimation(-1);
        handler.sendEmptyMessage(1);

        StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                "protecteye_restbubble_load",
                EyeProtectManager.getInstance().getProtectCountText());
    }

    @Override
    public void hide() {
        // Clearing the handler also drops any pending click sequence, so if hide() comes in the
        // middle of one, the listener is never called.
        handler.removeCallbacksAndMessages(null);
        gifAnimationView.stopAnimation();
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_tips_one_min) {
            onOneMinClicked();

            StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                    "protecteye_restbubble_pageicon_click",
                    EyeProtectManager.getInstance().getProtectCountText(), "L");

        } else if (i == R.id.tv_tips_rest_now) {
            onRestNowClicked();

            StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                    "protecteye_restbubble_pageicon_click",
                    EyeProtectManager.getInstance().getProtectCountText(), "R");
        }
    }

    private void onOneMinClicked() {
        // The three delayed steps share this handler, so clearing it first stops the countdown
        // tick, and a later hide() cancels whatever steps remain.
        handler.removeCallbacksAndMessages(null);
        // Clearing both click listeners makes the choice one-shot until show() re-arms them.
        oneMinButton.setOnClickListener(null);
        restNowButton.setOnClickListener(null);
        gifAnimationView.stopAnimation();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifAnimationView.loadFrames(R.array.primary_eye_disappoint_anim_images, 50);
                gifAnimationView.playAnimation(1);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIn();
            }
        }, 1100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEyeProtectClick(1);
                }
            }
        }, 1600);
    }

    /**
     * Same timeline as onOneMinClicked, but with the happy frames and code 2; the countdown tick
     * also lands here when time runs out.
     */
    private void onRestNowClicked() {
        handler.removeCallbacksAndMessages(null);
        oneMinButton.setOnClickListener(null);
        restNowButton.setOnClickListener(null);
        gifAnimationView.stopAnimation();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifAnimationView.loadFrames(R.array.primary_eye_happy_anim_images, 50);
                gifAnimationView.playAnimation(1);
            }
        }, 100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideIn();
            }
        }, 1100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEyeProtectClick(2);
                }
            }
        }, 1600);
    }

    private void slideOut() {
        // animate() sets an absolute translationX target, here the negated offset, reached over
        // 500 ms.
        layout.animate().translationX(-Utils.dip2px(slideDistance)).setDuration(500);
    }

    private void slideIn() {
        // Targets the positive offset over 500 ms; starting at 1100 ms, the slide ends at about
        // 1600 ms, when the listener is called.
        layout.animate().translationX(Utils.dip2px(slideDistance)).setDuration(500);
    }

    /**
     * Starting from 20, the text shows 20 down to 0 over 21 ticks. After showing 0 the count
     * reaches -1 and onRestNowClicked runs, and its handler clear also drops the tick queued at
     * the top of this method.
     */
    private class RestTipsCountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                handler.sendEmptyMessageDelayed(1, 1000);
                messageText.setText(getContext()
                        .getString(R.string.primary_eye_20_seconds_count_down, countdownSeconds));
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    onRestNowClicked();
                }
            }
        }
    }
}
