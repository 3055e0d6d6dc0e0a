package com.Vellavio.mobile.homework.middle.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The Learn page's homework cards: one page per view of the list the page keeps (the list is
 * shared, so the page changes it and then calls notifyDataSetChanged).
 */
public class MiddleHomeworkPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public MiddleHomeworkPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on each reload, so every old page is placed anew. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
