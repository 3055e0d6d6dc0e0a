package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.EmptyViewAccessor;

/**
 * Pull-to-refresh over a list: ready to pull from the start when the first row is fully shown at
 * the top, from the end when the last row is fully shown at the bottom. Tells an
 * OnLastItemVisibleListener when scrolling stops with the last row on screen, and keeps an empty
 * view inside the wrapper above the list.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase<ListView> implements
		AbsListView.OnScrollListener {

	private boolean lastItemVisible;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		getRefreshableView().setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onLastItemVisibleListener != null) {
			lastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && onLastItemVisibleListener != null
				&& lastItemVisible) {
			onLastItemVisibleListener.onLastItemVisible();
		}
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		getRefreshableView().setOnItemLongClickListener(listener);
	}

	/**
	 * Shows the given view in place of the list while its adapter is empty. The view is moved into
	 * the wrapper above the list; null removes the current one.
	 */
	public final void setEmptyView(View newEmptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (newEmptyView != null) {
			newEmptyView.setClickable(true);
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}
		if (emptyView != null && emptyView != newEmptyView && emptyView.getParent() == wrapper) {
			wrapper.removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (getRefreshableView() instanceof EmptyViewAccessor) {
			((EmptyViewAccessor) getRefreshableView()).setEmptyViewInternal(newEmptyView);
		} else {
			getRefreshableView().setEmptyView(newEmptyView);
		}
	}

	@Override
	public boolean isReadyToPullFromStart() {
		final ListView list = getRefreshableView();
		final ListAdapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (list.getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = list.getChildAt(0);
			if (firstVisibleChild != null) {
				return firstVisibleChild.getTop() >= list.getPaddingTop();
			}
		}
		return false;
	}

	@Override
	public boolean isReadyToPullFromEnd() {
		final ListView list = getRefreshableView();
		final ListAdapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		final int lastItemPosition = list.getCount() - 1;
		final int lastVisiblePosition = list.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition) {
			final View lastVisibleChild = list.getChildAt(lastVisiblePosition - list.getFirstVisiblePosition());
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= list.getHeight();
			}
		}
		return false;
	}

	/**
	 * Called when scrolling stops with the last row of the list on screen.
	 */
	public static interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}
}
