/*
 * Countdown bar that fills from right to left while a marker bitmap slides along it, then hides
 * itself. startTimer(long) builds a linear ValueAnimator whose updates store the fraction and
 * redraw. When it ends, the listener's onProgressEnd runs, the fraction is reset and the view
 * becomes invisible. pauseTimer, resetTimer and stopTimer all act on that one animator field.
 * resetAnimator strips the listeners before cancelling, so a cancelled run does not report an end.
 */
package com.jalrorix.commonlib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.Utils;

import diyi.book.R;

/**
 * function: 倒计时进度条
 */

public class HorizontalProgressView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;
    private long duration;
    private final int progressDrawableId;
    private Bitmap mBitmap;
    private ProgressChangedListener changedListener;

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressView);
        progressDrawableId = typedArray.getResourceId(R.styleable.HorizontalProgressView_progress_drawable, 0);
        typedArray.recycle();
        // Decoded once, here, so progressDrawableId has to be read from the attributes first.
        mBitmap = getBitmap(context);
        paint.setColor(0xFF0090FF);
        paint.setStrokeWidth(Utils.dp2px(context, 8));
    }

    private Bitmap getBitmap(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and allocates no pixels. The second pass scales by
        // inTargetDensity / inDensity, which makes the bitmap 24 dp wide. For example, a 48 px
        // image on a density-3 screen gets a target of 72, so it is scaled by 1.5 to 72 px.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), progressDrawableId, options);
        options.inTargetDensity = Utils.dp2px(context, 24);
        options.inDensity = options.outWidth;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(context.getResources(), progressDrawableId, options);
        return bitmap;
    }

    public int getRealHeight() {
        return getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int drawableWidth = mBitmap.getWidth();
        int drawableHeight = mBitmap.getHeight();

        // Center of the marker; the bitmap's right edge sits at width × (1 − fraction). With width
        // 1000, fraction 0.25 and a 72 px bitmap, progressX is 750 − 36 = 714 and the bitmap spans
        // 678 to 750.
        float progressX = width * (1 - fraction) - drawableWidth / 2f;
        paint.setColor(0xFFD9EEFF);
        // The full-width track is drawn first, then the filled part from the right edge to the
        // marker center is drawn over it.
        canvas.drawLine(width, height, 0, height, paint);
        paint.setColor(0xFF0090FF);
        canvas.drawLine(width, height, progressX, height, paint);
        canvas.drawBitmap(mBitmap, progressX - drawableWidth / 2f, height - drawableHeight, paint);
    }

    public void startTimer(long duration) {
        this.duration = duration;
        setVisibility(VISIBLE);
        // A new animator is built on every call, so the duration passed here becomes the one
        // resetTimer(true) reuses.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (changedListener != null) {
                    changedListener.onProgressEnd();
                }
                fraction = 0;
                setVisibility(INVISIBLE);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void resetTimer(boolean restart) {
        if (restart) {
            // A running animator is cancelled with its listeners removed, so no end event is sent.
            // startTimer must come after it to show the view again.
            resetAnimator();
            startTimer(duration);
        } else {
            // Pauses and zeroes the fraction but keeps the view visible and the animator
            // referenced.
            pauseTimer();
            fraction = 0;
        }
        invalidate();
    }

    public void pauseTimer() {
        // Only a running animator is paused; a null or finished one is left alone.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void startTimer() {
        // Restarts the animator kept from the last startTimer(long). It does nothing if
        // resetAnimator has already dropped a running one.
        if (animator != null) {
            animator.start();
        }
    }

    public void stopTimer() {
        // The end callback is removed during the reset, so the listener is notified here directly.
        resetAnimator();
        setVisibility(INVISIBLE);
        if (changedListener != null) {
            changedListener.onProgressEnd();
        }
    }

    private void resetAnimator() {
        if (animator != null) {
            // Only a running animator is cancelled and set to null; a finished one stays
            // referenced. The fraction is zeroed in both cases.
            if (animator.isRunning()) {
                animator.removeAllListeners();
                animator.cancel();
                animator = null;
            }
        }
        fraction = 0;
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        this.changedListener = listener;
    }

    public interface ProgressChangedListener {
        void onProgressEnd();
    }

}
