/*
 * Maps each pager position to a data index by modulo and builds a fresh Holder through the creator
 * for every page, using the view as its own key. When looping, the count is the real count times
 * LOOP_COPIES. finishUpdate jumps the pager back to the middle copies when it reaches the first or
 * last item, which only works after setViewPager.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.holder.CBViewHolderCreator;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.holder.Holder;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.view.CBLoopViewPager;

import java.util.List;

/**
 * The banner's pages. When looping, the pager sees many copies of the real pages (a multiple of
 * the real count), so it can scroll on in either direction; getRealPosition maps back.
 */
public class CBPageAdapter<T> extends PagerAdapter {

    /**
     * With 4 pages the pager sees 1200 items.
     */
    private static final int LOOP_COPIES = 300;

    private final CBViewHolderCreator holderCreator;
    private final List<T> data;
    private boolean canLoop = true;
    private CBLoopViewPager viewPager;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public int getRealCount() {
        return data == null ? 0 : data.size();
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        // Guards the modulo below against dividing by zero.
        if (realCount == 0) {
            return 0;
        }
        // With 4 pages, position 7 maps to 3.
        return position % realCount;
    }

    @Override
    public int getCount() {
        return canLoop ? getRealCount() * LOOP_COPIES : getRealCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        // realPosition is always below the data size, because a count of 0 means the pager never
        // instantiates an item.
        holder.updateUI(container.getContext(), realPosition, data.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Moves a looping pager back to the middle copies once it reaches either end. */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (viewPager == null || !canLoop || getRealCount() == 0) {
            return;
        }
        int position = viewPager.getCurrentItem();
        // With 4 pages, position 1199 becomes 4*150 + 3 = 603, which shows the same page 3.
        // Passing false makes the jump without animation, so it cannot be seen.
        if (position == 0 || position == getCount() - 1) {
            viewPager.setCurrentItem(getRealCount() * (LOOP_COPIES / 2) + getRealPosition(position), false);
        }
    }
}
