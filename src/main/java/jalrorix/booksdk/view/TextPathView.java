/*
 * Sends the characters of a string one after another along a quadratic curve. setPosition builds
 * the curve and caches its length, and setText starts a one-second animation after a delay. Each
 * frame, onDraw places every character at its own distance along the curve, and characters are
 * drawn only while the animation runs.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.jalrorix.util.Utils;

public class TextPathView extends View {
    private Path path;
    private Paint paint;
    private float pathLength;
    private float[] pos = new float[2]; //当前位置
    private boolean anim;
    private String text;
    private PathMeasure pathMeasure;
    private float gap;
    private float progress;

    public TextPathView(Context context) {
        super(context);
        init();
    }

    public TextPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(Utils.dp2px(getContext(), 12));
        paint.setColor(0xFF333333);
        paint.setStrokeWidth(Utils.dp2px(getContext(), 2));
        paint.setFakeBoldText(true);
        pathMeasure = new PathMeasure();
        gap = Utils.dp2px(getContext(), 20);
    }

    public void setPosition(int startX, int startY, int endX, int endY) {
        path.reset();
        path.moveTo(startX, startY);
        // The control point (endX, startY) makes the curve leave horizontally and arrive
        // vertically. Call this before setText: with no path the length is 0 and every character
        // is skipped.
        path.quadTo(endX, startY, endX, endY);
        pathMeasure.setPath(path, false);
        pathLength = pathMeasure.getLength();
    }

    public void setText(String text, long delay) {
        this.text = text;
        startAnim(delay);
    }

    private void startAnim(long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                anim = true;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (path == null || text == null) return;
        if (!anim) return;
        //路径动画时长
        float duration = pathLength + gap * (text.length() - 1);

        for (int i = 0; i < text.length(); i++) {
            chars[0] = text.charAt(i);
            float value = progress * duration - gap * i;
            // A character that has not started yet, or has already passed the end, is not drawn.
            if (value <= 0 || value >= pathLength) continue;
            pathMeasure.getPosTan(value, pos, null); //更新当前位置
            canvas.drawText(chars, 0, 1, pos[0], pos[1], paint);
        }
    }
    /**
     * A one-character buffer reused by drawText on every pass.
     */
    private char[] chars = new char[1];
}
