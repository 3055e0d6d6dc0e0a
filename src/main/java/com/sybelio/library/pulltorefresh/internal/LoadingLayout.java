/*
 * Shows the header or footer of a pull-to-refresh view: a fixed-height row holding an icon, an
 * indeterminate progress bar and a column with a state label and an optional sub-label. Callers
 * move it between looks with pullToRefresh, releaseToRefresh, refreshing and reset, which rewrite
 * the label and flip, hide or show the icon and progress bar. Label texts live in fields and reach
 * the screen only when one of those four methods runs. The icon and progress bar swap places
 * during refreshing, and only reset or setLoadingDrawable brings the icon back.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header or footer shown while a pull-to-refresh view is pulled or refreshing: an icon, a
 * progress bar, a label for the current state and an optional "last updated" line.
 */
public class LoadingLayout extends FrameLayout {

	private static final int CONTENT_SIZE_DP = 60;

	private final Mode mode;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final TextView labelView;
	private final TextView subLabelView;
	private final int contentSize;

	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;

	public LoadingLayout(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		// Converts 60dp to pixels with the screen density, truncating; at density 2.0 this is 120.
		contentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CONTENT_SIZE_DP,
				context.getResources().getDisplayMetrics());

		LinearLayout inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.HORIZONTAL);
		inner.setGravity(Gravity.CENTER);

		imageView = new ImageView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.GONE);
		inner.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		inner.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		labelView = new TextView(context);
		subLabelView = new TextView(context);
		subLabelView.setVisibility(View.GONE);
		texts.addView(labelView);
		texts.addView(subLabelView);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The text column sits one sixth of the content size right of the icon, e.g. 120 / 6 = 20
		// px.
		textParams.leftMargin = contentSize / 6;
		inner.addView(texts, textParams);

		// The row has exactly contentSize height and hugs the top edge for PULL_FROM_END, the
		// bottom edge for any other mode.
		addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentSize,
				mode == Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM));

		// Only PULL_FROM_END gets the footer wording; every other mode gets the header wording.
		pullLabel = mode == Mode.PULL_FROM_END ? "上拉加载更多" : "下拉刷新";
		releaseLabel = mode == Mode.PULL_FROM_END ? "松开加载更多" : "松开刷新";
		refreshingLabel = "正在加载...";
		// No drawable is set yet, so reset leaves the icon hidden until setLoadingDrawable
		// supplies one.
		reset();
	}

	/**
	 * @return the direction this layout belongs to (PULL_FROM_START for the header)
	 */
	public Mode getMode() {
		return mode;
	}

	/**
	 * @return how far the view must be pulled, in pixels, before a release refreshes
	 */
	public int getContentSize() {
		return contentSize;
	}

	public void pullToRefresh() {
		labelView.setText(pullLabel);
		// Rotation 0 and 180 flip the icon between the pull and release looks; neither changes its
		// visibility.
		imageView.setRotation(0f);
	}

	public void releaseToRefresh() {
		labelView.setText(releaseLabel);
		imageView.setRotation(180f);
	}

	/**
	 * The icon stays hidden after this until reset runs, even if pullToRefresh or releaseToRefresh
	 * are called.
	 */
	public void refreshing() {
		labelView.setText(refreshingLabel);
		imageView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void reset() {
		labelView.setText(pullLabel);
		imageView.setRotation(0f);
		// The icon is shown only when it has a drawable.
		imageView.setVisibility(imageView.getDrawable() != null ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The new text is stored only; it appears at the next pullToRefresh, releaseToRefresh,
	 * refreshing or reset call.
	 */
	public void setPullLabel(CharSequence label) {
		pullLabel = label;
	}

	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
	}

	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		subLabelView.setText(label);
		// Null or empty text hides the sub-label so it takes no space.
		subLabelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	public void setLoadingDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
		// While the progress bar shows, the icon stays hidden; reset shows it later if the
		// drawable is non-null.
		if (progressBar.getVisibility() != View.VISIBLE) {
			imageView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
		}
	}

	public void setProgressBarDrawable(Drawable drawable) {
		progressBar.setIndeterminateDrawable(drawable);
	}
}
