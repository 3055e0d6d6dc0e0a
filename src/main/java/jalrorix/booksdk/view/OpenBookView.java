package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Full-screen overlay that plays the book opening and closing: the page content grows from the
 * cover's place to the whole view while the cover turns open about its left edge, and the reverse
 * on closing.
 */
public class OpenBookView extends View {
    private static final long DURATION = 800L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF startRect = new RectF();
    private final RectF drawRect = new RectF();
    private Bitmap cover;
    private Bitmap content;
    private float progress;
    private int viewWidth;
    private int viewHeight;
    private ValueAnimator animator;

    public OpenBookView(Context context) {
        super(context);
    }

    public void setWidth(int width) {
        viewWidth = width;
    }

    public void setHeight(int height) {
        viewHeight = height;
    }

    /** Opens from the cover at (x, y) with the given size to the whole view. */
    public void openAnimation(Bitmap cover, Bitmap content, float x, float y, int width, int height,
                              AnimatorListenerAdapter listener) {
        this.cover = cover;
        this.content = content;
        startRect.set(x, y, x + width, y + height);
        run(0f, 1f, listener);
    }

    /** Closes back to the place the book opened from, at the cover's size. */
    public void closeAnimation(Bitmap cover, Bitmap content, int width, int height,
                               AnimatorListenerAdapter listener) {
        this.cover = cover;
        this.content = content;
        startRect.set(startRect.left, startRect.top, startRect.left + width, startRect.top + height);
        run(1f, 0f, listener);
    }

    /** Closes to the cover at (x, y) with the given size. */
    public void closeAnimationNew(Bitmap cover, Bitmap content, int width, int height, float x, float y,
                                  AnimatorListenerAdapter listener) {
        this.cover = cover;
        this.content = content;
        startRect.set(x, y, x + width, y + height);
        run(1f, 0f, listener);
    }

    private void run(float from, float to, final AnimatorListenerAdapter listener) {
        if (animator != null) {
            animator.cancel();
        }
        progress = from;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = viewWidth > 0 ? viewWidth : getWidth();
        float h = viewHeight > 0 ? viewHeight : getHeight();
        drawRect.set(startRect.left + (0 - startRect.left) * progress,
                startRect.top + (0 - startRect.top) * progress,
                startRect.right + (w - startRect.right) * progress,
                startRect.bottom + (h - startRect.bottom) * progress);
        if (content != null && !content.isRecycled()) {
            canvas.drawBitmap(content, null, drawRect, paint);
        }
        if (cover != null && !cover.isRecycled() && progress < 1f) {
            // The cover turns about the left edge: its width shrinks to nothing as the book opens.
            canvas.save();
            canvas.scale(1f - progress, 1f, drawRect.left, drawRect.centerY());
            canvas.drawBitmap(cover, null, drawRect, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
