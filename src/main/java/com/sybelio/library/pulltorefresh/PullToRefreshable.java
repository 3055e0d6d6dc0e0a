package com.sybelio.library.pulltorefresh;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.library.pulltorefresh.internal.State;

/**
 * Contract for a pull-to-refresh widget wrapping a view of type T. PullToRefreshListView and
 * PullToRefreshWebView register their own listener through setOnRefreshListener in their
 * constructors and offer a separate setRefreshListener; their forwarding depends on that
 * registered listener.
 */
public interface PullToRefreshable<T extends View>{
	public void setRefreshing(Mode mode);

	/**
	 * PullToRefreshListView calls this only while the state is REFRESHING or MANUAL_REFRESHING,
	 * passing getCurrentMode().
	 */
	public void setForceRefreshing(Mode mode);

	/**
	 * Returns whether the view is currently in the Refreshing state
	 * @return true if the view is currently in the Refreshing state
	 */
	public boolean isRefreshing();
	
	/**
	 * Mark the current Refresh as complete.
	 */
	public void onRefreshComplete();

	/**
	 * This is what forceRefreshIfRefreshing passes back to setForceRefreshing, so the repeated
	 * refresh uses the mode in use rather than getMode().
	 */
	public Mode getCurrentMode();

	/**
	 * Get whether the 'Disable Scrolling while Refreshing' feature is enabled.
	 * 
	 * @return true if the 'Disable Scrolling while Refreshing' feature is
	 *         enabled
	 */
	public boolean getDisableScrollingWhileRefreshing();

	public boolean getFilterTouchEvents();

	/**
	 * Gets the Mode that this view is currently set to.
	 * @return the currently set Mode
	 */
	public Mode getMode();

	/**
	 * Allows you to get access to the {@link View} which is used in this
	 * {@link PullToRefreshBase}.
	 * @return the refreshable View
	 */
	public T getRefreshableView();

	public Interpolator getScrollAnimationInterpolator();

	/**
	 * Whether the Loading View will be shown while Refreshing.
	 * @return true if pull to refresh header and footer views will be shown
	 *         while refreshing otherwise false
	 */
	public boolean getShowViewWhileRefreshing();

	/**
	 * Returns the current state of the View.
	 * @return the current state of the View.
	 */
	public State getState();

	/**
	 * Whether Pull-to-Refresh is enabled.
	 * @return true if Pull-to-Refresh is enabled.
	 */
	public boolean isPullToRefreshEnabled();

	/**
	 * Set the drawable used in the loading layout.
	 * @param drawable - the Drawable to display
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * If you're using the Last Updated feature of the Loading Layout, then this can be used to
	 * set the label displayed to the user
	 * @param label - Label to set
	 */
	public void setLastUpdatedLabel(final String label);

	/**
	 * Strings that are displayed to the user when the UI is in the release to refresh state.
	 * @param label - String to display to user
	 */
	public void setReleaseLabel(final String label);

	/**
	 * String that is displayed to the user when the UI is in the release to refresh state,
	 * for the specified mode.
	 * @param label - String to display to user
	 * @param mode - the Mode this label is for
	 */
	public void setReleaseLabelForMode(String label, Mode mode);

	/**
	 * String that is displayed to the user when the UI is in the pull to refresh state.
	 * @param label - String to display to user
	 */
	public void setPullLabel(String label);

	/**
	 * String that is displayed to the user when the UI is in the pull to refresh state,
	 * for the specified mode.
	 * @param label - String to display to user
	 * @param mode - the Mode this label is for
	 */
	public void setPullLabelForMode(String label, Mode mode);

	/**
	 * Set the drawable used in the loading layout for the specified mode.
	 * @param drawable - the Drawable to display
	 * @param mode - the Mode this Drawable is for
	 */
	public void setLoadingDrawableForMode(final Drawable drawable, final Mode mode);

	/**
	 * Sets the Drawable to be used for the Progress Bar in the Refreshing state
	 * @param drawable - the Drawable to use
	 */
	public void setProgressBarDrawable(final Drawable drawable);

	/**
	 * Sets the Drawable to be used for the Progress Bar in the Refreshing state
	 * for the specified mode.
	 * @param drawable - the Drawable to use
	 * @param mode - the Mode this Drawable is for
	 */
	public void setProgressBarDrawableForMode(final Drawable drawable, final Mode mode);

	/**
	 * Sets whether the view's UI is disabled when Refreshing.
	 * @param disableScrollingWhileRefreshing - true to disable, false to
	 *            enable.
	 */
	public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing);

	public void setMode(Mode mode);

	/**
	 * Register a Listener that will be called when the user pulls the view.
	 * 
	 * @param listener - Listener to be called when the event occurs
	 */
	public void setOnPullEventListener(PullToRefreshBase.OnPullEventListener<T> listener);

	/**
	 * Register a Listener that will be called when the view is Refreshed.
	 * 
	 * @param listener - Listener to be called onRefresh
	 */
	public void setOnRefreshListener(PullToRefreshBase.OnPullRefreshListener<T> listener);

	public void setFilterTouchEvents(boolean filterEvents);

	public void setScrollAnimationInterpolator(Interpolator animInterpolator);

	public void setShowViewWhileRefreshing(boolean showView);
	
	public void updateUIForMode();
	
	/**
	 * Set Text to show while the Widget is refreshing.
	 * 
	 * @param refreshingLabel - String to display
	 */
	public void setRefreshingLabel(String refreshingLabel);
	
	/**
	 * Set Text to show while the Widget is refreshing, for the specified mode.
	 * 
	 * @param refreshingLabel - String to display
	 * @param mode - See {@link Mode}
	 */
	public void setRefreshingLabelForMode(String refreshingLabel, Mode mode);
	
	/**
	 * Set whether the given Mode is enabled.
	 * @param mode - the Mode to change
	 * @param modeEnabled - true if the Mode should be Enabled.
	 */
    public void setModeEnabled(Mode mode,boolean modeEnabled);
}
