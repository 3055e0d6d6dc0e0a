/*
 * Shows a paged list of system notifications from the server and logs analytics for how the screen
 * was opened. onCreate logs the opening source, builds the header and pull-to-refresh list, then
 * requests page 1. DataLoader answers through onLoadSuccess or onLoadError, which pass the
 * response to showMessages or showLoadError. loadMode, requestType and pageNo describe the most
 * recent loadMessages call, so each result is handled according to the last request sent. When
 * finishing, an activity opened with a fragment class first relaunches MainActivity with that
 * class.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.adapter.MessageListAdapter;
import com.Vellavio.mobile.homework.api.MessageListRequest;
import com.Vellavio.mobile.homework.api.MessageListResponse;
import com.Vellavio.mobile.homework.manager.ActionEventManager;
import com.Vellavio.mobile.homework.manager.DataCallback;
import com.Vellavio.mobile.homework.manager.DataLoader;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomFooterLoadMoreView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.LoadDataListener;
import com.Vellavio.mobile.homework.view.PullToRefrushFrameLayout;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.ui.dialog.CustomAlertDialog;
import com.sybelio.utils.DisplayUtil;
import com.yr.pulltorefresh.library.internal.PullMode;

public class SystemNotifyHistoryActivity extends MyBaseActivity implements DataCallback, LoadDataListener {

    private CommonHeaderView headerView = null;
    /**
     * The loader is typed to MessageListResponse, which is why onLoadSuccess and onLoadError can
     * cast their argument to that type.
     */
    private DataLoader<MessageListRequest, MessageListResponse> requestManager = new DataLoader<MessageListRequest, MessageListResponse>();

    private int requestType = 0;
    private int loadMode = REFRESH_MODE;
    /**
     * Page of the last request. A refresh resets it to 1, load-more advances it, and a failed
     * load-more steps it back so the next attempt asks for the same page.
     */
    private int pageNo = 1;
    /**
     * Holds the fragment_open_type extra, or null. When it is non-null, finish reopens
     * MainActivity with it.
     */
    private Class<?> fragmentClass;

    MessageListAdapter adapter;
    PullToRefrushFrameLayout pullToRefreshLayout;
    CustomAlertDialog clearDialog;
    Dialog dialog;

    public static final String EXTRA_MESSAGE_NEW = "message_new";

    public static final int REFRESH_MODE = 1;
    public static final int LOAD_MORE_MODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_system_notify_view);
        fragmentClass = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
        trackNotifyOpen(getIntent());
        initHeader();
        initList();
        // The loading state covers the first request. The background stays cleared until a
        // successful result sets the bordered one in showMessages.
        pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.LOADING);
        pullToRefreshLayout.setBackgroundDrawable(null);
        // The first load is a refresh of type 1, the only type whose refresh result fills the
        // list.
        loadMessages(REFRESH_MODE, 1);
        StatisticsManager.onEvent("message", "page_message");
        if (getIntent().getBooleanExtra(EXTRA_MESSAGE_NEW, false)) {
            StatisticsManager.onEvent("message", "page_message_new");
        } else {
            StatisticsManager.onEvent("message", "page_message_no_new");
        }
    }

    @Override
    public void finish() {
        // Restarts MainActivity with the same fragment class before closing, so leaving this
        // screen lands on the main screen the caller named. Without the extra the activity simply
        // finishes.
        if (fragmentClass != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", fragmentClass);
            startActivity(intent);
        }
        super.finish();
    }

    // 初始化标题栏
    private void initHeader() {
        headerView = (CommonHeaderView) findViewById(R.id.system_history_title);
        headerView.setButtonVisibility(0, 4);
        headerView.setCenterText("消息");
        headerView.updateViews();
        headerView.setLeftImage(R.drawable.my_return_icon_text_selector);
        headerView.setOnHeaderClickListener(new HeaderBackListener(this));
        headerView.setHeaderBackgroundColor(android.R.color.transparent);
    }

    // 初始化列表
    private void initList() {
        pullToRefreshLayout = (PullToRefrushFrameLayout) findViewById(R.id.user_fragment_pull_to_refresh_layout);
        pullToRefreshLayout.initLayout();
        // The layout calls loadMessages through this listener. Refresh and load-more gestures are
        // handled by separate listener objects built with this activity.
        pullToRefreshLayout.setLoadDataListener(this);
        pullToRefreshLayout.setRefreshListener(new RefreshListener(this));
        pullToRefreshLayout.setLoadMoreListener(new LoadMoreListener(this));
        adapter = new MessageListAdapter(this);
        pullToRefreshLayout.setAdapter(adapter);
    }

    @SuppressLint("ResourceAsColor")
    public void showMessages(MessageListResponse response) {
        // A response can arrive after the user has left, so nothing on screen is touched then.
        if (isFinishing()) {
            return;
        }
        pullToRefreshLayout.onRefreshComplete();
        if (loadMode == REFRESH_MODE) {
            // Only type 1 replaces the adapter contents on refresh. Other types leave the adapter
            // as it is and fall through to the success state.
            if (requestType == 1) {
                // A null data block, a null list and an empty list are treated alike. The
                // empty-state text and image replace the list, the retry button is hidden, and the
                // method returns before the success state is set.
                if (response.getData() == null || response.getData().getMessage_list() == null || response.getData().getMessage_list().size() == 0) {
                    pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.ERROR, "空空荡荡,没有系统通知");
                    pullToRefreshLayout.setBackgroundDrawable(null);
                    pullToRefreshLayout.setRetryButton(false, "");
                    pullToRefreshLayout.setErrorText("空空荡荡,没有系统通知", R.color.system_null_info);
                    pullToRefreshLayout.setErrorImage(R.drawable.icon_data_list_empty);
                    ActionEventManager.sendEvent(new ActionEventManager.ActionEvent(2001, ActionEventManager.ActionType.Null));
                    return;
                } else {
                    adapter.setMessages(response.getData().getMessage_list());
                }
            }
        } else if (loadMode == LOAD_MORE_MODE) {
            // An empty next page shows a toast and hides the load-more footer. pageNo keeps its
            // advanced value.
            if (response.getData() == null || response.getData().getMessage_list() == null || response.getData().getMessage_list().size() == 0) {
                ToastUtil.makeText("暂无更多数据").show();
                pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                ActionEventManager.sendEvent(new ActionEventManager.ActionEvent(2001, ActionEventManager.ActionType.Null));
                return;
            } else {
                // New rows are appended rather than replacing the list, so pages accumulate in
                // request order.
                adapter.addMessages(response.getData().getMessage_list());
            }
        }
        pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.SUCCESS);
        pullToRefreshLayout.setBackgroundResource(R.drawable.tail_blue_bounder);
        adapter.notifyDataSetChanged();
        // Event 2001 is sent on every path past the finishing check, including both empty cases
        // above.
        ActionEventManager.sendEvent(new ActionEventManager.ActionEvent(2001, ActionEventManager.ActionType.Null));
    }

    public void showLoadError(MessageListResponse response) {
        // A null response is ignored completely, so neither the refresh indicator nor pageNo
        // changes.
        if (isFinishing() || response == null) {
            return;
        }
        pullToRefreshLayout.onRefreshComplete();
        String errorMsg = null;
        // The server's own error text wins. Otherwise codes 1003, 1001 and 2002 map to the
        // no-network, connection and parse-error strings, and any other code leaves errorMsg null.
        if (response != null) {
            if (!DisplayUtil.isEmpty(response.getErrorMessage())) {
                errorMsg = response.getErrorMessage();
            } else if (response.getErrorCode() == 1003) {
                errorMsg = getString(R.string.error_no_network);
            } else if (response.getErrorCode() == 1001) {
                errorMsg = getString(R.string.error_network_connect);
            } else if (response.getErrorCode() == 2002) {
                errorMsg = getString(R.string.error_data_parse);
            }

        }
        // With an empty list the error fills the page. When rows are already shown they stay
        // visible and the message appears only as a toast, which is skipped if errorMsg is empty.
        if (adapter.getMessages().size() == 0) {
            pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
            pullToRefreshLayout.setBackgroundDrawable(null);
        } else {
            if (!DisplayUtil.isEmpty(errorMsg)) {
                ToastUtil.makeText(errorMsg).show();
            }
        }
        // A failed load-more makes the footer tappable again and undoes the page advance. For
        // example, if page 3 fails, pageNo goes back to 2 and the next load-more asks for page 3
        // again. pageNo never drops below 1.
        if (loadMode == LOAD_MORE_MODE) {
            pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
            if (pageNo > 1) {
                pageNo -= 1;
            }
        }
    }

    @Override
    public void loadMessages(int mode, int type) {
        // Mode and type are recorded first because the result handlers read them to decide how to
        // treat the response.
        requestType = type;
        loadMode = mode;
        // A mode other than the two constants sends no request.
        switch (loadMode) {
            case REFRESH_MODE:
                pageNo = 1;
                pullToRefreshLayout.setMode(PullMode.PULL_FROM_START);
                requestManager.load(new MessageListRequest(pageNo), this, requestType);
                break;
            case LOAD_MORE_MODE:
                // Load-more asks for page 1 when the adapter list is null or empty, and otherwise
                // for the next page. With page 2 loaded, pageNo becomes 3.
                if (adapter.getMessages() == null) {
                    pageNo = 1;
                } else if (adapter.getMessages().size() == 0) {
                    pageNo = 1;
                } else {
                    pageNo++;
                }
                requestManager.load(new MessageListRequest(pageNo), this, requestType);
                break;
        }

    }

    private void showClearDialog() {
        clearDialog = DialogUtil.createAlertDialog(SystemNotifyHistoryActivity.this, "", "确定清空历史？", new ConfirmClickListener(this), new CancelClickListener(this),
                true);
        clearDialog.show();
    }

    // 统计push打开相关信息
    private void trackNotifyOpen(Intent intent) {
        // Each known from_noticefaction value logs its own push-open event plus the shared
        // notification-open event. The default value logs only the shared event, and any other
        // value or a missing extra logs nothing.
        if (intent != null) {
            String from = intent.getStringExtra("from_noticefaction");
            if (DisplayUtil.isEquals(from, "from_noticefaction_assign")) {
                StatisticsManager.onEvent("global", "homework_new_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEquals(from, "from_noticefaction_check")) {
                StatisticsManager.onEvent("global", "homework_check_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEquals(from, "from_noticefaction_operation")) {
                StatisticsManager.onEvent("global", "operation_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEquals(from, "from_noticefaction_school_message")) {
                StatisticsManager.onEvent("global", "school_message_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEquals(from, "from_noticefaction_teacher_reward")) {
                StatisticsManager.onEvent("global", "teacher_reward_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEquals(from, "from_noticefaction_default")) {
                StatisticsManager.onEvent("global", "notification_message_open");
            }
        }
    }

    /**
     * Because super is not called, the framework stores no view state either, so a recreated
     * activity reloads from page 1 in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    public void onLoadSuccess(Object data) {
        showMessages((MessageListResponse) data);
    }

    @Override
    public void onLoadError(Object data) {
        showLoadError((MessageListResponse) data);
    }
}
