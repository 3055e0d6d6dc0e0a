/*
 * A ViewPager that works with a CBPageAdapter to show its pages as a loop, and maps raw pager
 * indices to real page positions before callers see them. setAdapterLoop configures the adapter,
 * attaches it and jumps to the start position. The constructors register an inner page-change
 * listener that forwards mapped events to one stored user listener. A touch whose down and up
 * differ by less than TAP_SLOP is reported to a BannerClickListener. The canScroll flag turns off
 * both scrolling and this tap detection.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.view;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.adapter.CBPageAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.listener.BannerClickListener;

public class CBLoopViewPager extends ViewPager {

    /**
     * Largest horizontal movement between down and up, in MotionEvent.getX pixels, that still
     * counts as a tap.
     */
    private static final float TAP_SLOP = 5.0f;

    private CBPageAdapter adapter;
    private boolean canScroll = true;
    private boolean canLoop = true;
    /**
     * downX and upX hold the x of the last ACTION_DOWN and ACTION_UP; both go back to 0 after each
     * up.
     */
    private float downX = 0;
    private float upX = 0;
    private BannerClickListener itemClickListener;

    public CBLoopViewPager(Context context) {
        super(context);
        // Registers the inner listener with the base class. Later calls to setOnPageChangeListener
        // only replace the user listener it forwards to.
        initPageChangeListener();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageChangeListener();
    }

    /**
     * set Adapter and maker the viewpages scroll infinitely
     *
     * @param adapter
     */
    public void setAdapterLoop(PagerAdapter adapter, boolean canLoop) {
        // The cast throws ClassCastException for any adapter that is not a CBPageAdapter.
        this.adapter = (CBPageAdapter) adapter;
        // The adapter gets its loop mode and this pager before super.setAdapter hands it to the
        // pager.
        this.adapter.setCanLoop(canLoop);
        this.adapter.setViewPager(this);
        super.setAdapter(adapter);
        // Jumps without animation. With looping and 4 real pages the pager starts at item 4,
        // otherwise at item 0.
        setCurrentItem(getStartPosition(), false);
    }

    /**
     * when can loop,the start position is adapter.getRealCount(),or is 0;
     */
    public int getStartPosition() {
        // Needs setAdapterLoop to have run, since adapter is null until then.
        return canLoop ? adapter.getRealCount() : 0;
    }

    public int getLastPosition() {
        // Index of the last real page, for example 3 for 4 real pages; it is -1 when the adapter
        // reports none.
        return adapter.getRealCount() - 1;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off the event is reported as unhandled and no tap detection runs.
        if (canScroll) {
            if (itemClickListener != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        // 抬起和按下时的距离不足以构成一次滑动动作，则视为TAP动作触发点击事件
                        if (Math.abs(downX - upX) < TAP_SLOP) {
                            // For example, down at x=100 and up at x=103 gives 3 < 5, so it is a
                            // tap. The event still reaches super.onTouchEvent afterwards.
                            itemClickListener.onBannerClick(getRealPosition());
                        }
                        downX = 0;
                        upX = 0;
                        break;
                    default:
                        break;
                }
            }
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while scrolling is off keeps the pager from taking gestures away from
        // its children.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the CBPageAdapter field, which is null before setAdapterLoop.
        return getRealAdapter();
    }

    public CBPageAdapter getRealAdapter() {
        return adapter;
    }

    public int getRealPosition() {
        if (adapter != null) {
            // super.getCurrentItem is the raw pager index, and the adapter maps it to the real
            // page. The result is 0 when there is no adapter.
            return adapter.getRealPosition(super.getCurrentItem());
        } else {
            return 0;
        }
    }

    /**
     * Listener set by the caller; while it is null, the inner listener drops page events.
     */
    ViewPager.OnPageChangeListener userPageChangeListener;

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Does not call super, so the base class keeps innerPageChangeListener and this listener
        // gets only what that listener forwards.
        userPageChangeListener = listener;
    }

    private ViewPager.OnPageChangeListener innerPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Last real position passed on. It starts at -1 so the first selection is forwarded; a
        // selection that maps to the same real page as the previous one is not.
        private float lastSelectedPosition = -1;

        @Override
        public void onPageSelected(int position) {
            position = adapter.getRealPosition(position);
            if (lastSelectedPosition != position) {
                lastSelectedPosition = position;
                if (userPageChangeListener != null) {
                    userPageChangeListener.onPageSelected(position);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (userPageChangeListener != null) {
                // The raw position is compared with the last real index. At that index the offset
                // is not passed on: above 0.5 the listener gets page 0 at offset 0, otherwise the
                // same position at offset 0.
                if (position != adapter.getRealCount() - 1) {
                    userPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        userPageChangeListener.onPageScrolled(0, 0, 0);
                    } else {
                        userPageChangeListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (userPageChangeListener != null) {
                userPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    private void initPageChangeListener() {
        super.setOnPageChangeListener(innerPageChangeListener);
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            // Moves to the current real position without animation before the adapter leaves loop
            // mode; with no adapter this goes to item 0.
            setCurrentItem(getRealPosition(), false);
        }
        if (adapter != null) {
            adapter.setCanLoop(canLoop);
            // Makes the pager query the adapter again after its loop mode changes.
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(BannerClickListener itemClickListener) {
        // Takes effect only while canScroll is true, because taps are detected in onTouchEvent.
        this.itemClickListener = itemClickListener;
    }
}
