/*
 * Pager adapter that shows a fixed list of prepared guide page views, adding each view to the
 * pager when the pager asks for it and removing it when the pager drops it.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sybelio.activity.BaseActivity;

import java.util.List;

/**
 * 引导页切换加载
 */
public class GuidePagerAdapter extends PagerAdapter {

    private BaseActivity activity;
    private List<View> pages;

    public GuidePagerAdapter(List<View> pages, BaseActivity baseActivity) {
        this.pages = pages;
        activity = baseActivity;
    }

    /**
     * 移除页面
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    //返回页数
    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the page view itself as the page key, which isViewFromObject relies on when it
     * compares references.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        if (position == pages.size()) {
            onLastPageReached();
        }
        return pages.get(position);
    }

    private void onLastPageReached() {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
