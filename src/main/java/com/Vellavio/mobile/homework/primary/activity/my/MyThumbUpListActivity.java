/*
 * Loads the like records one page at a time through RequestDispatcher and shows them in a
 * RecyclerView inside a SmartRefreshLayout. onCreate runs the first load with the full-screen
 * loading state, pull-to-refresh asks for page 1 again, and load-more asks for pageNum + 1. Each
 * successful reply writes the page number the server reports back into pageNum, the only paging
 * state shared between the listener and loadData. Page 1 replaces the rows and the two counters,
 * later pages are appended, and the footer closes for good once the reported page reaches the page
 * count.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.ThumbUpViewBinder;
import com.Vellavio.mobile.homework.primary.api.MyThumbUpListParam;
import com.Vellavio.mobile.homework.primary.api.MyThumbUpListResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.MyThumbUpItemBean;
import com.Vellavio.mobile.homework.primary.bean.MyThumbUpListData;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sybelio.network.api.ApiResponseData;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 获赞记录: the classmates who liked the student's medals, page by page, with today's and the total
 * like count on top. It shares the list screen of the visit records (my_visist_list_layout).
 */
public class MyThumbUpListActivity extends MyBaseActivity {

    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list the adapter was built on; loadData changes it in place and then notifies, so it
     * has to stay the same object.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    /**
     * Last page the server reported, not the last one asked for; load-more asks for this plus one,
     * so after page 2 comes back the next pull asks for 3.
     */
    private int pageNum = 1;
    private CustomErrorInfoView errorInfoView;
    private TextView todayLikeText;
    private TextView allLikeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_visist_list_layout);
        initViews();
        // First load is page 1 with the loading state and is not a refresh, so the pull header is
        // not finished for it.
        loadData(false, true, 1);
    }

    private void initViews() {
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.error_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Lets the footer fire even when the first page does not fill the screen, so a short first
        // page can still be followed by the next.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyView);
        todayLikeText = (TextView) findViewById(R.id.myTitleDesc);
        allLikeText = (TextView) findViewById(R.id.allTitleDesc);
        adapter = new MultiTypeAdapter(items);
        // Every row in items is a MyThumbUpItemBean, and ThumbUpViewBinder draws each one.
        adapter.register(MyThumbUpItemBean.class, new ThumbUpViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false, false, pageNum + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true, false, 1);
            }
        });
    }

    /**
     * @param isRefresh the first page again, replacing the list
     * @param isLoading the screen's first load, shown with the loading state
     * @param nextNum   the page asked for
     */
    private void loadData(final boolean isRefresh, final boolean isLoading, int nextNum) {
        if (isLoading) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        }
        RequestDispatcher.dispatchRequest(new MyThumbUpListParam(nextNum), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // A reply can arrive after the user has left the screen, and its views are not
                // touched then.
                if (isFinishing()) {
                    return;
                }
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // Cleared before the new rows are added, so a refresh does not show page 1
                    // twice.
                    items.clear();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (data instanceof MyThumbUpListResponse) {
                    MyThumbUpListData listData = ((MyThumbUpListResponse) data).getData();
                    if (listData == null) {
                        return;
                    }
                    // The server's page number is trusted over the one asked for, and it decides
                    // both the next load-more and the end check below.
                    pageNum = listData.getPageNum();
                    List<MyThumbUpItemBean> likes = listData.getLikes();
                    // Page 1, from the first load or from a refresh, clears the rows and rewrites
                    // both counters; a later page leaves the header as it was.
                    if (pageNum == 1) {
                        items.clear();
                        todayLikeText.setText("今日获赞 " + listData.getTodayLikeNum());
                        allLikeText.setText("累计获赞 " + listData.getAllLikeNum());
                    }
                    if (likes != null) {
                        items.addAll(likes);
                    }
                    adapter.notifyDataSetChanged();
                    // With the server reporting page 3 of 3, for example, 3 >= 3 and the footer
                    // switches to no-more-data, so onLoadMore stops firing.
                    if (pageNum >= listData.getPageCount()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Only an empty first load shows the empty state. Its button is hidden and the
                    // pull listener is removed, so that screen cannot be pulled. An empty later
                    // page just leaves the list as it is.
                    if (isLoading && (likes == null || likes.size() == 0)) {
                        errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "");
                        errorInfoView.setCustomBtnEnabled(false, "");
                        refreshLayout.setOnRefreshLoadMoreListener(null);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                // Only a failed first load covers the screen with the error view, and a tap on it
                // retries that first load. A failed refresh or load-more only closes the header or
                // footer as failed and keeps the rows already shown.
                if (isLoading) {
                    errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
                    errorInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(false, true, 1);
                        }
                    });
                } else if (isRefresh) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }
}
