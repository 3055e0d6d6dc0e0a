/*
 * Draws a recording indicator of four rounded bars with a countdown ring around a centred square
 * that is as tall as the view. Three value animators drive it. A pair of height animators restart
 * each other, so once one is started the bars keep pulsing. A progress animator shrinks the ring's
 * arc from a full circle to nothing. onSizeChanged must run before onDraw because drawing uses the
 * rectangles it builds. Nothing is drawn while progressEnd is true, so showCountDown or
 * startCountDown must clear that flag first.
 */
package com.jalrorix.commonlib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WaveRecordingView extends View {

    private Paint paint;
    private List<WaveLine> lineList;
    /**
     * Sweep of the ring in degrees: 360 is a full circle and 0 draws no arc.
     */
    private int progress = 360;
    //圆圈宽度
    private int progressWidth;
    /**
     * When true, onDraw returns at once and the whole view stays blank, bars included.
     */
    private boolean progressEnd = true;
    //让背景圈高亮显示
    private boolean bgCircleHighLight = true;

    private int lineWidth;
    private int lineMargin;
    private RectF circleRectF;
    private RectF bgCircleRectF;
    /**
     * Current bar offset from the bar animators. It ranges over 0.3 to 1 of maxHeight, truncated
     * to int.
     */
    private int height;
    private ValueAnimator animatorIncrease;
    private ValueAnimator animatorDecrease;
    private Paint progressPaint;
    private Paint bgCirclePaint;
    private ValueAnimator progressAnimator;

    public WaveRecordingView(Context context) {
        this(context, null);
    }

    public WaveRecordingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveRecordingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor("#7ECC27"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);

        bgCirclePaint = new Paint();
        bgCirclePaint.setStyle(Paint.Style.FILL);
        bgCirclePaint.setColor(Color.parseColor("#66000000"));
        bgCirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.parseColor("#7ECC27"));
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        lineWidth = Utils.a(getContext(), 10);
        lineMargin = Utils.a(getContext(), 6);
        progressWidth = Utils.a(getContext(), 5);

        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        lineList = new ArrayList<>();
        int left = 0;
        // Lays the bars out from x = 0 at a pitch of lineWidth + lineMargin, so bar i starts at i
        // * (lineWidth + lineMargin). Only index 2 gets increase = false.
        for (int i = 0; i < 4; i++) {
            int right = left + lineWidth;
            lineList.add(new WaveLine(left, 0, right, 0, i != 2));
            left = right + lineMargin;
        }

        final int maxHeight = Utils.a(context, 15);
        animatorIncrease = ValueAnimator.ofFloat(0.3f, 1);
        animatorIncrease.setInterpolator(new LinearInterpolator());
        animatorIncrease.setDuration(300);
        animatorDecrease = ValueAnimator.ofFloat(1, 0.3f);
        animatorDecrease.setInterpolator(new LinearInterpolator());
        animatorDecrease.setDuration(300);
        // Each update scales maxHeight by the animated value; if maxHeight were 20, a value of 0.3
        // gives height 6.
        animatorDecrease.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                height = (int) (maxHeight * value);
                invalidate();
            }
        });
        animatorIncrease.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                height = (int) (maxHeight * value);
                invalidate();
            }
        });
        // The two end listeners start each other, so the 300 ms rise and 300 ms fall loop with no
        // end of their own.
        animatorIncrease.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorDecrease.start();
            }
        });
        animatorDecrease.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorIncrease.start();
            }
        });

        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A fraction of 0.25 gives progress (1 - 0.25) * 360 = 270, so the ring loses a
                // quarter.
                float value = animation.getAnimatedFraction();
                progress = (int) ((1 - value) * 360);
                invalidate();
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progressEnd = true;
                invalidate();
            }
        });
    }

    /**
     * Shows the ring at its current sweep without animating it.
     */
    public void showCountDown() {
        progressEnd = false;
        invalidate();
    }

    /**
     * @param duration long, 动画执行时间, ms
     */
    public void startCountDown(long duration) {
        progressEnd = false;
        progressAnimator.start();
        progressAnimator.setDuration(duration);
    }

    public void stopCountDown() {
        // ValueAnimator.cancel also fires onAnimationEnd, which sets progressEnd; the lines below
        // then reset the sweep to a full circle for the next run.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progress = 360;
        progressEnd = true;
        invalidate();
    }

    /**
     * 背景圆高亮
     */
    public void bgCircleHighLight(boolean bgCircleHighLight) {
        this.bgCircleHighLight = bgCircleHighLight;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square of side h, centred horizontally, inset by half the stroke width so the round
        // stroke stays inside the view.
        circleRectF = new RectF(w / 2f - h / 2f + progressWidth / 2f, progressWidth / 2f,
                w / 2f + h / 2f - progressWidth / 2f, h - progressWidth / 2f);

        // Inset by the full stroke width, so the filled circle reaches just to the ring's inner
        // edge.
        bgCircleRectF = new RectF(w / 2f - h / 2f + progressWidth, progressWidth,
                w / 2f + h / 2f - progressWidth, h - progressWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressEnd) return;

        for (WaveLine line : lineList) {
            // top and bottom are stored only for bars whose increase is false; those bars span
            // height above and below the vertical centre.
            line.top = (int) (getHeight() / 2f - height);
            line.bottom = (int) (getHeight() / 2f + height);
            if (line.increase) {
                // These bars are inset by height from the view's top and bottom edges, so they
                // shrink as height grows while the centre bar grows.
                canvas.drawRoundRect(line.left, height, line.right, getHeight() - height, 15, 15, paint);
            } else {
                canvas.drawRoundRect(line.left, line.top, line.right, line.bottom, 15, 15, paint);
            }
        }
        // Starts at 12 o'clock and sweeps counter-clockwise by the negative angle, so the
        // remaining arc shortens from its far end.
        canvas.drawArc(circleRectF, -90, -progress, false, progressPaint);
        // The dimming fill is drawn last, over anything it overlaps, and only when highlighting is
        // off.
        if (!bgCircleHighLight) {
            canvas.drawCircle(bgCircleRectF.left + bgCircleRectF.width() / 2f,
                    bgCircleRectF.top + bgCircleRectF.width() / 2f,
                    bgCircleRectF.width() / 2f,
                    bgCirclePaint);
        }
    }

    public static class WaveLine {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public boolean increase;

        public WaveLine(int left, int top, int right, int bottom, boolean increase) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.increase = increase;
        }
    }
}
