/*
 * Shows a paged feed of class activity in a RecyclerView and puts a date string row before each
 * item that starts a new day. loadDynamics fetches one page for three callers: the first load and
 * its retry (reset), pull-to-refresh (page 1) and load-more (pageNum + 1). On success it stores
 * the server's page number in pageNum and passes the page to addDynamics. addDynamics either
 * rebuilds or extends the items list that the MultiTypeAdapter draws. dynamicItems keeps the raw
 * beans so the first item of the next page can be compared with the last one shown.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.DateUtil;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.ClassDynamicViewBinder;
import com.Vellavio.mobile.homework.primary.adapter.DynamicTimeViewBinder;
import com.Vellavio.mobile.homework.primary.api.ClazzDynamicListRequest;
import com.Vellavio.mobile.homework.primary.api.ClazzDynamicListResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.MyClassDynamicItemBean;
import com.Vellavio.mobile.homework.primary.bean.MyClassDynamicListData;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MyClassDynamicListActivity extends MyBaseActivity implements ClassDynamicViewBinder.ClassDynamicListener {

    private SmartRefreshLayout refreshLayout;

    private CustomErrorInfoView errorView;

    private MultiTypeAdapter adapter;

    /**
     * Mixed list of String date rows and item beans. initViews registers a binder for each type.
     */
    private Items items = new Items();

    private RecyclerView recyclerView;

    /**
     * Raw beans in load order, without date rows. Its last element is the day reference for the
     * next page.
     */
    private ArrayList<MyClassDynamicItemBean> dynamicItems = new ArrayList<>();

    private ImageView backButton;

    // 当前页
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_class_dynamic_list_layout);
        initViews();
        loadDynamics(false, true, 1);
        StudentStatisticsManager.onEventInfo("", "");
    }

    private void initViews() {

        errorView = (CustomErrorInfoView) findViewById(R.id.error_layout);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Lets load-more trigger even when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyView);
        adapter = new MultiTypeAdapter(items);
        ClassDynamicViewBinder dynamicViewBinder = new ClassDynamicViewBinder();
        dynamicViewBinder.setListener(this);
        // Each item class needs a binder. A String row draws as a date and a bean as an activity
        // item.
        adapter.register(String.class, new DynamicTimeViewBinder());
        adapter.register(MyClassDynamicItemBean.class, dynamicViewBinder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum changes only on success, so a failed load-more asks for the same page
                // next time.
                loadDynamics(false, false, pageNum + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reset is false here, so a pull does not switch the error view to its loading
                // state.
                loadDynamics(true, false, 1);
            }
        });

    }

    /**
     * 加载班级动态
     * @param isPullToRefresh 是否下拉刷新
     * @param reset 是否首次加载
     * @param page 页码
     */
    private void loadDynamics(final boolean isPullToRefresh, final boolean reset, final int page) {
        // Only the first load or a retry shows the full-screen loading state.
        if (reset) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        }

        ClazzDynamicListRequest request = new ClazzDynamicListRequest(page);

        RequestDispatcher.dispatchRequest(request, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData res) {
                // A screen that is closing gets no view updates from a late response.
                if (isFinishing()) {
                    return;
                }

                errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);

                // Refresh clears dynamicItems so addDynamics sees an empty list and clears items
                // too. Only the freshly loaded page remains.
                if (isPullToRefresh) {
                    refreshLayout.finishRefresh();
                    dynamicItems.clear();
                } else {
                    refreshLayout.finishLoadMore();
                }

                // A response of another type leaves the list unchanged, but the refresh or
                // load-more indicator has already been stopped above.
                if (res instanceof ClazzDynamicListResponse) {

                    MyClassDynamicListData dynamicListData = ((ClazzDynamicListResponse) res).getData();

                    pageNum = dynamicListData.getPageNum();
                    addDynamics(dynamicListData.getClazzDynamics());

                    // When the returned page equals the page count, for example page 3 of 3,
                    // load-more shows the no-more-data footer.
                    if (pageNum == dynamicListData.getPageCount()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // An empty first page shows the empty state. Removing the listener means later
                    // pull or load-more gestures start no request.
                    if (reset && (dynamicListData.getClazzDynamics() == null || dynamicListData.getClazzDynamics().size() == 0)) {
                        // 没有动态信息
                        errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "");
                        errorView.setCustomBtnEnabled(false, "");
                        refreshLayout.setOnRefreshLoadMoreListener(null);
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                if (isFinishing()) {
                    return;
                }

                // A failed first load shows the message and makes the error view retry with a new
                // first load. A failed refresh or load-more only stops its indicator with the
                // failure flag.
                if (reset) {
                    errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDynamics(false, true, 1);
                        }
                    });
                } else {
                    if (isPullToRefresh) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    private void addDynamics(List<MyClassDynamicItemBean> dynamics) {

        // A null page is treated as empty, so only the adapter refresh takes effect.
        if (dynamics == null) {
            dynamics = new ArrayList<>();
        }

        // On the first page this new bean stands in as the previous item. On later pages it is
        // replaced by the last bean already shown.
        MyClassDynamicItemBean lastDynamic = new MyClassDynamicItemBean();
        // Page 1, or an empty dynamicItems after a refresh, starts the rows over. Any other page
        // appends to the existing rows.
        if (pageNum == 1 || dynamicItems.size() == 0) {
            // 加载第一页的时候，因为有下拉刷新，所以直接清空数据
            items.clear();
        } else {
            lastDynamic = dynamicItems.get(dynamicItems.size() - 1);
        }

        for (MyClassDynamicItemBean dynamicItemBean : dynamics) {

            // Same day as the previous item adds just the bean. Otherwise a date row comes first.
            // Two items two days apart give date, bean, date, bean, and a page-2 item on the same
            // day as page 1's last item gets no new date row.
            if (DateUtil.isOneDay(lastDynamic.getCreateAt(), dynamicItemBean.getCreateAt())) {
                items.add(dynamicItemBean);
            } else {
                items.add(DateUtil.longTimetoString(dynamicItemBean.getCreateAt(), ""));
                items.add(dynamicItemBean);
            }

            lastDynamic = dynamicItemBean;
        }

        // Appended after the loop so that lastDynamic above came from the earlier pages, not this
        // one.
        dynamicItems.addAll(dynamics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Event 1022 is posted asynchronously and 1043 is sent synchronously, both before the
        // screen closes.
        EventCenterManager.asynSendEvent((new EventCenterManager.EventMessage(1022)));
        EventCenterManager.synSendEvent((new EventCenterManager.EventMessage(1043)));
        super.onBackPressed();
    }

}
