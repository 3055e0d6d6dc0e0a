package com.sybelio.library.pulltorefresh.internal;

/**
 * The states a pull-to-refresh view goes through.
 */
public enum State {
	/** Idle: nothing pulled, nothing refreshing. */
	RESET,
	/** Being pulled, not yet far enough to refresh on release. */
	PULL_TO_REFRESH,
	/** Pulled past the threshold: releasing now starts a refresh. */
	RELEASE_TO_REFRESH,
	/** Refreshing after the user released a pull. */
	REFRESHING,
	/** Refreshing because the code asked for it (setRefreshing). */
	MANUAL_REFRESHING
}
