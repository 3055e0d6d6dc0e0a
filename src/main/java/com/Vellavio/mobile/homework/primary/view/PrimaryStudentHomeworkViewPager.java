/*
 * ViewPager that always measures itself to a fixed square whose side comes from a dimension
 * resource, whatever its parent allows. A flag can turn off all touch handling so the pages cannot
 * be swiped.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.Vellavio.mobile.homework.primary.R;

/**
 * 自定义ViewPager
 */
public class PrimaryStudentHomeworkViewPager extends ViewPager {

    private static final int PAGER_SIZE = 188;
    private Context context;
    private boolean scrollEnabled = true;

    public PrimaryStudentHomeworkViewPager(Context context) {
        this(context, null);
    }

    public PrimaryStudentHomeworkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are EXACTLY with the same dimension, so the parent's width and height specs
        // are ignored and the pager comes out square.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.primary_study_card_view_pager_width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(context.getResources().getDimensionPixelSize(R.dimen.primary_study_card_view_pager_width), View.MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When disabled, touches are neither handled nor intercepted, so swipes go to children or
        // the parent; setCurrentItem still changes pages.
        return scrollEnabled ? super.onTouchEvent(ev) : false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;

    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
