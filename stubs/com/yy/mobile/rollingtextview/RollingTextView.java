/*
 * Stand-in for the RollingTextView library's view (library not served): a small working text view
 * whose characters roll, column by column (right-aligned), from the old text to the new one. Each
 * column passes through the characters its strategy gives, over the animation duration.
 */
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.NormalAnimationStrategy;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RollingTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Character> charOrder = new LinkedHashSet<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private CharOrderStrategy strategy = new NormalAnimationStrategy();
    private CharSequence text = "";
    private final List<List<Character>> columns = new ArrayList<>();
    private final List<Direction> directions = new ArrayList<>();
    private float progress = 1f;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int color = 0xFF000000;
        if (attrs != null) {
            // Only android:textSize and android:textColor are read from XML here, whereas the
            // library's view also reads attributes such as android:text, android:gravity and
            // android:textStyle.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
            size = a.getDimension(0, size);
            color = a.getColor(1, color);
            a.recycle();
        }
        paint.setTextSize(size);
        paint.setColor(color);
        // Digits are preloaded as the character order in this stub, whereas the library starts
        // with no order until addCharOrder is called.
        for (char c = '0'; c <= '9'; c++) {
            charOrder.add(c);
        }
        animator.setDuration(750);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        this.strategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        for (int i = 0; i < order.length(); i++) {
            charOrder.add(order.charAt(i));
        }
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void setText(CharSequence value) {
        setText(value, true);
    }

    public void setText(CharSequence value, boolean animate) {
        CharSequence old = text;
        text = value == null ? "" : value;
        columns.clear();
        directions.clear();
        int n = Math.max(old.length(), text.length());
        for (int i = 0; i < n; i++) {
            int oi = old.length() - n + i;
            int ni = text.length() - n + i;
            char from = oi >= 0 ? old.charAt(oi) : ' ';
            char to = ni >= 0 ? text.charAt(ni) : ' ';
            Pair<List<Character>, Direction> order = strategy.findCharOrder(from, to, i, charOrder);
            columns.add(order.getFirst());
            directions.add(order.getSecond());
        }
        requestLayout();
        animator.cancel();
        if (animate) {
            progress = 0f;
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(paint.measureText(text.toString())) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float baseline = (getHeight() - lineHeight) / 2f - fm.ascent;
        // Columns are always laid out from the right padding edge, and no gravity setting changes
        // that.
        float x = getWidth() - getPaddingRight();
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        for (int i = columns.size() - 1; i >= 0; i--) {
            List<Character> chars = columns.get(i);
            char last = chars.isEmpty() ? ' ' : chars.get(chars.size() - 1);
            float width = paint.measureText(String.valueOf(last));
            x -= width;
            if (chars.size() < 2 || progress >= 1f) {
                canvas.drawText(String.valueOf(last), x, baseline, paint);
                continue;
            }
            float pos = progress * (chars.size() - 1);
            int index = (int) pos;
            float fraction = pos - index;
            float sign = directions.get(i) == Direction.SCROLL_DOWN ? 1f : -1f;
            float shift = sign * fraction * lineHeight;
            canvas.drawText(String.valueOf(chars.get(index)), x, baseline + shift, paint);
            if (index + 1 < chars.size()) {
                canvas.drawText(String.valueOf(chars.get(index + 1)), x, baseline + shift - sign * lineHeight, paint);
            }
        }
        canvas.restore();
    }
}
