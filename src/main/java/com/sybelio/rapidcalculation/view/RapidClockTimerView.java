package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventCenter;

import java.util.Locale;

/**
 * The clock of a question: counts the time limit down as mm:ss (red in the last 10 seconds) and,
 * when it runs out, posts event 7002 so the answer page submits what it has.
 */
public class RapidClockTimerView extends RelativeLayout {

    private final TextView timeText;
    private long duration;
    private long remaining;
    private CountDownTimer timer;

    public RapidClockTimerView(Context context) {
        this(context, null);
    }

    public RapidClockTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeText = new TextView(context);
        timeText.setGravity(Gravity.CENTER);
        timeText.setTextSize(18);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(timeText, params);
    }

    /**
     * The time limit in milliseconds; the clock starts from it at the next start.
     */
    public void setDuration(long millis) {
        cancelTimer();
        duration = Math.max(0, millis);
        remaining = duration;
        showTime(remaining);
    }

    public void start() {
        cancelTimer();
        timer = new CountDownTimer(remaining, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                remaining = 0;
                showTime(0);
                EventCenter.post(new EventCenter.Event(7002));
            }
        };
        timer.start();
    }

    public void stop() {
        cancelTimer();
    }

    public void release() {
        cancelTimer();
    }

    /**
     * Milliseconds used of the time limit.
     */
    public int getElapsedTime() {
        return (int) (duration - remaining);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        long seconds = (millis + 999) / 1000;
        timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        timeText.setTextColor(seconds > 10 ? Color.BLACK : Color.RED);
    }
}
