/*
 * Stand-in for the repackaged pull-to-refresh library as an older class-book screen names it (the
 * repackaged copy is not served): the same list as the project's
 * com.sybelio.library.pulltorefresh.PullToRefreshListView, which it extends. f(enabled) is
 * setPullToRefreshEnabled under its obfuscated name (the newer twin of that screen calls it there).
 */
package com.yr.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshListView extends com.sybelio.library.pulltorefresh.PullToRefreshListView {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void f(boolean enabled) {
        setPullToRefreshEnabled(enabled);
    }
}
