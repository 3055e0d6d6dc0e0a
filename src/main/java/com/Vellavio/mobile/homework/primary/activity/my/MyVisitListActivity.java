/*
 * Shows a paged list of visit records, with today's and total visit counts above it and the
 * records grouped under date headers. onCreate builds the views and asks for page 1 with the
 * full-page loading state. Pull-to-refresh asks for page 1 again, and load-more asks for pageNum +
 * 1. Each reply passes through loadData, which settles the refresh layout and error view, stores
 * the server's page number in pageNum, then hands the counts and records to refreshVisitData.
 * refreshVisitData appends to the shared items list, adding a date string wherever a record falls
 * on another day than the record before it, and keeps visitList as the flat record list used to
 * find that earlier record across pages.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.DateUtil;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.DynamicTimeViewBinder;
import com.Vellavio.mobile.homework.primary.adapter.VisitingViewBinder;
import com.Vellavio.mobile.homework.primary.api.MyVisitListParam;
import com.Vellavio.mobile.homework.primary.api.MyVisitListResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.MyVisitListData;
import com.Vellavio.mobile.homework.primary.bean.MyVisitingItemBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sybelio.network.api.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 来访记录
 */
public class MyVisitListActivity extends MyBaseActivity {
    //下拉刷新、上拉加载UI控件
    private SmartRefreshLayout refreshLayout;
    //建造一个items
    private Items items = new Items();
    //用来保存访问列表数据
    private ArrayList<MyVisitingItemBean> visitList = new ArrayList<MyVisitingItemBean>();
    //多类型适配器
    private MultiTypeAdapter adapter;
    //顶部返回按钮
    private ImageView backButton;
    //列表开始计数页码
    private int pageNum = 1;
    //列表自定义的错误视图
    private CustomErrorInfoView errorInfoView;
    /**
     * Shows items through the adapter, which holds both date-header strings and record beans.
     */
    private RecyclerView recyclerView;
    /**
     * Written only when refreshVisitData rebuilds from the first page or an empty visitList.
     */
    private TextView todayVisitText;
    private TextView allVisitText;


    //初始化activity 默认开始请求数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_visist_list_layout);
        // Must run before loadData, which uses errorInfoView and refreshLayout right away.
        initViews();
        //刷新列表的常规方式，加载过程 做一层判断，当是空页面的时候 显示loading。不为空的时候内部刷新显示
        loadData(false, true, 1);

