/*
 * Shows a paged, pull-to-refresh list of notifications for the type passed in the arguments,
 * counting pages from zero. onViewCreated reads the type, wires the views and requests page 0.
 * Refresh, load-more and the error view's retry all go through loadData, and its callbacks read
 * the pageIndex field as it stands when the reply arrives. A first page replaces the adapter's
 * rows and records the newest non-pinned creation time in shared preferences, while later pages
 * are appended.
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
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.List;

public class NotificationAllListFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * The type values pick both the request parameter built in loadData and the source tag given
     * to the adapter; KEY_TYPE is the argument key that newInstance writes and onViewCreated
     * reads.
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
     * Zero-based page last asked for; refresh, load-more and retry set it before calling loadData.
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

        // Without arguments the type falls back to TYPE_ALL; a value matching neither TYPE_CLAZZ
        // nor TYPE_OFFLINE also takes the all-notifications path.
        type = getArguments() != null ? getArguments().getString(KEY_TYPE) : TYPE_ALL;
        // Must run before the next lines, since it assigns errorView and refreshLayout.
        initViews(view);
        pageIndex = 0;
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadData(pageIndex);
    }

    public static NotificationAllListFragment newInstance(String type) {
        NotificationAllListFragment fragment = new NotificationAllListFragment();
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
        // Uses the same type test as loadData; the tag strings are passed exactly as written,
        // trailing spaces included.
        String sourcePage = Utils.isStringEquals(TYPE_CLAZZ, type) ? "classmessage " : (Utils.isStringEquals(TYPE_OFFLINE, type) ? "homeworkmessage " : "all  ");
        adapter.setSourcePage(sourcePage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Retry restarts from page 0 and shows the loading state until a callback replaces it.
        errorView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadData(pageIndex);
            }
        });
    }

    /**
     * The parameter shadows the field: the request is built from it, and onError compares against
     * it. Example: TYPE_OFFLINE with page 2 sends PageTypeParameter(2, 1), TYPE_CLAZZ passes 2 as
     * the second argument instead, and any other type sends PageApiParameter(2).
     */
    private void loadData(final int pageIndex) {
        RequestDispatcher.dispatchRequest(Utils.isStringEquals(TYPE_CLAZZ, type) ? new PageTypeParameter(pageIndex, 2) : (Utils.isStringEquals(TYPE_OFFLINE, type) ? new PageTypeParameter(pageIndex, 1) : new PageApiParameter(pageIndex)), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // Replies can arrive after the fragment is detached; returning here keeps the
                // callback away from its views and adapter.
                if (!isAdded()) {
                    return;
                }
                if (responseData instanceof UserSysNotifyResponse) {
                    UserSysNotifyData data = ((UserSysNotifyResponse) responseData).getSysNotifyData();
                    if (data != null && data.getMessage_list() != null) {
                        List<UserSysNotifyData.SystemNotifyItem> items = data.getMessage_list();
                        // Tests the field, not the page this request was sent for, so a reply is
                        // handled as a first page whenever a refresh has reset the field to 0.
                        if (NotificationAllListFragment.this.pageIndex == 0) {
                            // An empty first page shows the empty-list message with the custom
                            // button off, and returns before the adapter is touched, so rows from
                            // an earlier load stay.
                            if (items.size() == 0) {
                                errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "空空荡荡,没有通知");
                                errorView.setCustomBtnEnabled(false, "");
                                refreshLayout.finishRefresh();
                                return;
                            }

                            UserSysNotifyData.SystemNotifyItem systemNotifyItem = items.get(0);

                            // only the first item that is not pinned is compared with the first item
                            for (UserSysNotifyData.SystemNotifyItem item : items) {
                                if (item.isTop()) {
                                    continue;
                                }
                                // Example: creation times [pinned 500, 200, 300] start at the
                                // pinned 500; 200 is not newer, so 500 is kept and 300 is never
                                // looked at.
                                if (item.getMessage_createtime() > systemNotifyItem.getMessage_createtime()) {
                                    systemNotifyItem = item;
                                }
                                break;
                            }
                            if (systemNotifyItem != null) {
                                // The stored time only moves forward: with 450 stored, a candidate
                                // of 500 replaces it; with 600 stored, it is left alone.
                                long lastMsgTime = SharedPreferencesManager.getLong("shared_preferences_set", "msg_last_time", 0L);
                                if (lastMsgTime < systemNotifyItem.getMessage_createtime()) {
                                    SharedPreferencesManager.putLong("shared_preferences_set", "msg_last_time", systemNotifyItem.getMessage_createtime());
                                }
                            }
                            refreshLayout.finishRefresh();
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        } else {
                            if (items.size() == 0) {
                                // An empty later page puts the footer into its no-more-data state;
                                // the empty list still goes to addItems below.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        }
                    } else {
                        // A reply without data or without a message list counts as a failure, and
                        // whichever of refresh or load-more is running gets closed.
                        errorView.setState(ErrorViewState.ERROR);
                        if (NotificationAllListFragment.this.pageIndex == 0) {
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
                if (NotificationAllListFragment.this.pageIndex == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes onLoadMore's increment only if nothing has moved the field since.
                    // Example: field and request both 3, so a failure leaves the field at 2; if a
                    // refresh has reset it to 0, the reset stands.
                    if (NotificationAllListFragment.this.pageIndex == pageIndex) {
                        NotificationAllListFragment.this.pageIndex = pageIndex - 1;
                    }
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts at page 0, so its reply goes through the replacing branch of
        // onSuccess.
        pageIndex = 0;
        loadData(pageIndex);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The index is raised before the request. On failure it is lowered again.
        pageIndex += 1;
        loadData(pageIndex);
    }
}
