package com.sybelio.library.pulltorefresh.internal;

/**
 * Which directions a pull-to-refresh view can be pulled from.
 */
public enum Mode {
	/** No pulling at all. */
	DISABLED,
	/** Pull down (or right) from the start of the content. */
	PULL_FROM_START,
	/** Pull up (or left) from the end of the content. */
	PULL_FROM_END,
	/** Both directions. */
	BOTH;

	/**
	 * @return true if this mode allows any pull
	 */
	public boolean permitsPullToRefresh() {
		return this != DISABLED;
	}

	/**
	 * @return true if the header loading layout is used in this mode
	 */
	public boolean showHeaderLoadingLayout() {
		return this == PULL_FROM_START || this == BOTH;
	}

	/**
	 * @return true if the footer loading layout is used in this mode
	 */
	public boolean showFooterLoadingLayout() {
		return this == PULL_FROM_END || this == BOTH;
	}

	/**
	 * @return the mode that allows exactly the given directions
	 */
	public static Mode fromDirections(boolean start, boolean end) {
		if (start && end) {
			return BOTH;
		}
		if (start) {
			return PULL_FROM_START;
		}
		return end ? PULL_FROM_END : DISABLED;
	}
}