        //添加统计
        StudentStatisticsManager.onEventInfo("", "");
    }

    //初始化列表需要使用到的视图
    private void initViews() {
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.error_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Lets a short first page that does not fill the screen still trigger load-more for page
        // 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyView);
        todayVisitText = (TextView) findViewById(R.id.myTitleDesc);
        allVisitText = (TextView) findViewById(R.id.allTitleDesc);
        //初始化多类型适配器
        adapter = new MultiTypeAdapter(items);
        // Date headers go into items as plain String values and are drawn by this binder, while
        // records are drawn by VisitingViewBinder; the adapter picks the binder from each entry's
        // class.
        adapter.register(String.class, new DynamicTimeViewBinder());
        adapter.register(MyVisitingItemBean.class, new VisitingViewBinder());
        //构建列表的layout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //recycler view设置adpater
        recyclerView.setAdapter(adapter);
        //返回按钮添加监听事件
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Load-more asks for the page after the last one the server reported. Refresh restarts at
        // page 1 and, through isRefresh, empties visitList when the reply arrives.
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
     * 加载数据 状态管理
     *
     * @param isRefresh 是否时刷新状态
     * @param isLoading 是否需要初始化页面状态
     * @param nextNum   请求的页码
     */
    private void loadData(boolean isRefresh, boolean isLoading, int nextNum) {
        //首次加载设置为loading状态
        if (isLoading) {
            // Only the first load and the tap-to-retry load cover the page with the loading view;
            // refresh and load-more rely on the refresh layout's own indicators.
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        }
        RequestDispatcher.dispatchRequest(new MyVisitListParam(nextNum), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                //如果界面已经销毁 不再操作回调数据
                if (isFinishing()) {
                    return;
                }
                // Any success hides the loading view first, even an empty one; the empty
                // first-load case below then switches to the error state.
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // With visitList emptied, refreshVisitData takes its first-page branch, clears
                    // items and rewrites the header counts, so old rows are not kept.
                    visitList.clear();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A reply of any other type still ends the indicator above but leaves the list and
                // pageNum unchanged.
                if (data instanceof MyVisitListResponse) {
                    MyVisitListResponse response = (MyVisitListResponse) data;
                    MyVisitListData myVisitListData = response.getData();
                    //更新页面计数
                    pageNum = myVisitListData.getPageNum();
                    //更新控制列表的数据
                    refreshVisitData(myVisitListData.getTodayVisitNum(), myVisitListData.getAllVisitNum(), myVisitListData.getVisitList());
                    //已是最后一页 没有更多数据
                    if (pageNum == myVisitListData.getPageCount()) {
                        // For example, pageNum 3 with pageCount 3 turns off further load-more; the
                        // test is equality only.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    //首次加载并且查询到的是空的list的时候 视为空数据
                    if (isLoading && (myVisitListData.getVisitList() == null || myVisitListData.getVisitList().size() == 0)) {
                        errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "");
                        //首次记载空数据 需要屏蔽开点击事件 不处理加载更多的回调
                        errorInfoView.setCustomBtnEnabled(false, "");
                        // Removing the listener stops the refresh callbacks as well as load-more
                        // for the rest of this screen's life, so an empty first result cannot be
                        // pulled again.
                        refreshLayout.setOnRefreshLoadMoreListener(null);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (isLoading) {
                    // The error view shows the server message, and a tap on it reruns the first
                    // load with the loading state; each failure sets a new listener in place of
                    // the old one.
                    errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
                    errorInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(false, true, 1);
                        }
                    });
                } else {
                    // The list is left as it was and only the indicator ends as failed. pageNum is
                    // not advanced, so the next load-more asks for the same page again.
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    /**
     * 填充当前列表页面的上半部并且填充列表数据  刷新页面的上半部
     *
     * @param todayVisitNum 今日来访数
     * @param allVisitNum   总来访数
     * @param list          本页的来访记录
     */
    private void refreshVisitData(int todayVisitNum, int allVisitNum, List<MyVisitingItemBean> list) {
        //接口可能不返回列表，按空列表处理
        if (list == null) {
            list = new ArrayList<MyVisitingItemBean>();
        }
        //保存上一个item的变量
        MyVisitingItemBean lastBean = new MyVisitingItemBean();
        //判断是否是首页或者更新list大小，只有是首页的时候控制当前列表的头部内容，非首页只在头部上拉加载更多
        if (pageNum == 1 || visitList.size() == 0) {
            // On the first page, lastBean stays a newly built bean, so the first record is
            // compared with it and normally gets a date header.
            items.clear();
            todayVisitText.setText(getString(R.string.today_visit_text, todayVisitNum));
            allVisitText.setText(getString(R.string.all_visit_text, allVisitNum));
        } else {
            // Later pages compare against the last record already shown, so a page starting on the
            // same day as the previous page's end gets no repeated header. For example, page 1
            // ends on day D and page 2 holds two records on D and one on D+1: items gains record,
            // record, header(D+1), record.
            lastBean = visitList.get(visitList.size() - 1);
        }
        //判断时间是否属于同一天
        for (MyVisitingItemBean item : list) {
            //同一天则只添加访问记录到items中
            if (DateUtil.isOneDay(lastBean.getCreateAt(), item.getCreateAt())) {
                items.add(item);
            } else {
                //显示时间 并且将时间存入 items
                String showModel = DateUtil.longTimetoString(item.getCreateAt(), "");
                // The header goes in before its record, so adapter positions count headers as
                // rows.
                items.add(showModel);
                //将详细数据存入item中
                items.add(item);
            }
            // Each record becomes the reference for the next one, so records on the same day stay
            // under one header.
            lastBean = item;
        }
        // Appended after the loop so the next page's lookup in the else branch above finds this
        // page's last record.
        visitList.addAll(list);
        // The whole list is rebound, since items may have been cleared above rather than only
        // extended.
        adapter.notifyDataSetChanged();
    }

}
