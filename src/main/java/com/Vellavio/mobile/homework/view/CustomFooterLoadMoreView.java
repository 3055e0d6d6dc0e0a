/*
 * Load-more footer for lists with three states: hidden, loading with a running progress bar, or
 * showing a tappable "more" text. setLoadMoreStatus swaps which inner view is visible and starts
 * or stops the progress bar. The inner views are found in onFinishInflate, so status calls need
 * inflation to have finished.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.sybelio.library.views.CustomProgressBar;

public class CustomFooterLoadMoreView extends LinearLayout {
	
	private View loadingView = null;
	
	private TextView moreText = null;
	
	private CustomProgressBar progressBar;
	
	public CustomFooterLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomFooterLoadMoreView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
	}
	
	private void initViews() {
		progressBar = (CustomProgressBar) findViewById(R.id.custom_footer_load_more_loading_progress);
		progressBar.setIndeterminateDrawable(progressBar.getIndeterminateDrawable());
		loadingView = findViewById(R.id.custom_footer_load_more_loading);
		moreText = (TextView) findViewById(R.id.custom_footer_load_more_more);
	}
	
	public enum LoadMoreStatus {
		enLoadMoreStatusHide, enLoadMoreStatusLoading, enLoadMoreStatusClick
	}

	public void setLoadMoreStatus(LoadMoreStatus status) {
		switch (status) {
		// Only the footer's own visibility changes here; the inner views and the progress bar keep
		// their current state.
		case enLoadMoreStatusHide:
			setVisibility(View.GONE);
			break;

		case enLoadMoreStatusClick:
			setVisibility(View.VISIBLE);
			moreText.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			progressBar.stopLoading();
			break;

		case enLoadMoreStatusLoading:
			setVisibility(View.VISIBLE);
			moreText.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.startLoading();
			break;

		default:
			break;

		}
	}
	
	public void setProgressColor(int color) {
	    // Before inflation the progress bar is null, and the call is ignored.
	    if(progressBar != null) {
	        // LightingColorFilter(0, color) multiplies each channel by 0 and adds color, so every
	        // drawn pixel takes that RGB while keeping its alpha.
	        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
	        // 用LightingColorFilter修改Drawable颜色
	        indeterminateDrawable.setColorFilter(new LightingColorFilter(0, color));
	        progressBar.setIndeterminateDrawable(indeterminateDrawable);
	    }
	}
	
}
