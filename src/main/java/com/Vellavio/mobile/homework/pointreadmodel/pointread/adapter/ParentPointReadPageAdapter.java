/*
 * Hands a ViewPager a list of page views built elsewhere and never creates pages itself. Each view
 * is its own page key, so isViewFromObject compares identity. Because getItemPosition always
 * returns POSITION_NONE, notifyDataSetChanged makes the pager drop and re-add every page.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.view.ParentPointReadSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the point-read unit, one ParentPointReadSurfaceView each.
 */
public class ParentPointReadPageAdapter extends PagerAdapter {

    private List<ParentPointReadSurfaceView> views = new ArrayList<ParentPointReadSurfaceView>();

    public void setViews(List<ParentPointReadSurfaceView> views) {
        // A null list becomes an empty one, so getCount and instantiateItem never dereference
        // null.
        this.views = views != null ? views : new ArrayList<ParentPointReadSurfaceView>();
    }

    public List<ParentPointReadSurfaceView> getViews() {
        return views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // addView throws if the child already has a parent, so a view still attached elsewhere is
        // detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
