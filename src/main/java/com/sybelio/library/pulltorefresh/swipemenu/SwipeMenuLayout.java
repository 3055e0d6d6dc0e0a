/*
 * Makes one list row swipeable: the content view fills the row and the menu view sits just past
 * its right edge, and shifting both left by an offset reveals the menu. The offset is always read
 * back from the content view's left edge rather than stored. onSwipe receives touch events from
 * outside; ACTION_DOWN must come first because it records the starting finger x and offset that
 * each move builds on. Release animations run through one of two Scrollers, and the state field
 * selects which one computeScroll advances and which offset onLayout applies.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row that can be swiped left to reveal its SwipeMenuView: the content view moves with the
 * finger up to the menu's width, and on release the menu opens if more than half of it shows.
 */
public class SwipeMenuLayout extends FrameLayout {

	private static final int STATE_CLOSE = 0;
	private static final int STATE_OPEN = 1;

	private final View contentView;
	private final SwipeMenuView menuView;
	private final Scroller openScroller;
	private final Scroller closeScroller;
	private int state = STATE_CLOSE;
	private float downX;
	/**
	 * Lets a swipe start from an already open or partly open row instead of from zero.
	 */
	private int offsetAtDown;

	public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator,
			Interpolator openInterpolator) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.menuView = menuView;
		openScroller = new Scroller(getContext(), openInterpolator);
		closeScroller = new Scroller(getContext(), closeInterpolator);
		// The row keeps the height its adapter gave it.
		int contentHeight = contentView.getLayoutParams() != null ? contentView.getLayoutParams().height
				: LayoutParams.WRAP_CONTENT;
		addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
		// Width wraps the menu's content; onMeasure gives it its natural width.
		addView(menuView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public View getContentView() {
		return contentView;
	}

	public SwipeMenuView getMenuView() {
		return menuView;
	}

	public void setPosition(int position) {
		menuView.setPosition(position);
	}

	public boolean isOpen() {
		return state == STATE_OPEN;
	}

	/**
	 * Feeds one touch event of a swipe on this row.
	 */
	public boolean onSwipe(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				offsetAtDown = currentOffset();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left grows the offset: downX 300, x 220 and offsetAtDown 0
				// give 80.
				swipeTo(offsetAtDown + (int) (downX - event.getX()));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Strictly more than half the menu width opens it: with a 200 px menu, 120 opens
				// and 100 closes.
				if (currentOffset() > menuView.getWidth() / 2) {
					smoothOpenMenu();
				} else {
					smoothCloseMenu();
				}
				break;
			default:
				break;
		}
		// Every event is reported as consumed.
		return true;
	}

	private int currentOffset() {
		return -contentView.getLeft();
	}

	private void swipeTo(int offset) {
		// Clamped to between 0 and the menu width, e.g. 250 becomes 200 and -30 becomes 0.
		offset = Math.max(0, Math.min(offset, menuView.getWidth()));
		contentView.layout(-offset, contentView.getTop(), contentView.getWidth() - offset, getMeasuredHeight());
		// The menu's left edge follows the content's right edge, so it slides in as the content
		// slides out.
		menuView.layout(contentView.getWidth() - offset, menuView.getTop(),
				contentView.getWidth() - offset + menuView.getMeasuredWidth(), menuView.getBottom());
	}

	private void smoothOpenMenu() {
		// State is set first so computeScroll reads openScroller, and the close animation is
		// stopped so both scrollers never drive the row.
		state = STATE_OPEN;
		int from = currentOffset();
		closeScroller.forceFinished(true);
		// Animates x from the current offset to the full menu width over 350 ms, e.g. from 120
		// with a 200 px menu, dx is 80.
		openScroller.startScroll(from, 0, menuView.getWidth() - from, 0, 350);
		postInvalidate();
	}

	private void smoothCloseMenu() {
		state = STATE_CLOSE;
		int from = currentOffset();
		openScroller.forceFinished(true);
		// dx of minus the current offset brings the row back to 0.
		closeScroller.startScroll(from, 0, -from, 0, 350);
		postInvalidate();
	}

	public void openMenu() {
		if (state == STATE_CLOSE) {
			smoothOpenMenu();
		}
	}

	public void closeMenu() {
		// Also closes a row that is partly swiped while its state is still closed.
		if (state == STATE_OPEN || currentOffset() != 0) {
			smoothCloseMenu();
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves the row to the scroller's x and requests another frame until that
		// scroller finishes.
		Scroller scroller = state == STATE_OPEN ? openScroller : closeScroller;
		if (scroller.computeScrollOffset()) {
			swipeTo(scroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// An unspecified width lets the menu take its natural width; its height is forced to the
		// row's height.
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A relayout puts the row fully open or fully closed by state, dropping any partial swipe
		// offset.
		int offset = state == STATE_OPEN ? menuView.getMeasuredWidth() : 0;
		contentView.layout(-offset, 0, getMeasuredWidth() - offset, contentView.getMeasuredHeight());
		menuView.layout(getMeasuredWidth() - offset, 0, getMeasuredWidth() - offset + menuView.getMeasuredWidth(),
				contentView.getMeasuredHeight());
	}
}
