/*
 * A pull-to-refresh wrapper around a ListView whose rows can be swiped sideways to show a menu.
 * Both constructors register an internal refresh listener that passes a pull from the start or the
 * end to the single OnListRefreshListener set through setRefreshListener, along with the matching
 * Mode. The inner InternalListView wraps each adapter it gets in a SwipeMenuAdapter, which builds
 * menus through menuCreator and reports menu clicks. Its onTouchEvent decides for each gesture
 * whether the touch scrolls the list or drives the row's SwipeMenuLayout. The creator, listeners,
 * interpolators and enable flag live in the outer class and are read by the inner list when it
 * needs them, so they may be set before or after the adapter.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.internal.EmptyViewAccessor;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.library.pulltorefresh.internal.State;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenu;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuAdapter;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuCreator;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuLayout;
import com.sybelio.library.pulltorefresh.swipemenu.SwipeMenuView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

	// ===========================================================
	// Fields
	// ===========================================================
	private SwipeMenuCreator menuCreator;
	private OnSwipeListener swipeListener;
	private OnMenuItemClickListener menuItemClickListener;
	/**
	 * The row layout whose menu is being swiped or is open. It is shared by touch handling,
	 * openSwipeMenu and the menu click callback, and is null when no row is tracked.
	 */
	private SwipeMenuLayout currentSwipeLayout;
	private OnListRefreshListener refreshListener = null;
	
	/**
	 * When false, onTouchEvent skips all swipe tracking and hands every event straight to
	 * ListView.
	 */
	private boolean swipeMenuEnabled = true;
	private Interpolator closeInterpolator;
	private Interpolator openInterpolator;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshListView(final Context context) {
		super(context);
		// The base class gets this forwarding listener, so callers register with
		// setRefreshListener and receive the Mode with each refresh.
		super.setOnRefreshListener(internalRefreshListener);
		// Scrolling stays enabled while a refresh runs.
		super.setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		super.setOnRefreshListener(internalRefreshListener);
		super.setDisableScrollingWhileRefreshing(false);
	}

	public void setRefreshListener(OnListRefreshListener listener) {
		refreshListener = listener;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// getContextMenuInfo is protected in ListView, and InternalListView overrides it as public
		// so it can be reached from here.
		return ((InternalListView)this.getRefreshableView()).getContextMenuInfo();
	}

	@Override
	public final PullToRefreshBase.ScrollDirection getPullToRefreshScrollDirection() {
		return PullToRefreshBase.ScrollDirection.VERTICAL_SCROLL;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return this.createListViewWithId(context, attrs);
	}
	
	/**
	 * The default list is InternalListView, which carries all of the swipe menu handling;
	 * subclasses can override this to build another list.
	 */
	protected ListView createListView(final Context context, final AttributeSet attrs) {
		return new InternalListView(context, attrs);
	}
	
	protected ListView createListViewWithId(final Context context, final AttributeSet attrs) {
		final ListView lv = this.createListView(context, attrs);
		// The list gets the framework's standard list id.
		lv.setId(android.R.id.list);
		
		return lv;
	}

	public boolean isReadyToPullDown() {
		return super.isReadyToPullFromStart();
	}
	
	/**
	 * Acts only in the REFRESHING or MANUAL_REFRESHING state, where it re-triggers the refresh in
	 * the current mode; in any other state it does nothing.
	 */
	public void forceRefreshIfRefreshing(){
		if(getState() == State.REFRESHING || getState() == State.MANUAL_REFRESHING){
			setForceRefreshing(getCurrentMode());
		}
	}

	public class InternalListView extends ListView implements EmptyViewAccessor {
		private static final int STATE_NONE = 0;
		private static final int STATE_SWIPE_MENU = 1;
		private static final int STATE_SCROLL = 2;
		/**
		 * The adapter position under the last ACTION_DOWN. It is -1 when pointToPosition finds no
		 * row or after an UP leaves the menu closed.
		 */
		private int swipePosition;
		private float downX;
		private float downY;
		/**
		 * Stays STATE_NONE until movement passes a threshold, then holds STATE_SCROLL or
		 * STATE_SWIPE_MENU for the rest of the gesture. It is reset on each ACTION_DOWN.
		 */
		private int touchState;
		/**
		 * Both thresholds are given in dp and become pixels in initialize; at density 2.0, 25 dp
		 * becomes 50 px and 15 dp becomes 30 px.
		 */
		private int verticalThreshold = 25;
		private int horizontalThreshold = 15;

		public InternalListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initialize();
		}

		@SuppressWarnings("unused")
		public InternalListView(Context context) {
			super(context);
			initialize();
		}

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initialize();
		}
		
		private void initialize() {
			horizontalThreshold = dpToPx(horizontalThreshold);
			verticalThreshold = dpToPx(verticalThreshold);
			
			touchState = STATE_NONE;
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// Each adapter passed in is wrapped, so rows come back as swipe menu layouts and menu
			// clicks reach the listener below.
			super.setAdapter(new SwipeMenuAdapter(getContext(), adapter) {
				@Override
				public void createMenu(SwipeMenu menu) {

					// Without a creator the menu is left as SwipeMenuAdapter built it.
					if (menuCreator != null) {
						menuCreator.create(menu);
					}
				}
				
			
				@Override
				public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
					if (menuItemClickListener != null) {
						menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
					}
					// After the click is reported, the tracked row's menu is closed.
					if (currentSwipeLayout != null) {
						currentSwipeLayout.closeMenu();
					}
				}

			});
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// Outside ACTION_DOWN, swipe logic runs only while a row layout is tracked; every
			// other event goes straight to ListView.
			if (swipeMenuEnabled && (ev.getAction() == MotionEvent.ACTION_DOWN || currentSwipeLayout != null)) {
				switch(ev.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// The old position is kept so that a second touch on the row whose menu is
					// already open can be recognised.
					int oldPos = swipePosition;
					downX = ev.getX();
					downY = ev.getY();
					touchState = STATE_NONE;

					swipePosition = pointToPosition((int) ev.getX(), (int) ev.getY());
					
					// A touch on the same open row goes to that row as a menu swipe, and ListView
					// never sees this DOWN.
					if (swipePosition == oldPos && currentSwipeLayout != null && currentSwipeLayout.isOpen()) {
						touchState = STATE_SWIPE_MENU;
						currentSwipeLayout.onSwipe(ev);
						return true;
					}

					// The child index is the position minus the first visible position; for
					// example, position 12 with 10 first visible is child 2. An invalid position
					// gives a negative index, getChildAt returns null, and the instanceof test
					// below fails.
					View view = getChildAt(swipePosition - getFirstVisiblePosition());

					// A touch on another row while a menu is open closes that menu and clears
					// tracking, so the rest of this gesture is a plain list touch.
					if (currentSwipeLayout != null && currentSwipeLayout.isOpen()) {
						currentSwipeLayout.closeMenu();
						currentSwipeLayout = null;
						return super.onTouchEvent(ev);
					}

					if (view instanceof SwipeMenuLayout) {
						currentSwipeLayout = (SwipeMenuLayout) view;
					}

					// The tracked row receives the DOWN so it can measure a later swipe.
					if (currentSwipeLayout != null) {
						currentSwipeLayout.onSwipe(ev);
					}
				} break;
				

				case MotionEvent.ACTION_UP: {
					
					// Only the end of a menu swipe is handled here; other UP events fall through
					// to ListView for normal clicks.
					if (touchState == STATE_SWIPE_MENU) {
						
						if (currentSwipeLayout != null) {
							currentSwipeLayout.onSwipe(ev);
							// If the swipe left the menu closed, tracking is cleared, so
							// onSwipeEnd receives -1.
							if (!currentSwipeLayout.isOpen()) {
								swipePosition = -1;
								currentSwipeLayout = null;
							}
						}
						
						if (swipeListener != null) {
							swipeListener.onSwipeEnd(swipePosition);
						}
						
						// Sending CANCEL instead of UP lets ListView end its own gesture without
						// performing an item click.
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						return true;
					}
					
				} break;
					
					
				case MotionEvent.ACTION_MOVE: 
					float dy = Math.abs(ev.getY() - downY);
					float dx = Math.abs(ev.getX() - downX);
					
					if (touchState == STATE_SWIPE_MENU) {
						if (currentSwipeLayout != null) {
							currentSwipeLayout.onSwipe(ev);
						}
						
						// Clears the selector's pressed highlight while the row is being swiped.
						getSelector().setState(new int[]{0});
						ev.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(ev);
						
						return true;
					}
					
					// The choice is made once per gesture, and the vertical test comes first. With
					// thresholds of 50 and 30 px, dx 40 with dy 10 becomes a swipe, while dx 40
					// with dy 60 becomes a scroll.
					if (touchState == STATE_NONE) {
						if (Math.abs(dy) > verticalThreshold) {
							touchState = STATE_SCROLL;
						} else if (dx > horizontalThreshold) {
							touchState = STATE_SWIPE_MENU;
							if (swipeListener != null) {
								swipeListener.onSwipeStart(swipePosition);
							}
						}
					}
				
					break;
				default:
					break;
				}
				
			}
			return super.onTouchEvent(ev);
		}

		/**
		 * Works only when the position is on screen and its row is a SwipeMenuLayout; any other
		 * open menu is closed first, and otherwise nothing happens.
		 */
		public void openSwipeMenu(int position) {
			if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
				View view = getChildAt(position - getFirstVisiblePosition());
				if (view instanceof SwipeMenuLayout) {
					swipePosition = position;
					if (currentSwipeLayout != null && currentSwipeLayout.isOpen()) {
						currentSwipeLayout.closeMenu();
					}
					currentSwipeLayout = (SwipeMenuLayout) view;
					currentSwipeLayout.openMenu();
				}
			}
		}

		private int dpToPx(int dp) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
					.getDisplayMetrics());
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// An IndexOutOfBoundsException while drawing is printed and ends this draw pass
			// instead of propagating.
			try {
				super.dispatchDraw(canvas);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// If the exception is caught, the result stays false, so the event is reported as not
			// consumed.
			boolean result = false;
			try {
				result = super.dispatchTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Calls go through the outer view; setEmptyViewInternal below is the route to
			// ListView's own setEmptyView.
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		/**
		 * These return the same fields as the outer class's getters.
		 */
		public Interpolator getOpenInterpolator() {
			return openInterpolator;
		}

		public Interpolator getCloseInterpolator() {
			return closeInterpolator;
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	/**
	 * 刷新数据回调接口
	 */
	public interface OnListRefreshListener {
		/**
		 * 刷新数据
		 * @param listview listview
		 * @param mode Mode
		 */
		public void onRefresh(ListView listview, Mode mode);
	}
	
	/**
	 * The flag is read on each touch event, so a change takes effect with the next event.
	 */
	public void setSwipeMenu(boolean flag) {
		swipeMenuEnabled = flag;
	}

	public void setCloseInterpolator(Interpolator value) {
		closeInterpolator = value;
	}

	public void setOpenInterpolator(Interpolator value) {
		openInterpolator = value;
	}
	
	public Interpolator getOpenInterpolator() {
		return openInterpolator;
	}
	
	public Interpolator getCloseInterpolator() {
		return closeInterpolator;
	}
	
	public void setMenuCreator(SwipeMenuCreator creator) {
		this.menuCreator = creator;
	}
	
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}
	
	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	
	public interface OnMenuItemClickListener {
		public void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		public void onSwipeStart(int position);
		public void onSwipeEnd(int position);
	}
	
	/**
	 * Gives the listener the inner ListView and the pull direction as a Mode; if no listener is
	 * set, a refresh does nothing here.
	 */
	private PullToRefreshBase.OnPullRefreshListener<ListView> internalRefreshListener = new PullToRefreshBase.OnPullRefreshListener<ListView>() {

		@Override
		public void onRefreshFromStart(PullToRefreshBase<ListView> refreshView) {
			if (refreshListener != null) {
				refreshListener.onRefresh(refreshView.getRefreshableView(), Mode.PULL_FROM_START);
			}
		}

		@Override
		public void onRefreshFromEnd(PullToRefreshBase<ListView> refreshView) {
			if (refreshListener != null) {
				refreshListener.onRefresh(refreshView.getRefreshableView(), Mode.PULL_FROM_END);
			}
		}
	};

}
