/*
 * Shows a paged, pull-to-refresh notification list for the type given in the arguments, counting
 * pages from 1. Refresh, load-more and retry set the pageIndex field and call loadData. Its
 * callbacks compare that field with 1 on arrival to choose between replacing the adapter's rows
 * and appending to them. A failed load-more steps the field back, so the same page is asked for
 * again.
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
import com.Vellavio.mobile.homework.primary.adapter.NotificationAdapter;
import com.Vellavio.mobile.homework.primary.api.PageApiParameter;
import com.Vellavio.mobile.homework.primary.api.PageTypeParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.UserSysNotifyResponse;
import com.Vellavio.mobile.homework.primary.bean.UserSysNotifyData;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.List;

public class NotificationListFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * The type values choose the request parameter and the adapter's source tag; KEY_TYPE is the
     * argument key shared by newInstance and onViewCreated.
     */
    public static final String TYPE_ALL = "typeAll";
    public static final String TYPE_OFFLINE = "typeOffline";
    public static final String TYPE_CLAZZ = "typeClazz";
    public static final String KEY_TYPE = "keyType";

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    NotificationAdapter adapter;
    CustomErrorInfoView errorView;

    String type;
    /**
     * One-based page number; the callbacks read it on arrival, not the page the request was built
     * from.
     */
    int pageIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_notification_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments default to TYPE_ALL; any type other than TYPE_CLAZZ or TYPE_OFFLINE
        // takes the all-notifications branches.
        type = getArguments() != null ? getArguments().getString(KEY_TYPE) : TYPE_ALL;
        initViews(view);
        // Every first-page test below compares with 1, so the initial load, refresh and retry must
        // all start here.
        pageIndex = 1;
        errorView.setState(ErrorViewState.LOADING);
        loadData(pageIndex);
    }

    public static NotificationListFragment newInstance(String type) {
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recyclerView = view.findViewById(R.id.rvNotification);
        errorView = view.findViewById(R.id.errorView);

        adapter = new NotificationAdapter(getContext());
        // Same type test as in loadData; the strings keep their trailing spaces.
        String sourcePage = Utils.isStringEquals(TYPE_CLAZZ, type) ? "classmessage " : (Utils.isStringEquals(TYPE_OFFLINE, type) ? "homeworkmessage " : "all  ");
        adapter.setSourcePage(sourcePage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        errorView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state and starts over from page 1.
                pageIndex = 1;
                errorView.setState(ErrorViewState.LOADING);
                loadData(pageIndex);
            }
        });
    }

    private void loadData(final int pageIndex) {
        // Example: TYPE_CLAZZ with page 3 sends PageTypeParameter(3, 2), TYPE_OFFLINE sends
        // PageTypeParameter(3, 1), and other types send PageApiParameter(3).
        RequestDispatcher.dispatchRequest(Utils.isStringEquals(TYPE_CLAZZ, type) ? new PageTypeParameter(pageIndex, 2) : (Utils.isStringEquals(TYPE_OFFLINE, type) ? new PageTypeParameter(pageIndex, 1) : new PageApiParameter(pageIndex)), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // Drops replies that arrive once the fragment is no longer added, so no detached
                // view is updated.
                if (!isAdded()) {
                    return;
                }
                if (responseData instanceof UserSysNotifyResponse) {
                    UserSysNotifyData data = ((UserSysNotifyResponse) responseData).getSysNotifyData();
                    if (data != null && data.getMessage_list() != null) {
                        List<UserSysNotifyData.SystemNotifyItem> items = data.getMessage_list();
                        // Reads the field at reply time; after a refresh sets it back to 1, the
                        // reply is handled as a fresh first page.
                        if (NotificationListFragment.this.pageIndex == 1) {
                            // An empty first page shows the empty-list message without the custom
                            // button and leaves the adapter's current rows in place.
                            if (items.size() == 0) {
                                errorView.applyState(ErrorViewState.ERROR, "空空荡荡,没有通知");
                                errorView.setCustomBtnEnabled(false, "");
                                refreshLayout.finishRefresh();
                                return;
                            }
                            refreshLayout.finishRefresh();
                            // setItems replaces the rows, while the later-page branch appends with
                            // addItems.
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                            errorView.setState(ErrorViewState.SUCCESS);
                        } else {
                            if (items.size() == 0) {
                                // An empty later page switches the footer to its no-more-data
                                // state; the empty list is still appended.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            errorView.setState(ErrorViewState.SUCCESS);
                        }
                    } else {
                        // Missing data or a missing message list is handled as an error, and
                        // whichever refresh or load-more is open gets closed.
                        errorView.setState(ErrorViewState.ERROR);
                        if (NotificationListFragment.this.pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isAdded()) {
                    return;
                }
                errorView.setState(ErrorViewState.ERROR);
                if (NotificationListFragment.this.pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // Rolls back only when the field still equals this request's page. Example:
                    // field and request both 5, so a failure sets the field to 4; a refresh that
                    // set it to 1 meanwhile is left alone.
                    if (NotificationListFragment.this.pageIndex == pageIndex) {
                        NotificationListFragment.this.pageIndex = pageIndex - 1;
                    }
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh goes back to page 1 so the reply replaces the list instead of appending to it.
        pageIndex = 1;
        loadData(pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index is advanced before the request and is rolled back when the request fails.
        pageIndex += 1;
        loadData(pageIndex);
    }
}
