/*
 * Shows the system message list, paged from the server through FeatureRepository, with this
 * activity acting both as the Refreshable that the pull-to-refresh layout calls and as the
 * FeatureCallback that receives the results. onCreate issues the first refresh. loadPage records
 * the mode and page, picks the zero-based pageIndex and sends a MessageListRequest. onLoadSuccess
 * replaces or appends adapter items according to the stored mode, while onLoadFailed steps
 * pageIndex back so the page can be retried. Each successful load also stores the newest message
 * time under "msg_last_time" and dispatches event 2001. Tapping an item that has a link opens it
 * in a web view.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ClearHistoryRequest;
import com.Vellavio.mobile.homework.primary.api.FeatureCallback;
import com.Vellavio.mobile.homework.primary.api.FeatureRepository;
import com.Vellavio.mobile.homework.primary.api.MessageListRequest;
import com.Vellavio.mobile.homework.primary.api.MessageListResponse;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.adapter.SystemNotifyAdapter;
import com.Vellavio.mobile.homework.primary.bean.UserSysNotifyData;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.ConfirmDialog;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomFooterLoadMoreView;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.Vellavio.mobile.homework.primary.view.PullToRefrushFrameLayout;
import com.Vellavio.mobile.homework.primary.view.Refreshable;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventDispatcher;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class SystemNotifyActivity extends MyBaseActivity implements FeatureCallback, Refreshable {
    /** 是否有新消息的 Key */
    public static final String EXTRA_MESSAGE_NEW = "message_new";

    /**
     * 刷新
     */
    public static final int MODE_REFRESH = 1;
    /**
     * 加载更多
     */
    public static final int MODE_LOAD_MORE = 2;
    /** 列表 */
    private PullToRefrushFrameLayout pullToRefreshLayout;
    /** 标题栏 */
    private CommonHeaderView headerView = null;

    /**
     * Created in initList; loadPage and both callbacks read its item list, so initList has to run
     * before any request is sent.
     */
    private SystemNotifyAdapter adapter;

    /** 当前页数 */
    private int page = 0;
    /** 当前模式 */
    private int mode = MODE_REFRESH;
    /** 加载页码 */
    private int pageIndex = 0;
    /** 清空历史记录二次确认提示 */
    private ConfirmDialog confirmDialog;
    /** 菊花 */
    private Dialog progressDialog;
    /**
     * Activity class read from the "fragment_open_type" extra; when it is non-null, finish passes
     * it back to MainActivity under the same key.
     */
    private Class<?> openType;

    /**
     * Set by the first successful load, so the load-success event is logged at most once per
     * activity instance.
     */
    private boolean hasReportedLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_user_system_notify_view);

        // The cast yields null when the extra is absent, and finish then takes its plain path.
        openType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");

        // Logs the raw notification payload only when the activity was started with a non-empty
        // one.
        reportNotificationOpen(getIntent());

        initHeader();
        initList();
        // The layout stays in its loading state until the first callback replaces it with success
        // or an error.
        pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorViewState.LOADING);
        pullToRefreshLayout.setBackgroundDrawable(null);
        // Passing MODE_REFRESH as the page as well sets page to 1, the only page value for which
        // onLoadSuccess fills or empties the list in refresh mode.
        loadPage(MODE_REFRESH, MODE_REFRESH);
        LogWriter.onEvent("message", "page_message");

        // The EXTRA_MESSAGE_NEW flag only selects which of two events is logged; it does not
        // change what is loaded.
        if (getIntent().getBooleanExtra(EXTRA_MESSAGE_NEW, false)) {
            LogWriter.onEvent("message", "page_message_new");
        } else {
            LogWriter.onEvent("message", "page_message_no_new");
        }
    }

    /** 初始化标题栏 */
    private void initHeader() {
        headerView = (CommonHeaderView) findViewById(R.id.primary_system_history_title);
        headerView.setButtonVisibility(0, 4);
        headerView.setTitle("消息中心");
        headerView.applyTitleStyle();
        headerView.setLeftImage(R.drawable.primary_my_return_icon_text_selector);
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int viewId) {
                // Only button id 0 closes the page; clicks that report any other id do nothing.
                if (viewId == 0) {
                    finish();
                }
            }
        });
    }

    /** 初始化列表 */
    private void initList() {

        pullToRefreshLayout = (PullToRefrushFrameLayout) findViewById(R.id.primary_user_fragment_pull_to_refresh_layout);
        pullToRefreshLayout.initListView();
        // Registers this activity as the Refreshable, so pull and load-more gestures come back
        // into loadPage.
        pullToRefreshLayout.setRefreshListener(this);
        pullToRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int position, long id) {
                // Checks that the position is below the item count before indexing and casting the
                // item.
                if (adapter != null && adapter.getItems() != null
                        && adapter.getItems().size() > position) {
                    UserSysNotifyData.SystemNotifyItem item = (UserSysNotifyData.SystemNotifyItem) adapter.getItems()
                            .get(position);
                    Intent intent = new Intent(SystemNotifyActivity.this,
                            PrimaryCommonWebViewActivity.class);
                    // Items without a link do nothing when tapped: no page is opened and no click
                    // event is logged.
                    if (!StringUtils.isEmpty(item.getMessage_link())) {
                        intent.putExtra("load_url", item.getMessage_link());
                        intent.putExtra("load_title", item.getMessage_title());
						startActivity(intent);
                        JSONObject logjson = new JSONObject();
                        try {
                            logjson.put("link", item.getMessage_link());
                            logjson.put("s", item.getMessage_type());
                        } catch (Exception e) {
                        }
                        // The click event carries the message id, its type as a string, and the
                        // link.
                        LogWriter.onEvent("m_K9zSW59m", "message_center_records_click", item.getMessage_id(),
                                item.getMessage_type() + "", item.getMessage_link());

                    }
                }
            }
        });
        pullToRefreshLayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView,
                    View view, int position, long id) {
                // Returning false leaves long presses unconsumed, so no long-click action exists
                // here.
                return false;
            }
        });

        adapter = new SystemNotifyAdapter(this);

        pullToRefreshLayout.setAdapter(adapter);
    }

    @Override
    public void loadPage(int moreMode, int currentPage) {
        page = currentPage;
        mode = moreMode;

        switch (moreMode) {
        case MODE_REFRESH:
            // A refresh always restarts at index 0 and switches the layout back to
            // pull-from-start.
            pageIndex = 0;
            pullToRefreshLayout.setMode(Mode.PULL_FROM_START);
            FeatureRepository.send(new MessageListRequest(pageIndex), this);
            break;
        case MODE_LOAD_MORE:
            // Load-more asks for index 0 when nothing is loaded yet, and otherwise for the next
            // index; for example, after pages 0 and 1 have loaded, pageIndex moves from 1 to 2.
            if (adapter.getItems() == null) {
                pageIndex = 0;
            } else {
                if (adapter != null && adapter.getItems() != null
                        && adapter.getItems().size() == 0) {
                    pageIndex = 0;
                } else {
                    pageIndex++;
                }
            }
            FeatureRepository.send(new MessageListRequest(pageIndex), this);
            break;
        }
    }

    private void showClearHistoryDialog() {
        // Asks for confirmation, then shows a progress dialog while ClearHistoryRequest runs; the
        // second listener only dismisses the confirmation.
        confirmDialog = DialogFactory.createConfirmDialog(this, "", "确定清空历史？",
                new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        confirmDialog.cancel();
                        progressDialog = DialogFactory.createProgressDialog(SystemNotifyActivity.this,
                                "正在清空历史记录...");
                        progressDialog.show();
                        FeatureRepository.send(new ClearHistoryRequest(),
                                new FeatureCallback() {
                                    @Override
                                    public void onLoadFailed(int errorCode, String message) {
                                        progressDialog.cancel();
                                        MessageToast.makeText("清空历史记录失败").show();
                                    }

                                    @Override
                                    public void onLoadSuccess(ApiResponse response) {
                                        progressDialog.cancel();
                                        MessageToast.makeText("清空历史记录成功").show();
                                        // On success the list is covered by the error view with an
                                        // empty-history message and the footer is hidden; the
                                        // adapter's items are not cleared here.
                                        pullToRefreshLayout.setErrorStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, "暂无搜索历史");
                                        pullToRefreshLayout.setFooterVisible(false, "");
                                    }
                                });
                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        confirmDialog.cancel();
                    }
                }, true);
        confirmDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
    }

    /***系统通知listener接口****/

    @Override
    public void onLoadSuccess(ApiResponse result) {
        // Results that arrive after finish has begun are dropped, so the views of a closing
        // activity are not touched.
        if(!isFinishing()){
            if(!hasReportedLoad){
                hasReportedLoad = true;
                LogWriter.onEvent("m_K9zSW59m", "page_message_center_load_success");
            }
            MessageListResponse messageListResponse = (MessageListResponse) result;
            if (messageListResponse != null && messageListResponse.getData() != null
                    && messageListResponse.getData().getMessage_list() != null && messageListResponse.getData().getMessage_list().size() > 0) {
                List<UserSysNotifyData.SystemNotifyItem> items = messageListResponse.getData().getMessage_list();

                // The loop looks only at the first non-top item, keeps whichever of it and
                // items[0] is newer, and then stops. Example: times [top 100, 300, 500] give 300,
                // because the loop breaks before reaching 500.
                UserSysNotifyData.SystemNotifyItem newItem = items.get(0);//默认取第一个
                for (UserSysNotifyData.SystemNotifyItem item : items) {
                    //找最新消息
                    if (item.isTop()) {//过滤置顶消息
                        continue;
                    }
                    if (item.getMessage_createtime() > newItem.getMessage_createtime()) { //取最新消息
                        newItem = item;
                    }
                    break;
                }
                if (newItem != null) {
                    //storge最新消息时间戳
                    if (PreferenceHelper.getLong("shared_preferences_set", "msg_last_time", 0l) < newItem.getMessage_createtime()) {//比较存储最新消息时间是否有更新
                        PreferenceHelper.putLong("shared_preferences_set", "msg_last_time",newItem.getMessage_createtime());
                    }
                }
            }

            // Stops the refresh indicator before branching, so every path below, including the
            // early returns, leaves it stopped.
            pullToRefreshLayout.onRefreshComplete();
            if (mode == MODE_REFRESH) {
                // In refresh mode only page 1 replaces the adapter's items; any other page value
                // goes straight to the success state and leaves the list unchanged.
                if (page == 1) {
                    if (messageListResponse.getData() == null || messageListResponse.getData().getMessage_list() == null || messageListResponse.getData().getMessage_list().size() == 0) {
                        // An empty first page sets the error view, the empty message and the
                        // image, hides the footer, and returns without touching the adapter, so
                        // earlier items remain in it.
                        pullToRefreshLayout.setErrorStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, "空空荡荡,没有系统通知");
                        pullToRefreshLayout.setBackgroundDrawable(null);
                        pullToRefreshLayout.setFooterVisible(false, "");
                        pullToRefreshLayout.setEmptyMessage("空空荡荡,没有系统通知", 0);
                        pullToRefreshLayout.setEmptyImage(R.drawable.primary_error_request_network_no);

                        EventDispatcher.dispatch(new EventDispatcher.DispatchEvent(2001, EventDispatcher.DispatchEventType.Null));
                        return;
                    }
                    adapter.setItems(messageListResponse.getData().getMessage_list());
                }
            } else if (mode == MODE_LOAD_MORE) {
                // An empty load-more page hides the footer and returns, and pageIndex stays at the
                // index that came back empty.
                if (messageListResponse.getData() == null || messageListResponse.getData().getMessage_list() == null || messageListResponse.getData().getMessage_list().size() == 0) {
                    MessageToast.makeText("暂无更多数据").show();
                    pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                    //数据刷新通知
                    EventDispatcher.dispatch(new EventDispatcher.DispatchEvent(2001, EventDispatcher.DispatchEventType.Null));
                    return;
                }

                // A non-empty page is appended after the items already held.
                adapter.addItems(messageListResponse.getData().getMessage_list());
            }
            pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            adapter.notifyDataSetChanged();
            //数据刷新通知
            EventDispatcher.dispatch(new EventDispatcher.DispatchEvent(2001, EventDispatcher.DispatchEventType.Null));
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {
        // Callbacks that arrive after finish has begun are ignored, as in onLoadSuccess.
        if (!isFinishing()) {
            pullToRefreshLayout.onRefreshComplete();
            // With nothing loaded, the failure replaces the list with the error view; with items
            // already shown, it only toasts a non-empty message and keeps them.
            if (adapter.getItems().size() == 0) {
                pullToRefreshLayout.setErrorStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, message);
                pullToRefreshLayout.setBackgroundDrawable(null);
            } else {
                if (!StringUtils.isEmpty(message)) {
                    MessageToast.makeText(message).show();
                }
            }
            // A failed load-more puts the footer in its click state and steps pageIndex back: an
            // index 3 that failed returns to 2, and the next load-more asks for 3 again.
            if (mode == MODE_LOAD_MORE) {
                pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
                // 加载失败后，重置页码，点击可以重新读取当前页面
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }
    }

    /**
     * 上报通知点击
     */
    private void reportNotificationOpen(Intent intent) {
        if (intent != null) {
            String rawNoticationData = intent.getStringExtra("from_noticefaction_rawdata");
            if (!StringUtils.isEmpty(rawNoticationData)) {
                LogWriter.onEvent("global", "notification_message_open", "" + rawNoticationData);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void finish() {
        // When an open type was passed in, MainActivity is started with it before this activity
        // closes.
        if (openType != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", openType);
            startActivity(intent);
        }
        super.finish();
    }
}
