/*
 * Draws one centred line of text and rolls it on each change. Over 100ms the new text rises 20dp
 * into place while fading in, and the old text rises 20dp away while fading out. setText sets the
 * starting offsets and alphas, the update listener moves them each frame, and onDraw paints both
 * strings from those shared fields. The last character is drawn on its own, at its own size.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.Utils;

public class RollingTextView extends View {
    private Paint paint;
    private CharSequence text;
    private CharSequence oldText;
    private float textSize1;
    private float textSize2;
    private int alpha = 0xFF;
    private int oldAlpha;
    private float transY;
    private float oldTransY;
    private ValueAnimator animator;
    private final boolean debug = false;

    public RollingTextView(Context context) {
        super(context);
        init(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Tablets get 16dp text and other devices 12dp; the paint is white and bold, with a grey
     * shadow offset one pixel down and right.
     */
    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setShadowLayer(3, 1, 1, 0xFF808080);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        if (Utils.isTablet(context)) textSize1 = textSize2 = dp2px(context, 16);
        else textSize1 = textSize2 = dp2px(context, 12);
    }

    /**
     * Replaces the paint and sizes set at construction with orange 12dp text that has no shadow or
     * bold.
     */
    public void init1(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFBE682A);
        paint.setTextAlign(Paint.Align.CENTER);
        textSize1 = textSize2 = dp2px(context, 12);
    }

    public void setText(CharSequence text) {
        // With no previous text there is nothing to roll out, so the text is simply shown; every
        // later change animates.
        if (this.text != null) {
            oldText = this.text;
            this.text = text;
            transY = dp2px(getContext(), 20);
            oldTransY = 0;
            alpha = 0;
            oldAlpha = 0xFF;
            startAnim();
        } else {
            this.text = text;
            invalidate();
        }
    }

    private void startAnim() {
        // The animator is built once and reused; a change while it runs cancels it and starts it
        // again from 0.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // At percent p the new text sits 20dp*(1-p) below its rest line and the old
                    // text 20dp*p above it. At density 2 and p=0.25 these are 30px and -10px, with
                    // alphas 63 and 191.
                    float percent = (float) animation.getAnimatedValue();
                    transY = dp2px(getContext(), 20) * (1 - percent);
                    oldTransY = -dp2px(getContext(), 20) * percent;
                    alpha = (int) (0xFF * percent);
                    oldAlpha = (int) (0xFF * (1 - percent));
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    oldText = null;
                }
            });
        }  else if (animator.isStarted()) {
            animator.cancel();
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text != null) {
            drawText(canvas, text, transY, alpha);
        }
        if (oldText != null) {
            drawText(canvas, oldText, oldTransY, oldAlpha);
        }
    }

    private void drawText(Canvas canvas, CharSequence text, float transY, int alpha) {
        // Empty text returns early, because the split below needs at least one character.
        if (text.length() == 0) return;
        paint.setTextSize(textSize1);
        float dx1 = paint.measureText(text, 0, text.length()-1);
        paint.setTextSize(textSize2);
        float dx2 = paint.measureText(text, text.length()-1, text.length());
        // The paint is centre-aligned, so each x is a part's centre and the two parts are centred
        // as one block. With width 200, dx1 60 and dx2 20, startX is 60, the head is centred at 90
        // and the last character at 130, so they meet at 120.
        float startX = (getWidth() - dx1 - dx2) / 2;
        // Alpha is restored afterwards so that one string's fade does not carry over to the other;
        // the baseline sits at 75% of the view height plus the roll offset.
        int color = paint.getAlpha();
        paint.setAlpha(alpha);
        paint.setTextSize(textSize1);
        canvas.drawText(text, 0, text.length()-1, startX + dx1/2, getHeight() * 0.75f + transY, paint);
        paint.setTextSize(textSize2);
        canvas.drawText(text, text.length()-1, text.length(), getWidth() - startX - dx2/2, getHeight() * 0.75f + transY, paint);
        paint.setAlpha(color);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: density 1.5 and 15dp give 22.5 + 0.5, truncated to 23.
        return  (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
