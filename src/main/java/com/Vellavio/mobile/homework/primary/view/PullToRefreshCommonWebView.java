/*
 * Wraps a CommonWebView in the pull-to-refresh base so the page can be pulled at its top and at
 * its bottom. The base gets the child from createRefreshableView, which delegates to the
 * overridable createWebView. It then asks the two isReadyToPull methods whether the current scroll
 * position allows a pull. Every constructor registers one internal callback, which forwards pulls
 * from either end to the single RefreshListener.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.sybelio.library.pulltorefresh.PullToRefreshBase;
import com.sybelio.library.pulltorefresh.internal.Mode;

public class PullToRefreshCommonWebView extends PullToRefreshBase<CommonWebView> {

    private RefreshListener refreshListener = null;
    /**
     * Both directions call the same listener with the web view, so the listener cannot tell a top
     * pull from a bottom pull. While no listener is set, nothing is forwarded.
     */
    private OnPullRefreshListener<CommonWebView> refreshCallback = new OnPullRefreshListener<CommonWebView>() {

        @Override
        public void onRefreshFromStart(PullToRefreshBase<CommonWebView> refreshView) {
            if (refreshListener != null) {
                refreshListener.onRefresh(refreshView.getRefreshableView());
            }
        }

        @Override
        public void onRefreshFromEnd(PullToRefreshBase<CommonWebView> refreshView) {
            if (refreshListener != null) {
                refreshListener.onRefresh(refreshView.getRefreshableView());
            }
        }
    };

    @Override
    protected CommonWebView createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public PullToRefreshCommonWebView(Context context) {
        super(context);
        // Field initializers run once super(...) returns, so refreshCallback is already non-null
        // when it is registered here.
        this.setOnRefreshListener(refreshCallback);
    }

    public PullToRefreshCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnRefreshListener(refreshCallback);
    }

    public PullToRefreshCommonWebView(Context context, Mode mode) {
        super(context, mode);
        this.setOnRefreshListener(refreshCallback);

    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public final ScrollDirection getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL_SCROLL;
    }

    /**
     * Subclasses can override this to supply another CommonWebView.
     */
    protected CommonWebView createWebView(Context context, AttributeSet attrs) {
        return new CommonWebView(context, attrs);
    }

    @Override
    protected boolean isReadyToPullFromStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyToPullFromEnd() {
        // Content height is multiplied by the zoom scale and floored so it can be compared with
        // the scroll offset. For example, height 1000 at scale 1.5 gives 1500, and with a view 800
        // high a bottom pull is allowed once scrollY is 700 or more.
        double exactContentHeight = Math.floor(getRefreshableView().getContentHeight()
                * getRefreshableView().getScale());
        return getRefreshableView().getScrollY() >= (exactContentHeight - getRefreshableView().getHeight());
    }

    @Override
    protected void restoreViewState(Bundle savedInstanceState) {
        getRefreshableView().restoreState(savedInstanceState);
    }

    @Override
    protected void saveViewState(Bundle saveState) {
        getRefreshableView().saveState(saveState);
    }

    public interface RefreshListener {
        void onRefresh(CommonWebView webView);
    }

}
