/*
 * Shows a paged, pull-to-refresh list of habit items of one arrangement type, given through the
 * arguments. Every page received is appended to contentList and handed to the adapter in full, so
 * each path that restarts at page 1 first clears that list. A generation counter, raised on each
 * page-1 load, makes replies from requests sent before the latest restart be ignored. Event 6001
 * also restarts the list, but only while the view exists, since the listener lives from
 * onCreateView to onDestroyView.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.HabitListAdapter;
import com.Vellavio.mobile.homework.primary.api.HabitListResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.TodoTaskListParameter;
import com.Vellavio.mobile.homework.primary.bean.HabitListBean;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;

import java.util.ArrayList;
import java.util.List;

public class PrimaryHabitArrangementListFragment extends Fragment implements EventCenterManager.OnHandleEventListener {
    private RecyclerView recyclerView;
    private CustomErrorInfoView errorView;
    private HabitListAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private String arrangementType = "";
    /**
     * One-based page number; pageSize stays 10 for every request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Raised only by page-1 loads; each request captures the current value, and a reply whose
     * captured value no longer matches is discarded.
     */
    private int loadGeneration = 0;
    /**
     * Holds every item received since the last clear, in arrival order; the whole list is passed
     * to the adapter after each page.
     */
    public List<HabitListBean.ContentBean> contentList = new ArrayList<>();

    private static String KEY_TYPE = "habit_arrangement_list_type";

    public static PrimaryHabitArrangementListFragment newInstance(String type) {
        PrimaryHabitArrangementListFragment fragment = new PrimaryHabitArrangementListFragment();
        Bundle argument = new Bundle();
        argument.putString(KEY_TYPE, type);
        fragment.setArguments(argument);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habit_list_layout, container, false);
        // Added here and removed in onDestroyView, so event 6001 only reaches this fragment while
        // its view exists.
        EventCenterManager.addEventListener(6001, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventCenterManager.deleteEventListener(6001, this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects arguments set by newInstance; the type is reused unchanged for every later
        // request.
        arrangementType = getArguments().getString(KEY_TYPE);
        initViews(view);

        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadHabitList(arrangementType, pageIndex, pageSize);
    }

    public void loadHabitList(final String arrangementType, int pageIndex, int pageSize) {
        if (pageIndex == 1) {
            // Example: a refresh while generation 2 is in flight moves it to 3, so the late
            // generation-2 reply fails the check and is dropped. A load-more for page 2 keeps the
            // current generation and is accepted.
            loadGeneration++;
        }
        final int generation = loadGeneration;
        RequestDispatcher.dispatchRequest(new TodoTaskListParameter(arrangementType, pageIndex, pageSize), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (generation != loadGeneration) {
                    return;
                }
                if (responseData instanceof HabitListResponse) {
                    // Both finish calls run for every accepted reply, closing whichever indicator
                    // is active.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    HabitListResponse response = (HabitListResponse) responseData;
                    if (response != null && response.getHabitList() != null && response.getHabitList().content != null) {
                        // The empty state shows only when nothing has been gathered at all. An
                        // empty later page, such as page 3 after 20 items, goes to the else branch
                        // and appends nothing.
                        if (response.getHabitList().content.size() == 0 && contentList.size() == 0) {
                            errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                            errorView.setCustomBtnEnabled(false, "");
                            errorView.setErrorInfoText("暂无数据");
                        } else {
                            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                            errorView.setVisibility(View.GONE);
                            // Appends rather than replaces, which is why the restart paths clear
                            // contentList before requesting page 1.
                            contentList.addAll(response.getHabitList().content);
                            adapter.updateData(arrangementType, contentList);
                        }
                    }

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (generation != loadGeneration) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                // Errors show the retry text; contentList and pageIndex are left as they were.
                errorView.setErrorInfoText("请求失败，请重试");
            }
        });
    }

    public void initViews(@NonNull View view) {
        recyclerView = view.findViewById(R.id.recycle_view);
        errorView = (CustomErrorInfoView) view.findViewById(R.id.primary_student_study_fragment_error_info_layout);
        errorView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry clears the gathered items and restarts from page 1, which also starts a
                // new generation.
                errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                contentList.clear();
                pageIndex = 1;
                loadHabitList(arrangementType, pageIndex, pageSize);
            }
        });
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears before the request so the first page's items are not appended after the
                // old ones.
                contentList.clear();
                pageIndex = 1;
                loadHabitList(arrangementType, pageIndex, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the field before the request; the reply is appended to contentList.
                pageIndex++;
                loadHabitList(arrangementType, pageIndex, pageSize);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Starts without data; the first accepted reply fills it through updateData.
        adapter = new HabitListAdapter(getActivity(), null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        switch (msg.mEvent){
            case 6001:
                // Skips the reload when the fragment has no activity.
                if(getActivity() == null){
                    return;
                }
                contentList.clear();
                pageIndex = 1;
                loadHabitList(arrangementType, pageIndex, pageSize);
                break;
        }
    }

}
