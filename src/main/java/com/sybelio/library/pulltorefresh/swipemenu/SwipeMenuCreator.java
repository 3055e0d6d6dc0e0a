package com.sybelio.library.pulltorefresh.swipemenu;

/**
 * Fills the swipe menu of a row.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
