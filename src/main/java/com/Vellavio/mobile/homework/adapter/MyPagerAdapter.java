/*
 * Serves a caller-supplied list of ready-made views as ViewPager pages. instantiateItem adds the
 * view at a position to the pager and returns that same view as the page key, isViewFromObject
 * matches keys by identity, and destroyItem removes the view again.
 */
package com.Vellavio.mobile.homework.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 适配器，用于ViewPager
 */
public class MyPagerAdapter extends PagerAdapter {

	// 每个页面
	private List<View> items;

	public MyPagerAdapter(List<View> items) {
		super();
		this.items = items;
	}

	public void setItems(List<View> items) {
		this.items = items;
	}

	// 页面销毁
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return items != null ? items.size() : 0;
	}

	// 返回-2表示每次都刷新
	@Override
	public int getItemPosition(Object object) {
		// Every page is treated as gone on notifyDataSetChanged, so a list passed to setItems is
		// rebuilt from scratch once that call follows.
		return POSITION_NONE;
	}
	
	// 页面加载
	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(items.get(position), 0);

		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
