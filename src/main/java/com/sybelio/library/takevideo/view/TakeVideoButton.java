/*
 * Draws everything in onDraw from the view size and three fields: setTotalTime sets the limit,
 * start stores the clock time and switches to recording, and stop switches back. Progress is
 * derived from elapsed real time at each frame rather than pushed in, and while recording the view
 * asks for the next animation frame until the limit is reached.
 */
package com.sybelio.library.takevideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Record button of the video screen: a white ring around a red dot. While recording, the ring
 * fills clockwise with the time passed out of the total recording time.
 */
public class TakeVideoButton extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    /* 总录制时间，毫秒 */
    private long mTotalTimeMs;
    private long mStartTime;
    private boolean mRecording;

    public TakeVideoButton(Context context) {
        this(context, null);
    }

    public TakeVideoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp in pixels, e.g. 12 px at density 3.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.WHITE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.RED);
        mDotPaint.setColor(Color.RED);
        setClickable(true);
    }

    /**
     * @param totalTime 总录制时间，秒
     */
    public void setTotalTime(long totalTime) {
        // Seconds become milliseconds; a limit of 0 or less draws no progress arc.
        mTotalTimeMs = totalTime * 1000;
        invalidate();
    }

    public void start() {
        // elapsedRealtime keeps counting through sleep and wall-clock changes, so the progress
        // follows real time.
        mStartTime = SystemClock.elapsedRealtime();
        mRecording = true;
        invalidate();
    }

    public void stop() {
        mRecording = false;
        invalidate();
    }

    public boolean isRecording() {
        return mRecording;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The ring fits the smaller side and is centred, inset by half the stroke so the stroke
        // stays inside the view: a 200x160 view with a 12 px stroke gives an oval from 26,6 to
        // 174,154.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        mArcRect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(mArcRect, mRingPaint);
        // The dot radius leaves two strokes of space inside the ring: 80 - 24 = 56 in that
        // example.
        float radius = size / 2f - stroke * 2;
        if (mRecording) {
            // 录制中：中心变为方块，外圈按已录时间画进度
            float half = radius / 2f;
            canvas.drawRect(getWidth() / 2f - half, getHeight() / 2f - half,
                    getWidth() / 2f + half, getHeight() / 2f + half, mDotPaint);
            if (mTotalTimeMs > 0) {
                long passed = SystemClock.elapsedRealtime() - mStartTime;
                // Elapsed time is capped at the limit so the arc stops at a full circle, and -90
                // degrees starts it at the top: 15 s of a 60 s limit sweeps 90 degrees.
                float sweep = 360f * Math.min(passed, mTotalTimeMs) / mTotalTimeMs;
                canvas.drawArc(mArcRect, -90, sweep, false, mProgressPaint);
                // Redraw requests stop once the limit has passed, so a finished ring stops asking
                // for frames.
                if (passed < mTotalTimeMs) {
                    postInvalidateOnAnimation();
                }
            }
        } else {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mDotPaint);
        }
    }
}
