/*
 * Wraps a list adapter so every row is a SwipeMenuLayout around the wrapped adapter's row view,
 * passing all other adapter calls straight through. getView reuses a recycled row when the wrapped
 * adapter hands back the same content view, and otherwise builds a new row through newLayout.
 * newLayout creates a fresh SwipeMenu, tags it with the row's view type, lets the subclass fill it
 * through createMenu, and registers this adapter as the menu's click listener. A null wrapped
 * adapter is tolerated by the count, empty, view-type and observer methods but not by getItem,
 * getItemId, isEnabled or getItemViewType.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.sybelio.library.pulltorefresh.PullToRefreshListView;

/**
 * Wraps a list adapter so that each row view sits in a SwipeMenuLayout with the menu that
 * createMenu fills for it. Everything else is passed through to the wrapped adapter.
 */
public abstract class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

	private final Context context;
	private final ListAdapter adapter;

	public SwipeMenuAdapter(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	/**
	 * Fills the menu of a new row; the menu's view type is the row's.
	 */
	public abstract void createMenu(SwipeMenu menu);

	@Override
	public abstract void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A convertView that is not a swipe row is treated as no recycled view.
		SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
		if (layout != null) {
			// The inner content view is offered as the wrapped adapter's convertView so its own
			// recycling still works.
			View contentView = adapter.getView(position, layout.getContentView(), parent);
			// A different view means the wrapped adapter did not recycle, so a whole new row with
			// a new menu is built; otherwise the reused row's menu is closed so it does not appear
			// swiped at its new position.
			if (contentView != layout.getContentView()) {
				layout = newLayout(position, contentView, parent);
			} else {
				layout.closeMenu();
			}
		} else {
			layout = newLayout(position, adapter.getView(position, null, parent), parent);
		}
		// Set on every call because recycled rows move between positions; the menu view receives
		// it.
		layout.setPosition(position);
		return layout;
	}

	private SwipeMenuLayout newLayout(int position, View contentView, ViewGroup parent) {
		SwipeMenu menu = new SwipeMenu(context);
		// The view type is set before createMenu so the subclass can build different menus per row
		// type; a menu is built once per layout and kept while the layout is reused.
		menu.setViewType(adapter.getItemViewType(position));
		createMenu(menu);
		SwipeMenuView menuView = new SwipeMenuView(menu);
		menuView.setOnSwipeItemClickListener(this);
		// Stay null unless the parent is the library's internal list view, in which case Scroller
		// uses its default interpolator.
		Interpolator closeInterpolator = null;
		Interpolator openInterpolator = null;
		if (parent instanceof PullToRefreshListView.InternalListView) {
			closeInterpolator = ((PullToRefreshListView.InternalListView) parent).getCloseInterpolator();
			openInterpolator = ((PullToRefreshListView.InternalListView) parent).getOpenInterpolator();
		}
		return new SwipeMenuLayout(contentView, menuView, closeInterpolator, openInterpolator);
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		// With no wrapped adapter the list reports 0 rows, 1 view type and isEmpty true.
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter == null || adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter == null ? 1 : adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter == null || adapter.isEmpty();
	}
}
