/*
 * Supplies a ViewPager with pages from a held list of views. A page's view is added to the pager
 * when instantiated, removed when destroyed, and returned as its own key object.
 */
package com.brirafen.view.view.emojicon.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EmojiconPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        ((ViewPager) collection).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView(views.get(position));
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

}
