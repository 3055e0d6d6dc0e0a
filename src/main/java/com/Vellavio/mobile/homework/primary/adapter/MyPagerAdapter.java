/*
 * Backs a ViewPager with a list of ready-made page views, adding a page to the pager when it is
 * instantiated and removing it when destroyed. Each page view is also its own key object, which
 * isViewFromObject matches by identity.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

    /**
     * Null is allowed and counts as zero pages.
     */
    private List<View> pages;

    public MyPagerAdapter(List<View> pages) {
        super();
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    /**
     * Does not notify. Because getItemPosition returns POSITION_NONE, the next
     * notifyDataSetChanged makes the pager rebuild every page.
     */
    public void setPages(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
