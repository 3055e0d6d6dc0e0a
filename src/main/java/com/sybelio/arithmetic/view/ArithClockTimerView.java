/*
 * Countdown clock that pairs an ArithCountDownTimer with a circular progress bar and a time label.
 * setTotalTime must come after inflation, because it sets the bar's max, and it must also come
 * before start, because it creates the timer. Each tick fills the bar by the elapsed milliseconds
 * and shows the remaining time. When the timer finishes, the view marks itself finished and posts
 * event 7002 on the event bus.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.timer.ArithCountDownTimer;
import com.sybelio.arithmetic.util.ScreenAdapter;
import com.sybelio.event.EventBus;

public class ArithClockTimerView extends RelativeLayout implements
		ArithCountDownTimer.TimerListener {

	private Context context;

	/**
	 * -1 means no total has been set, so onFinishInflate leaves the bar's attribute max in place.
	 */
	private long totalMillis = -1;

	private long remainingMillis = 0;

	private ArithCircleProgressBar progressBar;

	private TextView timeText;

	private boolean finished;

	private ArithCountDownTimer timer;

	public ArithClockTimerView(Context context) {
		super(context);

		setContext(context);
	}

	public ArithClockTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		progressBar = (ArithCircleProgressBar) findViewById(R.id.arith_circle_progress_bar);
		timeText = (TextView) findViewById(R.id.arith_time_text);
		
		if (totalMillis > 0) {
			progressBar.setMax((int) totalMillis);
		}
	}

	public void setTotalTime(long time) {
		totalMillis = time;
		progressBar.setMax((int) totalMillis);

		// The 10 ms interval drives onTick, which updates the bar and the label on each call.
		timer = new ArithCountDownTimer(totalMillis, 10L);
		timer.setTimerListener(this);
	}

	public void start() {
		timer.start();
	}

	public int getRemainingTime() {
		if (remainingMillis < 0) {
			return (int) totalMillis;
		}
		// Returns total minus the last reported remaining time, which is the time used. With total
		// 60000 and 45000 left, it returns 15000; before any tick it returns the full total.
		return (int) (totalMillis - remainingMillis);
	}

	/**
	 * Milliseconds used so far, reckoned as getRemainingTime reckons them.
	 */
	public int getElapsedTime() {
		return getRemainingTime();
	}

	/**
	 * True once the countdown has run out.
	 */
	public boolean isTimeUp() {
		return finished;
	}

	/**
	 * Stops the countdown for good; the view no longer ticks.
	 */
	public void release() {
		if (timer != null) {
			timer.setTimerListener(null);
			timer.cancel();
			timer = null;
		}
	}

	public void pause() {
		if (timer != null) {
			// Unlike release, this keeps the timer object and its listener, so start can still be
			// called.
			timer.cancel();
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onTick(long remainTime) {
		this.remainingMillis = remainTime;
		// Ticks that arrive before inflation only record the remaining time.
		if (progressBar != null) {
			progressBar.setProgress((int) (totalMillis - remainTime));
			progressBar.postInvalidate();
			timeText.setText(ScreenAdapter.formatTime(remainTime));
			// 剩余不足10秒时文字变红
			if (remainTime / 1000 > 10) {
				timeText.setTextColor(Color.BLACK);
			} else {
				timeText.setTextColor(Color.RED);
			}
		}
	}

	@Override
	public void onFinish() {
		finished = true;
		EventBus.post(new EventBus.Event(7002));
	}
	
	public boolean isFinished() {
		return finished;
	}
}
