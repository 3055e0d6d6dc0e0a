/*
 * A RelativeLayout that scrolls its content smoothly over 2000 ms with a Scroller. smoothScrollTo
 * and smoothScrollBy start an animation, and computeScroll applies it frame by frame until it
 * finishes.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class MyScrollRelative extends RelativeLayout {
    private static final String TAG = "Scroller";
    /**
     * The base for the next request is this scroller's final position, not getScrollX or
     * getScrollY.
     */
    private Scroller scroller;

    public MyScrollRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    //可以平滑移动到指定位置
    public void smoothScrollTo(int destX, int destY) {
        // Converts the target into a delta from the previous target. For example, after a target
        // of (0, 50), smoothScrollTo(0, 200) scrolls by 150 vertically.
        smoothScrollBy(destX - scroller.getFinalX(), destY - scroller.getFinalY());
    }

    //可以传递一个增量dx，dy让当前位置移动
    public void smoothScrollBy(int dx, int dy) {
        // 设置scroller的滚动偏移量
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 2000);
        invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {// scroller.computeScrollOffset()返回true表示滚动尚未完成
            // scrollTo moves the content, so a positive offset shifts the children left or up.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());// 正常滚动，这里的当前坐标是指在滚屏过程中所在的实时位置，未必是终点
            invalidate();
        }
        super.computeScroll();
    }
}
