/*
 * Draws a page indicator that follows a ViewPager by listening to its page changes. setViewPager
 * moves the listener from any earlier pager to the new one and copies the pager's current item.
 * onPageScrolled and onPageSelected then update position and offset and ask for a redraw. onDraw
 * places the dark part over the track at position plus offset part widths. The page count is read
 * from the adapter on every draw, so a change in the adapter shows on the next redraw.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A line under a pager that shows which page is in view: a light track split into one part per
 * page, with the current part drawn dark. It follows the pager while it is dragged.
 */
public class ViewPagerIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Held so the listener can be removed again when another pager is set.
     */
    private ViewPager viewPager;
    private int position;
    /**
     * How far the pager has moved from position toward the next page while it is dragged, from 0
     * up to below 1; it is 0 once a page is selected.
     */
    private float offset;

    public ViewPagerIndicatorView(Context context) {
        this(context, null);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            position = pager.getCurrentItem();
            // A pager that has just been attached counts as settled on its current page.
            offset = 0;
        }
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn without a pager, an adapter or pages, or before the view has a size;
        // this also keeps width / count from dividing by zero.
        if (count <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Half the height makes both ends of the track and of the dark part fully round.
        float radius = height / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float part = width / count;
        // Example: a width of 300 with 3 pages gives parts of 100, so position 1 with offset 0.5
        // starts the dark part 150 past the left padding.
        float start = left + part * (position + offset);
        rect.set(start, top, start + part, top + height);
        canvas.drawRoundRect(rect, radius, radius, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
