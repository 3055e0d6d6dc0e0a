/*
 * Shows a countdown after a fixed leading text. A java.util.Timer ticks on a background thread,
 * and each tick is posted to the Handler's thread. There the remaining time shrinks by one
 * interval and the text is rebuilt as normalText plus the formatted remainder. Set the time,
 * interval and normalText before calling startCountdown; cancelCountdown, also run on detach,
 * stops the timer and restores normalText.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrorix.tools.StringUtils;
import com.jalrorix.tools.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends AppCompatTextView {

    private static final int THOUSAND = 1000;

    /**
     * Created without a Looper argument, so ticks are posted to, and the text is changed on, the
     * thread that constructed the view.
     */
    private Handler mHandler = new Handler();
    private Timer mCountdownTimer;
    /**
     * Remaining time in milliseconds, reduced by each tick; a restarted countdown resumes from
     * what is left unless setCountdownTime is called again.
     */
    private long countdownTime;
    private AttributeSet mAttributeSet;
    private SpannableStringBuilder showText;
    private CharSequence countdownText = "";
    /**
     * Seconds between ticks; must be positive, because Timer.schedule rejects a period of zero or
     * less.
     */
    private int intervalTime = 1;

    private SpannableStringBuilder normalText; // 倒计时后文本

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mAttributeSet = attrs;
        initView(context, mAttributeSet);
    }

    /**
     * Empties the reused buffer and shows normalText, which is still null during construction.
     */
    private void initView(Context context, AttributeSet attrs) {
        showText = new SpannableStringBuilder("");
        setText(normalText);
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setNormalText(SpannableStringBuilder normalText) {
        this.normalText = normalText;
    }

    public void setCountdownText(CharSequence countdownText) {
        this.countdownText = countdownText;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    /**
     *
     * @param countDownJson 格式：#倒计时#
     */
    public void startCountdown(final String countDownJson) {
        // Cancels a previous timer before the reference is replaced, so only the new timer keeps
        // scheduling ticks.
        cancelCountdown();
        mCountdownTimer = new Timer();
        // A delay of 0 runs the first tick at once, then one every intervalTime seconds.
        mCountdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reaching zero ends the countdown; the step is clamped so it never
                        // passes below zero.
                        if (countdownTime <= 0) {
                            setText(normalText);
                            cancelCountdown();
                            return;
                        }

                        // Example: 2500 ms left with a 1 s interval gives 1500, then 500, then 0
                        // (clamped and shown once), and the next tick shows normalText and stops.
                        countdownTime = Math.max(0, countdownTime - intervalTime * THOUSAND);
                        if (showText == null) {
                            showText = new SpannableStringBuilder("");
                        } else {
                            showText.clear();
                        }
                        // 有倒计时格式串则使用
                        if (!TextUtils.isEmpty(countDownJson)) {
                            // The styled result arrives through the callback, and the return skips
                            // the plain path below.
                            String countdownText = countDownJson.replace("#倒计时#",
                                    TimeUtil.formatCountdown(countdownTime, "还剩"));
                            StringUtils.buildSpannable(CountdownTextView.this, countdownText, 7, true, new StringUtils.TextCallback() {
                                @Override
                                public void onResult(SpannableStringBuilder resultText) {
                                    showText.append(normalText);
                                    if (resultText != null) {
                                        showText.append(" ");
                                        showText.append(resultText);
                                    }
                                    setText(showText);
                                }
                            });
                            return;
                        }
                        // Without a format string the text is normalText, a space and the
                        // formatted remainder.
                        showText.append(normalText);
                        showText.append(" ");
                        showText.append(TimeUtil.formatCountdown(countdownTime, "还剩"));
                        setText(showText);
                    }
                });
            }
        }, 0, intervalTime * THOUSAND);
    }

    public void cancelCountdown() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            initView(getContext(), mAttributeSet);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks so no more updates are posted for a detached view.
        cancelCountdown();
        super.onDetachedFromWindow();
    }
}
