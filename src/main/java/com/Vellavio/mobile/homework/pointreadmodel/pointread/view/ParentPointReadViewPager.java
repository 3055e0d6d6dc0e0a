/*
 * A ViewPager that records the direction of each finger swipe and can pass horizontal drags to a
 * listener instead of paging. onInterceptTouchEvent stores the down x, and onTouchEvent compares
 * the up x against it to set mNextStep. With a listener set, onTouchEvent skips ViewPager's own
 * handling, sums the move distance, fires the listener once per press past a small leftward
 * threshold, and scrolls back to zero on release. With canScroll false, both methods return false.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 家长点读模式
 */
public class ParentPointReadViewPager extends ViewPager {
    /**
     * Direction of the last finished swipe, one of the constants below; it is set on every
     * ACTION_UP, even when canScroll is false.
     */
    private int mNextStep;

    /**
     * X of the last ACTION_DOWN, stored by onInterceptTouchEvent and read on ACTION_UP.
     */
    private float oldX = 0;

    private boolean canScroll = true;
    /**
     * 此变量用作记录滑动方向用
     */
    public static final int DO_NOT_GO = 0;
    /**
     * A leftward swipe, where the up x is smaller than the down x, means go to the next page.
     */
    public static final int GO_NEXT = 1;
    public static final int GO_BEFORE = 2;

    private OnInterceptPageScrollListener mOnInterceptPageScrollListener;
    /**
     * Keeps the listener to at most one call between releases.
     */
    private boolean mIsInvokeOnInterceptPageScrollMethod = false;
    /**
     * Last move x; 0 means no move since the last release, so the first move only records a
     * position.
     */
    private int mPrevX = 0;
    private int mInvokeInterceptPageScrollX = 0;
    /**
     * Negative pixel distance that the summed move must fall below.
     */
    private int mInvokeInterceptPageScrollThresholdX = 0;

    public interface OnInterceptPageScrollListener {
        public void onInterceptPageScroll();
    }

    public ParentPointReadViewPager(Context context) {
        this(context, null);
    }

    public ParentPointReadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Example: a density of 2 gives (int)(-4f) = -4 px, so the drag must go more than 4 px
        // left.
        mInvokeInterceptPageScrollThresholdX = (int)(-2f * dm.density);  // 阈值为 -2dp
    }

    /**
     * 处理触摸事件，记录滑动方向
     *
     * @param ev
     * @return 无监听器时返回父类结果，否则返回false
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /**
         * 使用maskedAction，而不是getAction
         */
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            /**
             * 手指离开后变为ACTION_UP
             */
            case MotionEvent.ACTION_UP:
                float newX = ev.getX();
                float foot = newX - oldX;
                // Example: down x 100 and up x 70 give foot -30, so GO_NEXT; a foot of exactly
                // zero gives DO_NOT_GO.
                if (foot < 0) {
                    mNextStep = GO_NEXT;
                } else if (foot > 0) {
                    mNextStep = GO_BEFORE;
                } else {
                    mNextStep = DO_NOT_GO;
                }
                break;
        }

        if (canScroll) {
            if (mOnInterceptPageScrollListener != null) {
                // This check runs before the current move is added below, so it fires on the event
                // after the crossing, which may be the ACTION_UP. Example with threshold -4: moves
                // at 300, 297 and 294 sum to -6, and the next event calls the listener.
                if (!mIsInvokeOnInterceptPageScrollMethod && mInvokeInterceptPageScrollX < mInvokeInterceptPageScrollThresholdX) {  // 一次按压事件只调用一次
                    mIsInvokeOnInterceptPageScrollMethod = true;
                    mOnInterceptPageScrollListener.onInterceptPageScroll();
                }

                // 抬起时复位并滑回原位
                switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        mPrevX = 0;
                        mInvokeInterceptPageScrollX = 0;
                        mIsInvokeOnInterceptPageScrollMethod = false;
                        // Resets the state so the next press starts from zero, and removes any
                        // scroll offset left on the pager.
                        scrollTo(0, 0);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 记录mInvokeInterceptPageScrollX总共移动多远
                        if (0 != mPrevX) {
                            mInvokeInterceptPageScrollX += (int)(ev.getX() - mPrevX);
                        }
                        mPrevX = (int)ev.getX();
                        break;
                }

            } else {  // 没有监听器时走默认处理
                // Only path that hands the event to ViewPager's own paging.
                return super.onTouchEvent(ev);
            }
        }

        // Reached with a listener set or with canScroll false, so the event is reported as
        // unhandled.
        return false;
    }

    /**
     * 这里对一页具体内容进行左右滑动切换页面的控制
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        /**
         * 使用maskedAction，而不是getAction
         */
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            /**
             * 第一个手指按到屏幕就接受
             */
            case MotionEvent.ACTION_DOWN:
                oldX = motionEvent.getX();
                break;
        }
        // When canScroll is false, touches are left to the children; the down x is recorded either
        // way.
        return canScroll && super.onInterceptTouchEvent(motionEvent);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getmNextStep() {
        return mNextStep;
    }

    public void setmNextStep(int mNextStep) {
        this.mNextStep = mNextStep;
    }

    public void setOnInterceptPageScrollListener(OnInterceptPageScrollListener listener) {
        this.mOnInterceptPageScrollListener = listener;
    }
}
