/*
 * Pull-to-refresh container. onInterceptTouchEvent watches moves and, once the wrapped view is at
 * its start or end and the finger has moved past the touch slop along the pull axis, takes over
 * the gesture; onTouchEvent then feeds each move to pullEvent, which scrolls this layout and steps
 * the state from RESET to PULL_TO_REFRESH to RELEASE_TO_REFRESH. Releasing in RELEASE_TO_REFRESH
 * with a listener set enters REFRESHING, smooth-scrolls the loading layout into view and then
 * calls the listener; onRefreshComplete sets RESET, which scrolls back to zero. mode says which
 * ends may be pulled, currentMode which end the current or last pull used.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sybelio.library.pulltorefresh.internal.LoadingLayout;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.library.pulltorefresh.internal.State;

/**
 * Base of the pull-to-refresh views: a LinearLayout holding a header loading layout, the
 * refreshable view T and a footer loading layout. The header and footer sit outside the visible
 * area (negative padding); pulling scrolls this layout to show them, a release past the loading
 * layout's size starts a refresh, and onRefreshComplete scrolls them away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements PullToRefreshable<T> {

	/** Pull distance is divided by this, so the content follows the finger at half speed. */
	private static final float FRICTION = 2.0f;
	/**
	 * Every smooth scroll takes this long, whatever the distance.
	 */
	private static final int SCROLL_DURATION_MS = 200;

	/**
	 * Moves shorter than this many pixels are not treated as a pull, so taps and small jitters
	 * reach the wrapped view.
	 */
	private final int touchSlop;
	/**
	 * Last point taken as the drag anchor; pullEvent uses the last point and the initial one
	 * below.
	 */
	private float lastMotionX, lastMotionY;
	/**
	 * Point of the ACTION_DOWN; pullEvent measures the pulled distance from here, so the slop
	 * already travelled counts.
	 */
	private float initialMotionX, initialMotionY;
	/**
	 * Set in onInterceptTouchEvent once a pull is recognized; from then on moves go to
	 * onTouchEvent and pullEvent.
	 */
	private boolean isBeingDragged = false;

	private State state = State.RESET;
	/**
	 * Ends that may be pulled, as set by the constructor, setMode or restore.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	/**
	 * End used by the running or last pull; wherever it is derived from BOTH it becomes
	 * PULL_FROM_START, so it picks a single layout.
	 */
	private Mode currentMode = Mode.PULL_FROM_START;

	private T refreshableView;
	/**
	 * The refreshable view sits inside this wrapper so subclasses can lay other views over it.
	 */
	private FrameLayout refreshableViewWrapper;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;

	/**
	 * When false, a refresh scrolls back to zero instead of keeping the loading layout shown.
	 */
	private boolean showViewWhileRefreshing = true;
	/**
	 * When false, touches are swallowed while refreshing, so neither this layout nor the wrapped
	 * view scrolls.
	 */
	private boolean scrollingWhileRefreshingEnabled = false;
	/**
	 * When true, a pull starts only if movement along the pull axis exceeds movement across it.
	 */
	private boolean filterTouchEvents = true;
	/**
	 * Created as a DecelerateInterpolator on the first smooth scroll if none was set.
	 */
	private Interpolator scrollAnimationInterpolator;

	private OnPullRefreshListener<T> onRefreshListener;
	private OnPullEventListener<T> onPullEventListener;
	/**
	 * Only one smooth scroll runs at a time; starting a new one stops this one.
	 */
	private SmoothScrollRunnable currentSmoothScrollRunnable;

	public PullToRefreshBase(Context context) {
		// Every public constructor goes through the private one; the default mode is
		// PULL_FROM_START.
		this(context, null, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode);
	}

	@SuppressWarnings("unchecked")
	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
		super(context, attrs);
		// Slop scaled by the device's density.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Called during construction, before a subclass's own constructor body runs, so the
		// subclass's answer must not rely on fields it sets there; the same holds for
		// createRefreshableView.
		setOrientation(getPullToRefreshScrollDirection() == ScrollDirection.HORIZONTAL_SCROLL ? HORIZONTAL
				: VERTICAL);
		this.mode = mode;
		// A two-ended mode starts with the header as the current layout.
		this.currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;

		// Unchecked cast: the subclass must return a view of type T.
		refreshableView = (T) createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Zero length along the pull axis with weight 1 gives the wrapper all the space the header
		// and footer leave.
		if (getOrientation() == VERTICAL) {
			addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		} else {
			addView(refreshableViewWrapper, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}

		// Created once and kept; updateUIForMode adds or removes them as the mode needs.
		headerLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
		footerLayout = new LoadingLayout(context, Mode.PULL_FROM_END);
		// Adds the layouts and sets negative padding, e.g. a header of 80 px gives a top padding
		// of -80 so the header sits just above the visible area.
		updateUIForMode();
	}

	// ===========================================================
	// What the subclasses supply
	// ===========================================================

	/**
	 * @return the view that is wrapped and pulled, of type T
	 */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	public abstract ScrollDirection getPullToRefreshScrollDirection();

	/**
	 * @return true when the refreshable view is at its start, so a pull from the start may begin
	 */
	protected abstract boolean isReadyToPullFromStart();

	/**
	 * @return true when the refreshable view is at its end, so a pull from the end may begin
	 */
	protected abstract boolean isReadyToPullFromEnd();

	/**
	 * Lets a subclass keep the refreshable view's own state in the saved bundle.
	 */
	protected void saveViewState(Bundle bundle) {
	}

	/**
	 * Lets a subclass restore what saveViewState put in the bundle.
	 */
	protected void restoreViewState(Bundle bundle) {
	}

	// ===========================================================
	// PullToRefreshable
	// ===========================================================

	@Override
	public final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Protected so subclasses can add views over the refreshable view, such as an empty view.
	 */
	protected FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	@Override
	public final Mode getMode() {
		return mode;
	}

	@Override
	public final Mode getCurrentMode() {
		return currentMode;
	}

	@Override
	public final State getState() {
		return state;
	}

	@Override
	public final boolean isRefreshing() {
		// Manual and pulled refreshes both count.
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	@Override
	public final boolean isPullToRefreshEnabled() {
		return mode.permitsPullToRefresh();
	}

	/**
	 * Turns pulling on or off: off sets Mode.DISABLED, on sets Mode.PULL_FROM_START.
	 */
	public void setPullToRefreshEnabled(boolean enabled) {
		setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	@Override
	public void setMode(Mode mode) {
		// Setting the same mode again does not rebuild the layouts.
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	@Override
	public void setModeEnabled(Mode mode, boolean modeEnabled) {
		// Starts from the ends the current mode shows and changes only the ends the given mode
		// names; e.g. mode BOTH with setModeEnabled(PULL_FROM_END, false) passes start true and
		// end false to Mode.fromDirections.
		boolean start = this.mode.showHeaderLoadingLayout();
		boolean end = this.mode.showFooterLoadingLayout();
		if (mode.showHeaderLoadingLayout()) {
			start = modeEnabled;
		}
		if (mode.showFooterLoadingLayout()) {
			end = modeEnabled;
		}
		setMode(Mode.fromDirections(start, end));
	}

	/**
	 * Adds the header and footer that the mode uses, removes the others, and hides them with
	 * negative padding of their size.
	 */
	@Override
	public void updateUIForMode() {
		// Removed first so repeated calls never add a layout twice; addView of a child that
		// already has a parent throws.
		if (headerLayout.getParent() == this) {
			removeView(headerLayout);
		}
		if (footerLayout.getParent() == this) {
			removeView(footerLayout);
		}
		boolean vertical = getOrientation() == VERTICAL;
		if (mode.showHeaderLoadingLayout()) {
			// Index 0 places the header before the wrapper; the footer is appended after it.
			addView(headerLayout, 0, loadingLayoutParams(vertical, headerLayout));
		}
		if (mode.showFooterLoadingLayout()) {
			addView(footerLayout, loadingLayoutParams(vertical, footerLayout));
		}
		// A layout that is not shown adds no negative padding.
		int headerSize = mode.showHeaderLoadingLayout() ? headerLayout.getContentSize() : 0;
		int footerSize = mode.showFooterLoadingLayout() ? footerLayout.getContentSize() : 0;
		if (vertical) {
			setPadding(0, -headerSize, 0, -footerSize);
		} else {
			setPadding(-headerSize, 0, -footerSize, 0);
		}
		// While refreshing, currentMode is kept so the running refresh keeps its layout and scroll
		// position.
		if (!isRefreshing()) {
			currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
		}
	}

	/**
	 * Sized to the loading layout's content along the pull axis and to the full size across it.
	 */
	private static LinearLayout.LayoutParams loadingLayoutParams(boolean vertical, LoadingLayout layout) {
		return vertical ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, layout.getContentSize())
				: new LinearLayout.LayoutParams(layout.getContentSize(), LayoutParams.MATCH_PARENT);
	}

	@Override
	public void setOnRefreshListener(OnPullRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	@Override
	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	@Override
	public void setRefreshing(Mode mode) {
		// Ignored while a refresh runs; setForceRefreshing restarts it anyway, scrolling again and
		// calling the listener again.
		if (!isRefreshing()) {
			startManualRefresh(mode);
		}
	}

	@Override
	public void setForceRefreshing(Mode mode) {
		startManualRefresh(mode);
	}

	private void startManualRefresh(Mode mode) {
		// Any mode other than PULL_FROM_END refreshes from the start.
		currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		// With scrolling, the listener is called only after the loading layout has scrolled into
		// view.
		setState(State.MANUAL_REFRESHING, true);
	}

	@Override
	public void onRefreshComplete() {
		// No effect unless refreshing; RESET scrolls the layouts away.
		if (isRefreshing()) {
			setState(State.RESET, false);
		}
	}

	@Override
	public boolean getDisableScrollingWhileRefreshing() {
		// Stored as the opposite flag, so the getter and setter invert it.
		return !scrollingWhileRefreshingEnabled;
	}

	@Override
	public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
		scrollingWhileRefreshingEnabled = !disableScrollingWhileRefreshing;
	}

	@Override
	public boolean getFilterTouchEvents() {
		return filterTouchEvents;
	}

	@Override
	public void setFilterTouchEvents(boolean filterEvents) {
		filterTouchEvents = filterEvents;
	}

	@Override
	public Interpolator getScrollAnimationInterpolator() {
		return scrollAnimationInterpolator;
	}

	@Override
	public void setScrollAnimationInterpolator(Interpolator animInterpolator) {
		scrollAnimationInterpolator = animInterpolator;
	}

	@Override
	public boolean getShowViewWhileRefreshing() {
		return showViewWhileRefreshing;
	}

	@Override
	public void setShowViewWhileRefreshing(boolean showView) {
		showViewWhileRefreshing = showView;
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		setLoadingDrawableForMode(drawable, Mode.BOTH);
	}

	@Override
	public void setLoadingDrawableForMode(Drawable drawable, Mode mode) {
		if (mode.showHeaderLoadingLayout()) {
			headerLayout.setLoadingDrawable(drawable);
		}
		if (mode.showFooterLoadingLayout()) {
			footerLayout.setLoadingDrawable(drawable);
		}
	}

	@Override
	public void setProgressBarDrawable(Drawable drawable) {
		setProgressBarDrawableForMode(drawable, Mode.BOTH);
	}

	@Override
	public void setProgressBarDrawableForMode(Drawable drawable, Mode mode) {
		if (mode.showHeaderLoadingLayout()) {
			headerLayout.setProgressBarDrawable(drawable);
		}
		if (mode.showFooterLoadingLayout()) {
			footerLayout.setProgressBarDrawable(drawable);
		}
	}

	@Override
	public void setLastUpdatedLabel(String label) {
		// Set on both layouts whatever the mode.
		headerLayout.setLastUpdatedLabel(label);
		footerLayout.setLastUpdatedLabel(label);
	}

	@Override
	public void setPullLabel(String label) {
		setPullLabelForMode(label, Mode.BOTH);
	}

	@Override
	public void setPullLabelForMode(String label, Mode mode) {
		if (mode.showHeaderLoadingLayout()) {
			headerLayout.setPullLabel(label);
		}
		if (mode.showFooterLoadingLayout()) {
			footerLayout.setPullLabel(label);
		}
		// While idle or pulling, the layouts are told to redraw their pull text so a new label
		// shows at once.
		if (state == State.RESET || state == State.PULL_TO_REFRESH) {
			headerLayout.pullToRefresh();
			footerLayout.pullToRefresh();
		}
	}

	@Override
	public void setReleaseLabel(String label) {
		setReleaseLabelForMode(label, Mode.BOTH);
	}

	@Override
	public void setReleaseLabelForMode(String label, Mode mode) {
		if (mode.showHeaderLoadingLayout()) {
			headerLayout.setReleaseLabel(label);
		}
		if (mode.showFooterLoadingLayout()) {
			footerLayout.setReleaseLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(String refreshingLabel) {
		setRefreshingLabelForMode(refreshingLabel, Mode.BOTH);
	}

	@Override
	public void setRefreshingLabelForMode(String refreshingLabel, Mode mode) {
		if (mode.showHeaderLoadingLayout()) {
			headerLayout.setRefreshingLabel(refreshingLabel);
		}
		if (mode.showFooterLoadingLayout()) {
			footerLayout.setRefreshingLabel(refreshingLabel);
		}
	}

	// ===========================================================
	// Touch handling
	// ===========================================================

	private boolean isReadyForPull() {
		// BOTH is ready when either end is; DISABLED and any other mode never are.
		switch (mode) {
			case PULL_FROM_START:
				return isReadyToPullFromStart();
			case PULL_FROM_END:
				return isReadyToPullFromEnd();
			case BOTH:
				return isReadyToPullFromStart() || isReadyToPullFromEnd();
			default:
				return false;
		}
	}

	private boolean vertical() {
		return getOrientation() == VERTICAL;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// With pulling off, every touch goes to the wrapped view.
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		final int action = event.getAction();
		// Up and cancel end any drag and are left to the wrapped view.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		// Once a drag is recognized, later moves are intercepted without checking again.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The start point is recorded only when a pull could begin.
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = initialMotionX = event.getX();
					isBeingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// During a refresh with scrolling off, moves are taken so the wrapped view does
				// not scroll.
				if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
					return true;
				}
				if (isReadyForPull()) {
					final float y = event.getY(), x = event.getX();
					// Positive means the finger moved down (or right), toward a pull from the
					// start; negative means toward a pull from the end.
					final float diff = vertical() ? y - lastMotionY : x - lastMotionX;
					final float oppositeDiff = vertical() ? x - lastMotionX : y - lastMotionY;
					final float absDiff = Math.abs(diff);
					// E.g. with a slop of 16, a move of 20 px down and 5 px across passes; with 25
					// px across and filtering on it does not.
					if (absDiff > touchSlop && (!filterTouchEvents || absDiff > Math.abs(oppositeDiff))) {
						// The end is chosen from the direction, and the anchor moves to this
						// point.
						if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyToPullFromStart()) {
							lastMotionY = y;
							lastMotionX = x;
							isBeingDragged = true;
							currentMode = Mode.PULL_FROM_START;
						} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyToPullFromEnd()) {
							lastMotionY = y;
							lastMotionX = x;
							isBeingDragged = true;
							currentMode = Mode.PULL_FROM_END;
						}
					}
				}
				break;
			default:
				break;
		}
		// Returning true takes the gesture from the wrapped view, which gets ACTION_CANCEL, and
		// later events come to onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		// Swallows touches during a refresh when scrolling is off.
		if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch starting on a screen edge is not handled here.
				if (event.getEdgeFlags() != 0) {
					return false;
				}
				// Claiming the down only when ready lets the following moves arrive here.
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = initialMotionX = event.getX();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves are followed only after interception recognized a drag.
				if (isBeingDragged) {
					lastMotionY = event.getY();
					lastMotionX = event.getX();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (isBeingDragged) {
					isBeingDragged = false;
					// A release past the threshold with a listener set starts the refresh; without
					// a listener it falls through to RESET.
					if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
						setState(State.REFRESHING, true);
						return true;
					}
					// Released while a refresh runs (scrolling allowed): the layout returns to the
					// refreshing position.
					if (isRefreshing()) {
						smoothScrollTo(refreshingScrollValue(), null);
						return true;
					}
					// A short pull is scrolled back to zero.
					setState(State.RESET, false);
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * Follows the finger: scrolls by the pulled distance divided by FRICTION and moves between
	 * PULL_TO_REFRESH and RELEASE_TO_REFRESH at the loading layout's size.
	 */
	private void pullEvent() {
		// E.g. vertical pull from the start with the finger going from y 100 to y 300: min(-200,
		// 0) / 2 gives a scroll of -100; with a header of 80 px that is past its size, so a state
		// of PULL_TO_REFRESH turns into RELEASE_TO_REFRESH.
		final float initial = vertical() ? initialMotionY : initialMotionX;
		final float last = vertical() ? lastMotionY : lastMotionX;
		final int newScrollValue;
		final int itemDimension;
		if (currentMode == Mode.PULL_FROM_END) {
			// From the end only an upward (or leftward) move counts, giving a positive scroll; the
			// other way is clamped to zero.
			newScrollValue = Math.round(Math.max(initial - last, 0) / FRICTION);
			itemDimension = footerLayout.getContentSize();
		} else {
			// From the start only a downward (or rightward) move counts, giving a negative scroll;
			// moving back past the start point stays at zero.
			newScrollValue = Math.round(Math.min(initial - last, 0) / FRICTION);
			itemDimension = headerLayout.getContentSize();
		}
		setHeaderScroll(newScrollValue);
		// While refreshing, the layout just follows the finger and the state is left alone.
		if (newScrollValue != 0 && !isRefreshing()) {
			// PULL_TO_REFRESH is entered only while within the layout's size, and
			// RELEASE_TO_REFRESH only from PULL_TO_REFRESH once past it.
			if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
				setState(State.PULL_TO_REFRESH, false);
			} else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH, false);
			}
		}
	}

	protected final void setHeaderScroll(int value) {
		// Limits the scroll to half the larger side, e.g. 1080 x 1920 gives a range of -960 to
		// 960; before layout the size is zero and no limit applies.
		final int maximum = Math.round(Math.max(getWidth(), getHeight()) / FRICTION);
		if (maximum > 0) {
			value = Math.min(maximum, Math.max(-maximum, value));
		}
		if (vertical()) {
			// Scrolling this layout moves all its children, so a negative value reveals the header
			// and a positive one the footer.
			scrollTo(0, value);
		} else {
			scrollTo(value, 0);
		}
	}

	private int refreshingScrollValue() {
		// E.g. a header of 80 px gives -80, which keeps the header fully shown while refreshing.
		if (!showViewWhileRefreshing) {
			return 0;
		}
		return currentMode == Mode.PULL_FROM_END ? footerLayout.getContentSize() : -headerLayout.getContentSize();
	}

	// ===========================================================
	// States
	// ===========================================================

	final void setState(State state, boolean doScroll) {
		// The state is stored before the switch, so isRefreshing and the event listener see the
		// new state.
		this.state = state;
		switch (state) {
			case RESET:
				// Clears the drag, resets both layouts and scrolls back to zero.
				isBeingDragged = false;
				headerLayout.reset();
				footerLayout.reset();
				smoothScrollTo(0, null);
				break;
			case PULL_TO_REFRESH:
				// The header or the footer, chosen by currentMode.
				currentLayout().pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				currentLayout().releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				currentLayout().refreshing();
				// If the scroll is already at the target, smoothScrollTo runs the listener call at
				// once.
				if (doScroll) {
					smoothScrollTo(refreshingScrollValue(), new Runnable() {
						@Override
						public void run() {
							callRefreshListener();
						}
					});
				} else {
					callRefreshListener();
				}
				break;
			default:
				break;
		}
		// Called after every state change, including RESET, with the current end.
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, state, currentMode);
		}
	}

	private LoadingLayout currentLayout() {
		return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
	}

	private void callRefreshListener() {
		// Without a listener a refresh only shows the loading layout.
		if (onRefreshListener == null) {
			return;
		}
		if (currentMode == Mode.PULL_FROM_END) {
			onRefreshListener.onRefreshFromEnd(this);
		} else {
			onRefreshListener.onRefreshFromStart(this);
		}
	}

	// ===========================================================
	// Scrolling
	// ===========================================================

	private void smoothScrollTo(int newScrollValue, Runnable onFinished) {
		// A stopped animation never runs its onFinished, so a refresh listener waiting on it is
		// not called.
		if (currentSmoothScrollRunnable != null) {
			currentSmoothScrollRunnable.stop();
		}
		final int oldScrollValue = vertical() ? getScrollY() : getScrollX();
		// When already at the target, onFinished runs at once on the calling thread.
		if (oldScrollValue != newScrollValue) {
			if (scrollAnimationInterpolator == null) {
				scrollAnimationInterpolator = new DecelerateInterpolator();
			}
			currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, onFinished);
			// Posted, so the first frame runs later on the UI thread.
			post(currentSmoothScrollRunnable);
		} else if (onFinished != null) {
			onFinished.run();
		}
	}

	/**
	 * Moves the scroll from one value to another over SCROLL_DURATION_MS, one step per frame, then
	 * runs onFinished.
	 */
	private final class SmoothScrollRunnable implements Runnable {
		private final int scrollFrom;
		private final int scrollTo;
		private final Runnable onFinished;
		/**
		 * Cleared by stop() or when the target is reached; a cleared runnable does nothing.
		 */
		private boolean running = true;
		/**
		 * -1 until the first frame, which records the start time.
		 */
		private long startTime = -1;

		SmoothScrollRunnable(int fromY, int toY, Runnable onFinished) {
			this.scrollFrom = fromY;
			this.scrollTo = toY;
			this.onFinished = onFinished;
		}

		@Override
		public void run() {
			if (!running) {
				return;
			}
			int current;
			// The first frame only places the scroll at its start and records the time.
			if (startTime == -1) {
				startTime = SystemClock.uptimeMillis();
				current = scrollFrom;
			} else {
				long elapsed = SystemClock.uptimeMillis() - startTime;
				// E.g. from 0 to -80 after 100 ms: fraction 0.5, and a DecelerateInterpolator
				// gives 0.75, so the scroll is 0 - round(80 * 0.75) = -60.
				float fraction = Math.min(1f, elapsed / (float) SCROLL_DURATION_MS);
				current = scrollFrom
						- Math.round((scrollFrom - scrollTo) * scrollAnimationInterpolator.getInterpolation(fraction));
			}
			setHeaderScroll(current);
			// At fraction 1 the interpolated value is the target, which ends the loop and runs
			// onFinished once.
			if (current != scrollTo) {
				// Runs again on the next animation frame.
				postOnAnimation(this);
			} else {
				running = false;
				if (onFinished != null) {
					onFinished.run();
				}
			}
		}

		void stop() {
			running = false;
			// Also removes a pending frame, so nothing more is scrolled.
			removeCallbacks(this);
		}
	}

	// ===========================================================
	// Saved state
	// ===========================================================

	@Override
	protected Parcelable onSaveInstanceState() {
		// The subclass writes first; the keys below overwrite any of its entries with the same
		// names.
		Bundle bundle = new Bundle();
		saveViewState(bundle);
		// Stored as ordinals, so restoring needs the enum order unchanged.
		bundle.putInt("ptr_state", state.ordinal());
		bundle.putInt("ptr_mode", mode.ordinal());
		bundle.putInt("ptr_current_mode", currentMode.ordinal());
		bundle.putBoolean("ptr_disable_scrolling", !scrollingWhileRefreshingEnabled);
		bundle.putBoolean("ptr_show_refreshing_view", showViewWhileRefreshing);
		// The layout's own saved state travels inside the bundle and is unwrapped on restore.
		bundle.putParcelable("ptr_super", super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable saved) {
		// A state that is not a bundle goes straight to the superclass.
		if (!(saved instanceof Bundle)) {
			super.onRestoreInstanceState(saved);
			return;
		}
		Bundle bundle = (Bundle) saved;
		// setMode first rebuilds the layouts and may reset currentMode, so the saved currentMode
		// is applied after it.
		setMode(Mode.values()[bundle.getInt("ptr_mode", 0)]);
		currentMode = Mode.values()[bundle.getInt("ptr_current_mode", 0)];
		scrollingWhileRefreshingEnabled = !bundle.getBoolean("ptr_disable_scrolling", true);
		showViewWhileRefreshing = bundle.getBoolean("ptr_show_refreshing_view", true);
		super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
		State restored = State.values()[bundle.getInt("ptr_state", 0)];
		// Only a refresh is restored, which scrolls to the loading layout and calls the refresh
		// listener again; other states are not reapplied.
		if (restored == State.REFRESHING || restored == State.MANUAL_REFRESHING) {
			setState(restored, true);
		}
		// The subclass restores its state last, after this layout's own.
		restoreViewState(bundle);
	}

	// ===========================================================
	// Inner types
	// ===========================================================

	public static enum ScrollDirection {
		VERTICAL_SCROLL, HORIZONTAL_SCROLL
	}

	/**
	 * Called when a refresh starts, with the direction it was pulled from.
	 */
	public static interface OnPullRefreshListener<V extends View> {

		/**
		 * Called once the refresh has started, after its scroll when there is one.
		 */
		public void onRefreshFromStart(final PullToRefreshBase<V> refreshView);

		public void onRefreshFromEnd(final PullToRefreshBase<V> refreshView);
	}

	/**
	 * Called on every state change while pulling or refreshing.
	 */
	public static interface OnPullEventListener<V extends View> {

		public void onPullEvent(final PullToRefreshBase<V> refreshView, State state, Mode direction);
	}
}
