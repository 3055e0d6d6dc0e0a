/*
 * A pull-to-refresh wrapper around a WebView. Each constructor registers pullRefreshListener with
 * the base class, which hands a pull from either end to the single OnWebRefreshListener without
 * saying which end. Each constructor also installs a WebChromeClient that calls onRefreshComplete
 * once page progress reaches 100. Whether a pull can start is judged from the WebView's scroll
 * offset against its scaled content height, and view state is saved and restored through the
 * WebView's own Bundle methods.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sybelio.library.pulltorefresh.internal.Mode;

public class PullToRefreshWebView extends PullToRefreshBase {

	// ===========================================================
	// Constants
	// ===========================================================
	private final WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// This fires for every load that reaches 100, whether or not a pull started it.
			if (newProgress == 100) {
				// WebView loading has finished
				PullToRefreshWebView.this.onRefreshComplete();
			}
		}

	};

	// ===========================================================
	// Fields
	// ===========================================================
	private OnWebRefreshListener refreshListener = null;
	/**
	 * A pull from either end produces the same onRefresh call, so the listener cannot tell them
	 * apart.
	 */
	private OnPullRefreshListener<WebView> pullRefreshListener = new OnPullRefreshListener<WebView>() {

		@Override
		public void onRefreshFromStart(PullToRefreshBase<WebView> refreshView) {
			if (refreshListener != null) {
				refreshListener.onRefresh(refreshView.getRefreshableView());
			}		
		}

		@Override
		public void onRefreshFromEnd(PullToRefreshBase<WebView> refreshView) {
			if (refreshListener != null) {
				refreshListener.onRefresh(refreshView.getRefreshableView());
			}

		}
	};

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshWebView(final Context context) {
		super(context);
		super.setOnRefreshListener(pullRefreshListener);
		((WebView) this.getRefreshableView()).setWebChromeClient(chromeClient);
	}

	public PullToRefreshWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		super.setOnRefreshListener(pullRefreshListener);
		((WebView) this.getRefreshableView()).setWebChromeClient(chromeClient);
	}

	/**
	 * The mode is passed to the base constructor; the rest of the setup matches the other
	 * constructors.
	 */
	public PullToRefreshWebView(final Context context, final Mode mode) {
		super(context, mode);
		super.setOnRefreshListener(pullRefreshListener);
		((WebView) this.getRefreshableView()).setWebChromeClient(chromeClient);
	}
	
	/**
	 * 设置刷新WebView回调接口
	 * @param listener
	 */
	public void setRefreshListener(OnWebRefreshListener listener) {
		refreshListener = listener;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public final PullToRefreshBase.ScrollDirection getPullToRefreshScrollDirection() {
		return PullToRefreshBase.ScrollDirection.VERTICAL_SCROLL;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return this.createWebView(context, attrs);
	}
	
	protected WebView createWebView(final Context context, final AttributeSet attrs) {
		// Subclasses can override this to supply a configured WebView.
		return new WebView(context, attrs);
	}

	@Override
	protected boolean isReadyToPullFromStart() {
		// A pull from the start is allowed only at the very top of the page.
		return ((WebView) getRefreshableView()).getScrollY() == 0;
	}

	@Override
	protected boolean isReadyToPullFromEnd() {
		// Content height is multiplied by the scale to give on-screen pixels, then floored. For
		// example, content 1000 at scale 1.5 gives 1500, so with a view 600 tall a pull is allowed
		// once scrollY is 900 or more.
		double exactContentHeight = Math.floor(((WebView) getRefreshableView()).getContentHeight()
				* ((WebView) getRefreshableView()).getScale());
		int webViewContentHeight = (int) exactContentHeight;
		return ((WebView) getRefreshableView()).getScrollY() >= (webViewContentHeight - ((WebView) getRefreshableView())
				.getHeight());
	}
	
	/**
	 * The WebView's own restoreState reads from the same Bundle that saveViewState filled.
	 */
	@Override
	protected void restoreViewState(final Bundle bundle) {
		((WebView) this.getRefreshableView()).restoreState(bundle);
	}

	@Override
	protected void saveViewState(final Bundle bundle) {
		((WebView) this.getRefreshableView()).saveState(bundle);
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	
	public interface OnWebRefreshListener {
		public void onRefresh(WebView webView);
	}

}
