package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Vellavio.mobile.homework.R;
import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.Mode;

/**
 * Pull-to-refresh list of the older screens, with its error view and an optional load-more
 * footer; the older form of primary.view.PullToRefrushFrameLayout. Its layout holds the list
 * (pull_to_refresh_listview) and the error view (pull_to_refresh_error_view). Refresh, error-view
 * taps and the footer are reported to the LoadDataListener.
 */
public class PullToRefrushFrameLayout extends FrameLayout implements PullToRefreshListView.OnListRefreshListener {

    private PullToRefreshListView listView = null;
    private CustomErrorInfoView errorView = null;
    private CustomFooterLoadMoreView footerView = null;
    private LoadDataListener loadDataListener = null;

    public PullToRefrushFrameLayout(Context context) {
        super(context);
    }

    public PullToRefrushFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        errorView = (CustomErrorInfoView) findViewById(R.id.pull_to_refresh_error_view);
        listView.setRefreshListener(this);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an error that may be tapped loads again, as a first-page load.
                if (errorView.getState() == CustomErrorInfoView.ViewState.ERROR
                    && errorView.isClickToReload()) {
                    errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
                    if (loadDataListener != null) {
                        loadDataListener.loadData(1, 1);
                    }
                }
            }
        });
    }

    public void setErrorState(CustomErrorInfoView.ErrorState state) {
        errorView.setState(state);
    }

    public void setErrorStateWithMessage(CustomErrorInfoView.ErrorState state, String message) {
        errorView.setState(state, message);
    }

    /** The value is a colour (0 is transparent). */
    public void setErrorBackgroundColor(int color) {
        errorView.setBackgroundColor(color);
    }

    /** Whether the error view may be tapped to load again, and the text that says so. */
    public void setErrorButton(boolean clickToReload, String text) {
        errorView.setClickToReload(clickToReload, text);
    }

    /** colorRes is a colour resource. */
    public void setErrorMessage(String message, int colorRes) {
        errorView.setInfoText(message);
        errorView.setInfoColor(getResources().getColor(colorRes));
    }

    public void setErrorIcon(int resId) {
        errorView.setIconRes(resId);
    }

    public void setMode(com.yr.pulltorefresh.library.internal.i mode) {
        listView.setMode(mode.mode());
    }

    public void onRefreshComplete() {
        listView.onRefreshComplete();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setLoadDataListener(LoadDataListener listener) {
        this.loadDataListener = listener;
    }

    /**
     * Adds the load-more footer, hidden until a page is shown. A tap on it asks for the next page
     * (2, 1); reaching the last row asks too (2, 3), unless every row fits on the screen.
     */
    public void enableLoadMore() {
        footerView = (CustomFooterLoadMoreView) LayoutInflater.from(getContext())
            .inflate(R.layout.custom_footer_load_more_layout, null);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMore(1);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!listView.isReadyToPullFromStart()) {
                    requestMore(3);
                }
            }
        });
        footerView.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
    }

    private void requestMore(int loadMode) {
        footerView.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
        if (loadDataListener != null) {
            loadDataListener.loadData(2, loadMode);
        }
    }

    public void setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus status) {
        // Nothing to set until enableLoadMore has added the footer.
        if (footerView != null) {
            footerView.setLoadMoreStatus(status);
        }
    }

    @Override
    public void onRefresh(ListView listView, Mode mode) {
        if (mode == Mode.PULL_FROM_START && loadDataListener != null) {
            loadDataListener.loadData(1, 1);
        }
    }
}
