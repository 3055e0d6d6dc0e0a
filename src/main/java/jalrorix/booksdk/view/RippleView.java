/*
 * Draws a ripple at a touch point: six filled circles in one colour grow from the point and fade
 * out, each starting 100 ms after the previous one. startRippleAnim records the centre, cancels
 * any running set and plays each circle's animator together. Every animator update writes the
 * circle's alpha and radius, then invalidates, and onDraw paints all circles at the stored centre.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {


    private static final Interpolator interpolator = new LinearInterpolator();

    private static final int RIPPER_COLOR = 0xff00B9FF;


    private Paint ripperPaint;

    /**
     * Largest circle radius, 50 dp, reached at the end of each animation.
     */
    private int circleWidth;


    private float clickX, clickY;

    private AnimatorSet mRippleAnim;
    private List<Circle> mRipples = new ArrayList<>();

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        circleWidth = Utils.dp2px(getContext(), 50);

        ripperPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripperPaint.setColor(RIPPER_COLOR);
        ripperPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawInCircle(canvas);
    }

    private void drawInCircle(Canvas canvas) {
        for (int i = 0; i < mRipples.size(); i++) {
            RippleView.Circle circle = mRipples.get(i);
            ripperPaint.setAlpha(circle.alpha);

            canvas.drawCircle(clickX, clickY, circle.width, ripperPaint);
        }
    }


    public void startRippleAnim(float clickX, float clickY) {
        this.clickX = clickX;
        this.clickY = clickY;

        // Cancelling first stops the old set before a new one reuses the same circle animators.
        if (mRippleAnim != null) {
            mRippleAnim.cancel();
        }
        mRippleAnim = new AnimatorSet();

        // Circles are built on the first call only, so the delays of 0 to 500 ms stay fixed by
        // index.
        if (mRipples.isEmpty()) {
            for (int i = 0; i < 6; i++) {
                RippleView.Circle circle = new RippleView.Circle(circleWidth);
                mRipples.add(circle);
            }
        }

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < mRipples.size(); i++) {
            RippleView.Circle circle = mRipples.get(i);

            ValueAnimator valueAnimator = circle.startAnim(i * 100);
            animators.add(valueAnimator);

            // Animators are reused, so old listeners are cleared to avoid repeated updates on each
            // tap.
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int alpha = (int) animation.getAnimatedValue();
                    circle.update(alpha);

                    invalidate();
                }
            });

        }
        mRippleAnim.playTogether(animators);
        mRippleAnim.start();

    }

    static class Circle {

        int width;
        int maxWidth;
        int alpha;

        ValueAnimator animator;

        Circle(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        ValueAnimator startAnim(long delay) {
            // Resetting to zero keeps a circle invisible until its start delay passes.
            alpha = 0;
            width = 0;

            if (animator == null) {
                animator = ValueAnimator.ofInt(0, 255);
                animator.setInterpolator(interpolator);
                animator.setDuration(900);
                animator.setStartDelay(delay);
            }

            return animator;
        }

        /**
         * Maps the animated value v from 0 to 255 to an alpha of 255 - v and a radius of
         * maxWidth·v/255. At v = 128, alpha is 127 and the radius is about half of maxWidth.
         */
        void update(int alpha) {
            this.alpha = 255 - alpha;
            width = (int) (maxWidth * alpha / 255f);
        }
    }

}
