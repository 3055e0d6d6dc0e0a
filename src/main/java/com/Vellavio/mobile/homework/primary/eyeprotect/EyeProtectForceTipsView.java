/*
 * Forced-rest prompt that counts down and then starts the rest by itself. show() resets the count
 * to 5, reveals the layout, starts a once-per-second tick on the inner handler and logs a load
 * event. Each tick relabels the button with the seconds left. When the count runs out, or the user
 * taps the button, onRestNow clears the handler and reports code 2 to the listener. setShowTime
 * fills the message text, and hide() cancels pending ticks and hides the layout.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;

public class EyeProtectForceTipsView extends EyeProtectAbstractView implements View.OnClickListener {

    /**
     * Seconds shown on the button; show() resets it to 5, so each run starts fresh whatever an
     * earlier run left behind.
     */
    private int countdownSeconds = 5;
    private final int tipsVersion = 1;

    View layout;
    TextView messageText;
    Button restNowButton;
    OnEyeProtectClickListener listener;
    Handler handler;

    public EyeProtectForceTipsView(Context context) {
        super(context);
    }

    public EyeProtectForceTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EyeProtectForceTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout = findViewById(R.id.force_rest_layout);
        messageText = (TextView) findViewById(R.id.tv_force_message);
        restNowButton = (Button) findViewById(R.id.btn_force_rest_now);

        restNowButton.setOnClickListener(this);

        // Created only after the views are bound, because its ticks write to restNowButton.
        handler = new ForceTipsCountdownHandler();
    }

    @Override
    public void setOrientation(int orientation) {
        // do nothing
    }

    @Override
    public void setShowTime(int time) {
        messageText.setText(getContext()
                .getString(R.string.primary_eye_force_tips_message, time));
    }

    @Override
    public void setEyeProtectOnclickListener(OnEyeProtectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnterTimes(int times) {
        // do nothing
    }

    @Override
    public void show() {
        countdownSeconds = 5;
        layout.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(1);
        StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                "protecteye_restlayer_load",
                EyeProtectManager.getInstance().getProtectCountText());
    }

    @Override
    public void hide() {
        // Removing every message stops the countdown; without it a hidden prompt would keep
        // ticking and could still report code 2.
        handler.removeCallbacksAndMessages(null);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_force_rest_now) {
            onRestNow();

            StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                    "protecteye_restlayer_restnow_click",
                    EyeProtectManager.getInstance().getProtectCountText());
        }
    }

    private void onRestNow() {
        // Clearing the handler first stops further ticks, so code 2 is reported once per run
        // whether the user tapped or the count ran out.
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onEyeProtectClick(2);
        }
    }

    /**
     * Message 1 is one tick. Starting from 5, the label shows 5, 4, 3, 2, 1, 0 on six ticks about
     * a second apart. After showing 0 the count drops to -1 and onRestNow runs, roughly five
     * seconds after show().
     */
    private class ForceTipsCountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The next tick is queued before the label changes, which keeps the one-second
                // cadence; onRestNow then removes that queued tick when the count ends.
                handler.sendEmptyMessageDelayed(1, 1000);
                // update count down text
                restNowButton.setText(getContext().getString(
                        R.string.primary_eye_force_tips_rest_now, countdownSeconds));
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    // start rest
                    onRestNow();
                }
            }
        }
    }
}
