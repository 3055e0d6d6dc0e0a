package com.sybelio.library.pulltorefresh.internal;

import android.view.View;

/**
 * Implemented by refreshable list views whose setEmptyView goes to the pull-to-refresh wrapper;
 * setEmptyViewInternal reaches the list's own setEmptyView.
 */
public interface EmptyViewAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
