/*
 * Draws four rounded bars that pulse in height, and a ring that empties over a given duration. Two
 * linear 300 ms animators scale a shared height between 0.3 and 1 times 15 dp, and each starts the
 * other when it ends. A third animator shrinks the ring's sweep from 360 degrees to 0. Nothing is
 * drawn while progressEnd is true: showCountDown and startCountDown clear it, and the ring
 * animator's end or stopCountDown sets it again.
 */
package diyi.book.views;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrorix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DyWaveRecordingView extends View {

    /**
     * Sweep of the ring in degrees, counted down from 360 by the ring animator.
     */
    private int progress = 360;
    private Paint paint;
    private Paint progressPaint;
    private List<WaveLine> lineList;
    private int lineWidth;
    private int lineMargin;
    /**
     * Bar offset in pixels, written by both pulse animators and read in onDraw.
     */
    private int height;
    private RectF circleRectF;
    private int progressWidth;
    private ValueAnimator animatorIncrease;
    private ValueAnimator animatorDecrease;
    private ValueAnimator progressAnimator;
    /**
     * While true, onDraw returns before drawing anything, so the view shows blank.
     */
    private boolean progressEnd = true;

    public DyWaveRecordingView(@NonNull Context context) {
        this(context, null);
    }

    public DyWaveRecordingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyWaveRecordingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor("#7ECC27"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);//空心
        progressPaint.setColor(Color.parseColor("#7ECC27"));
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        lineWidth = Utils.dp2px(getContext(), 10);
        lineMargin = Utils.dp2px(getContext(), 6);
        progressWidth = Utils.dp2px(getContext(), 5);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        lineList = new ArrayList<>();
        int x = 0;
        // Bars start at the left edge, 10 dp wide and 6 dp apart, covering 0..10, 16..26, 32..42
        // and 48..58 dp. Every bar but the third is flagged increase, and onDraw draws those in
        // the opposite sense.
        for (int i = 0; i < 4; i++) {
            int left = x;
            int right = left + lineWidth;
            x = right + lineMargin;
            lineList.add(new WaveLine(left, 0, right, 0, i != 2));
        }

        int maxHeight = Utils.dp2px(context, 15);
        animatorIncrease = ValueAnimator.ofFloat(0.3f, 1f);
        animatorIncrease.setInterpolator(new LinearInterpolator());
        animatorIncrease.setDuration(300);
        animatorDecrease = ValueAnimator.ofFloat(1f, 0.3f);
        animatorDecrease.setInterpolator(new LinearInterpolator());
        animatorDecrease.setDuration(300);
        animatorDecrease.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // At the ends of the range, height is 0.3 x 15 dp = 4.5 dp and the full 15 dp,
                // truncated to whole pixels.
                height = (int) (maxHeight * (float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animatorIncrease.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                height = (int) (maxHeight * (float) animation.getAnimatedValue());
                invalidate();
            }
        });

        // Each animator's end starts the other, so once either is started the pulse repeats
        // without end.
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


        //-----------------------进度条动画--------------------------------

        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction runs from 0 to 1, so progress falls from 360; a quarter of the way
                // through it is 270.
                float fraction = 1 - animation.getAnimatedFraction();
                progress = (int) (360f * fraction);
                invalidate();
            }
        });

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the view once the ring has emptied.
                progressEnd = true;
                invalidate();
            }
        });
    }

    public void showCountDown() {
        progressEnd = false;
        invalidate();
    }

    public void startCountDown(long duration) {
        // Clears progressEnd so drawing resumes, then runs the ring from full to empty.
        progressEnd = false;
        progressAnimator.start();
        progressAnimator.setDuration(duration);
    }

    public void stopCountDown() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // Resets to a full, hidden ring and requests a redraw.
        progress = 360;
        progressEnd = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A square with side h, centred horizontally and inset by half the stroke so the ring
        // stays inside the view. w 200, h 100 and a 10 px stroke give 55,5 to 145,95.
        circleRectF = new RectF(w / 2f - h / 2f + progressWidth / 2f, progressWidth / 2f, w / 2f + h / 2f - progressWidth / 2f, h - progressWidth / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here skips both the bars and the ring. Otherwise the ring is drawn last from
        // the top (-90 degrees) with a negative sweep, so it runs counterclockwise and shortens as
        // progress falls.
        if (progressEnd) return;
        //绘制音频动画
        for (WaveLine waveLine : lineList) {
            // top and bottom are rewritten every frame, but only the third bar uses them. That bar
            // spans the centre plus or minus height and grows as height grows. The increase bars
            // span height to getHeight() minus height and shrink instead. In a 60 px view with
            // height 10, the increase bars cover 10..50 and the third bar 20..40.
            waveLine.top = (int) (getHeight() / 2f - this.height);
            waveLine.bottom = (int) (getHeight() / 2f + this.height);
            //波形
            if (waveLine.increase)
                canvas.drawRoundRect(waveLine.left, this.height, waveLine.right, getHeight() - this.height, 15, 15, paint);
            else
                canvas.drawRoundRect(waveLine.left, waveLine.top, waveLine.right, waveLine.bottom, 15, 15, paint);

        }

        //绘制进度条
        canvas.drawArc(circleRectF, -90, -progress, false, progressPaint);
    }

    /**
     * Bar geometry in pixels: left and right are fixed at construction, and onDraw overwrites top
     * and bottom.
     */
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
