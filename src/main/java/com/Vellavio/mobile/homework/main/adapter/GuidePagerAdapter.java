/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding a page to the pager when it is
 * instantiated and removing it when it is destroyed. The page view itself serves as the key
 * object, which is why isViewFromObject compares by identity.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sybelio.activity.BaseActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;
    private BaseActivity activity;

    public GuidePagerAdapter(List<View> pages, BaseActivity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null page list yields zero pages.
        if (pages != null) return pages.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        if (position == pages.size()) {
            onLastPageReached();
        }
        // Returns the same view that was added, so that isViewFromObject can match it.
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    private void onLastPageReached() {
    }
}
