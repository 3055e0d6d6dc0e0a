/*
 * Shows a paged list of habit outcome items for one task, in a RecyclerView inside a
 * pull-to-refresh layout. newInstance puts the list type, task id, ended flag and visibility flag
 * into the arguments, and onViewCreated reads them back, builds the adapter and loads page 1.
 * Pull-to-refresh reloads page 1, and load-more asks for currentPage + 1 until currentPage reaches
 * pageSize. Each successful page goes through updateList, which replaces the items for page 1 and
 * appends them otherwise. The fragment shares state across these callbacks: currentPage and
 * pageSize come from the last good response, and loadingMore blocks load-more while a refresh
 * runs. Item updates arrive through event 6002, and audio stops whenever the fragment is hidden or
 * paused.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.HabitOutcomeListAdapter;
import com.Vellavio.mobile.homework.primary.api.HabitOutcomeListResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.TaskPageParameter;
import com.Vellavio.mobile.homework.primary.api.TaskPageSizeParameter;
import com.Vellavio.mobile.homework.primary.bean.HabitOutcomeListBean;
import com.Vellavio.mobile.homework.primary.util.HabitLinearLayoutManager;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;

public class HabitOutcomeListFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener, EventCenterManager.OnHandleEventListener {
    public static int defaultFlag = 0;
    /**
     * Any list type other than 1 selects the second mode, which changes both the request parameter
     * class and how results are chosen.
     */
    public static int LIST_TYPE_FIRST = 1;
    public static String ARG_LIST_TYPE = "HABIT_OUTCOME_LIST_TYPE";
    public static String ARG_TASK_ID = "HABIT_OUTCOME_TASK_ID";
    public static String ARG_END = "HABIT_OUTCOME_END";
    public static String ARG_MUTUALLY_VISIBLE = "HABIT_OUTCOME_MUTUALLY_VISIBLE";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomErrorInfoView errorInfoView;
    /**
     * The last page that loaded with items; it is only set on a non-empty success, so a failed or
     * empty load-more retries the same page.
     */
    private int currentPage;
    /**
     * Set to true by refresh and by a deferred reload, and cleared when any response arrives;
     * while true, onLoadMore does nothing.
     */
    private boolean loadingMore;
    private boolean isFirstListType;
    private boolean mutuallyVisible;
    private String taskId;
    private HabitOutcomeListAdapter adapter;
    /**
     * Set by requestReload and used on the next onResume.
     */
    private boolean pendingReload;
    /**
     * Starts at 2 and is replaced by each successful response's pageSize; onLoadMore treats it as
     * the last page number.
     */
    private int pageSize = 2;

    /**
     * ARG_END is not set here, so onViewCreated reads it as false.
     */
    public static HabitOutcomeListFragment newInstance(int listType, String taskId, boolean isMutuallyVisible) {
        HabitOutcomeListFragment fragment = new HabitOutcomeListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        args.putString(ARG_TASK_ID, taskId);
        args.putBoolean(ARG_MUTUALLY_VISIBLE, isMutuallyVisible);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * end is unboxed when stored in the Bundle, so it must not be null.
     */
    public static HabitOutcomeListFragment newInstance(int listType, String taskId, Boolean end, boolean isMutuallyVisible) {
        HabitOutcomeListFragment fragment = new HabitOutcomeListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        args.putString(ARG_TASK_ID, taskId);
        args.putBoolean(ARG_END, end);
        args.putBoolean(ARG_MUTUALLY_VISIBLE, isMutuallyVisible);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_habit_outcome_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.recycle_view);
        errorInfoView = view.findViewById(R.id.primary_student_study_fragment_error_info_layout);
        // A retry from the error view reloads page 1 with the full loading state.
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(1, true);
            }
        });
        // A missing list type counts as the first type.
        isFirstListType = getArguments().getInt(ARG_LIST_TYPE, LIST_TYPE_FIRST) == LIST_TYPE_FIRST;
        taskId = getArguments().getString(ARG_TASK_ID);
        boolean end = getArguments().getBoolean(ARG_END, false);
        mutuallyVisible = getArguments().getBoolean(ARG_MUTUALLY_VISIBLE, false);
        adapter = new HabitOutcomeListAdapter(getContext(), isFirstListType,mutuallyVisible);
        adapter.setTaskId(taskId);
        adapter.setTaskEnded(end);
        recyclerView.setLayoutManager(new HabitLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                System.out.println(newState);
                // The adapter is paused while the list is dragged or settling and resumed once it
                // is idle.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.pause();
                } else {
                    adapter.resume();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        loadData(1, true);
        // Registered only after the adapter exists, because an event goes straight to
        // adapter.applyLikeEvent.
        EventCenterManager.addEventListener(6002, this);
    }


    /**
     * showLoading is true for the first load and for retries, which show the loading view and
     * report errors in the error view; it is false for refresh and load-more, which report errors
     * as a toast and keep the current items.
     */
    private void loadData(final int page, final boolean showLoading) {
        if (showLoading) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        }
        // Both parameter types ask for 10 items per page; the list type decides which class
        // carries the task id and page.
        RequestDispatcher.dispatchRequest(isFirstListType ? new TaskPageParameter(taskId, page, 10) : new TaskPageSizeParameter(taskId, page, 10),
                new ApiRequestListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Ends both the refresh and load-more spinners, since either may have
                        // started this request.
                        loadingMore = false;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (showLoading) {
                            if (Utils.isStringEmpty(errorMessage)) {
                                errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "");
                            } else {
                                errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
                            }
                        } else {
                            YQZYToast.getCustomToast(errorMessage).show();
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponseData data) {
                        if (data != null) {
                            HabitOutcomeListResponse response = (HabitOutcomeListResponse) data;
                            if (response.getOutcomeList() != null) {
                                HabitOutcomeListBean listBean = response.getOutcomeList();
                                // The second list type always uses data as the result list. The
                                // first type does so only when mutually visible, and otherwise
                                // keeps the finishedResultData that the response carried.
                                if (isFirstListType) {
                                    if (mutuallyVisible) {
                                        listBean.finishedResultData = listBean.data;
                                    }
                                } else {
                                    listBean.finishedResultData = listBean.data;
                                }
                                // With an empty page, the spinners stop and currentPage stays as
                                // it was. Only a showLoading request shows the error view, with
                                // its custom button disabled.
                                if (listBean.finishedResultData == null || listBean.finishedResultData.size() == 0) {
                                    loadingMore = false;
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                    if (showLoading) {
                                        errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "");
                                        errorInfoView.setCustomBtnEnabled(false,"");
                                    }
                                    return;
                                }
                                loadingMore = false;
                                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                                currentPage = page;
                                pageSize = listBean.pageSize;
                                updateList(listBean.finishedResultData);
                                return;
                            }
                        }
                        // Reached when data is null or the response has no outcome list.
                        if (showLoading) {
                            errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "");
                        } else {
                            YQZYToast.getCustomToast("").show();
                        }
                    }
                });
    }

    /**
     * Relies on currentPage having been set just before: for example, page 1 replaces all items,
     * while page 3 appends to pages 1 and 2.
     */
    private void updateList(List<HabitOutcomeListBean.HabitOutcomeItemBean> data) {
        if (currentPage == 1) {
            refreshLayout.finishRefresh();
            adapter.setItems(data);
        } else {
            refreshLayout.finishLoadMore();
            adapter.appendItems(data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops playback when the fragment is hidden without being paused.
            AudioPlayManager.getInstance().stopAllAudio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.getInstance().stopAllAudio();
        adapter.pause();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Blocks load-more until this refresh returns; clearing the no-more-data state lets
        // load-more work again after the end had been reached.
        loadingMore = true;
        loadData(1, false);
        this.refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (loadingMore) {
            return;
        }
        // For example, with pageSize 3 and currentPage 2, page 3 is requested; with currentPage 3,
        // the list is marked as having no more data.
        if (currentPage < pageSize) {
            loadData(currentPage + 1, false);
        } else {
            this.refreshLayout.finishLoadMore();
            this.refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        if (event.mEvent == 6002) {
            // The event object must be a HabitOutcomeListBean.HabitOutcomeItemBean, because it is
            // cast without a check.
            adapter.applyLikeEvent((HabitOutcomeListBean.HabitOutcomeItemBean) event.mObject);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred reload works the same way as a pull-to-refresh, and it runs once per
        // requestReload.
        if (pendingReload) {
            pendingReload = false;
            loadingMore = true;
            loadData(1, false);
            this.refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onViewCreated and releases the adapter.
        EventCenterManager.deleteEventListener(6002, this);
        adapter.release();
    }

    /**
     * Only sets a flag; the reload itself waits for the next onResume, so a call made while
     * already resumed takes effect after the next pause and resume.
     */
    public void requestReload() {
        pendingReload = true;
    }
}
