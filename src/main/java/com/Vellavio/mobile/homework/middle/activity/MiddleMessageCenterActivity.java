/*
 * Lists messages page by page in a pull-to-refresh list and opens a tapped message's link in
 * MiddleCommonWebViewActivity. loadMessages either resets pageIndex to FIRST_PAGE or increments
 * it, then sends a MessageListRequest with this activity as the callback. onSuccess replaces the
 * adapter contents for the first page and appends them otherwise. onError moves pageIndex back
 * after a failed later page, so the next attempt asks for it again. A successful page also raises
 * the stored "msg_last_time" preference when it finds a newer timestamp, and finish opens
 * MainActivity first when a "fragment_open_type" extra was given.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.MessageListRequest;
import com.Vellavio.mobile.homework.middle.api.MessageListResponse;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.adapter.MessageAdapter;
import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.debug.DebugLogger;
import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sybelio.library.pulltorefresh.PullToRefreshBase;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.library.pulltorefresh.internal.Mode;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息列表
 */
public class MiddleMessageCenterActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback, MiddleCommonHeaderView.HeaderClickListener {
    /**
     * 第一页Index
     */
    private static final int FIRST_PAGE = 0;
    /**
     * 每页显示消息条数
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Header
     */
    private MiddleCommonHeaderView headerView;
    /**
     * 下拉刷新类
     */
    private PullToRefreshListView refreshListView;
    /**
     * ListView
     */
    private ListView listView;
    /**
     * 展示错误提示信息
     */
    private MiddleCustomErrorInfoView errorView;
    /**
     * 消息适配器
     */
    private MessageAdapter adapter;
    /**
     * Page Index
     */
    private int pageIndex;
    
    /**
     * The class passed in the intent; when non-null, finish starts MainActivity with it.
     */
    private Class<?> openType;
    
    private DebugLogger logger4 = new DebugLogger("MiddleMessageCenterActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_activity_message_center);
        if (getIntent() != null) {
            // Null when the extra is absent, which lets finish close without opening MainActivity.
            openType = (Class) getIntent().getSerializableExtra("fragment_open_type");
            // 如果是从推送消息打开，记录一次统计
            trackNotificationOpen(getIntent());
        }
        initViews();
    }

    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_message_header);
        headerView.setLeftButtonIcon(R.drawable.middle_common_back_selector);
        headerView.setClickListener(this);
        headerView.setCenterTitle(getString(R.string.middle_message_center));
        errorView = (MiddleCustomErrorInfoView) findViewById(R.id.middle_pull_to_refresh_error_view);
        // errorView must already be found at this point, because a refresh load sets it to
        // LOADING.
        loadMessages(true);
        
        refreshListView = (PullToRefreshListView) findViewById(R.id.middle_message_list);
        listView = refreshListView.getRefreshableView();
        // BOTH enables pulling at the top, which reloads from the first page, and at the bottom,
        // which requests the next page.
        refreshListView.setMode(Mode.BOTH);
        
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String linkUrl = adapter.getMessage(position).getLinkUrl();
                if (!TextUtils.isEmpty(linkUrl)) {
                    Intent intent = new Intent(MiddleMessageCenterActivity.this, MiddleCommonWebViewActivity.class);
                    // Absolute http or https links are opened as given; a relative link such as
                    // "/msg/1" becomes BASE_URL + "/msg/1".
                    if (linkUrl.startsWith("http://") || linkUrl.startsWith("https://")) {
                        intent.putExtra("load_url", linkUrl);
                    } else {
                        intent.putExtra("load_url", ApiConfig.BASE_URL + linkUrl);
                    }
                    JSONObject loadObject = null;
                    // The log entry records the raw link and the message type under "s".
                    try {
                        loadObject = new JSONObject();
                        loadObject.put("link", linkUrl);
                        loadObject.put("s", adapter.getMessage(position).getType());
                    } catch (Exception e) {
                        
                    }
                    LogWriter.write("message", "open_operation_message", loadObject.toString());
                    startActivity(intent);
                }
            }
        });
        refreshListView.setOnLastItemVisibleListener(new PullToRefreshAdapterViewBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // A list shorter than PAGE_SIZE is taken to hold every message, so a first page of
                // 7 items triggers no further load; at 10 or more, the next page is requested.
                if (adapter.getCount() >= PAGE_SIZE) {
                    loadMessages(false);
                }
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {

            @Override
            public void onRefreshFromStart(PullToRefreshBase<ListView> refreshView) {
                loadMessages(true);
            }

            @Override
            public void onRefreshFromEnd(PullToRefreshBase<ListView> refreshView) {
                loadMessages(false);
            }
        });
    }

    private void loadMessages(boolean isRefresh) {
        if (isRefresh) {
            // pageIndex changes before the request is sent, so onSuccess and onError read the page
            // that was asked for.
            pageIndex = FIRST_PAGE;
            RequestManager.send(new MessageListRequest(pageIndex), this);
            errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
        } else {
            pageIndex++;
            RequestManager.send(new MessageListRequest(pageIndex), this);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Stops the pull indicator on every response, whatever its content.
        refreshListView.onRefreshComplete();
        if (response instanceof MessageListResponse) {
            MessageListResponse msgResponse = (MessageListResponse) response;
            List<MiddleMessagePageData.MiddleMessage> messageList = msgResponse.getPageData().getMessageList();
            if (messageList != null && messageList.size() > 0) {
                // Page 0 replaces the whole list and hides the error view; later pages are
                // appended below.
                if (pageIndex == FIRST_PAGE) {
                    adapter.setMessages(messageList);
                    showState(true, null);
                } else {
                    adapter.addMessages(messageList);
                }
                // Starts from the first message, then stops at the first non-top message and keeps
                // it only if its ct is larger; e.g. [top ct 50, normal ct 80] yields ct 80.
                MiddleMessagePageData.MiddleMessage lastMessage = messageList.get(0);
                // 找到最新的消息的时间戳
                for (MiddleMessagePageData.MiddleMessage message : messageList) {
                    if (!message.isTop()) {
                        if (message.getCt() > lastMessage.getCt()) {
                           lastMessage = message; 
                        }
                        break;
                    }
                }
                if (lastMessage != null) {
                    // 如果本地保存的最新消息时间戳小于当前最新时间戳，那么更新本地存储的最新消息时间戳，以便下一次消息的更新
                    long msgLastTime = PreferenceHelper.getLong("shared_preferences_set", "msg_last_time", 0L);
                    if (msgLastTime < lastMessage.getCt()) {
                        PreferenceHelper.putLong("shared_preferences_set", "msg_last_time", lastMessage.getCt());
                    }
                }
            } else {
                if (pageIndex == FIRST_PAGE) {
                    // 获取到的消息列表为空，显示空消息提示
                    showState(false, getString(R.string.middle_msg_empty));
                } else {
                    // 如果是底部刷新消息为空，提示没有更多消息
                    MessageToast.makeText("没有新消息了").show();
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        refreshListView.onRefreshComplete();
        getString(R.string.student_server_error);
        logger4.log("errorCode:"+errorCode);
        MessageToast.makeText(errorMessage).show();
        // A failed later page is undone, e.g. a failure at page 2 sets pageIndex back to 1, so the
        // next bottom load asks for page 2 again.
        if (this.pageIndex == FIRST_PAGE) {
            // 第一页加载失败显示错误界面
            showState(false, errorMessage);
        } else {
            pageIndex--;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderClick(int whichView) {
        // Index 0 closes the screen; other indices are ignored.
        switch (whichView) {
            case 0:
                finish();
                break;
        }
    }
    
    /**
     * 显示错误提示
     */
    private void showState(boolean isSuccess, String message) {
        // Success removes the retry listener; an error sets the network icon and a listener that
        // reloads from the first page.
        if (isSuccess) {
            errorView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setIconResource(R.drawable.middle_error_net);
            errorView.setStateWithInfo(MiddleCustomErrorInfoView.ViewState.ERROR, message);
            errorView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    loadMessages(true);
                }
            });
        }
        // The empty-list text is matched by string and swaps in the empty-content icon; a null
        // message, as passed on success, never matches.
        if (getString(R.string.middle_msg_empty).equals(message)) {
            errorView.setIconResource(R.drawable.middle_error_content_empty);
        }
    }
    
    /**
     * 记录通知消息被打开的统计，附带通知的原始数据
     */
    private void trackNotificationOpen(Intent intent) {
        if (intent != null) {
            // Only a non-empty raw payload in this extra is logged, so a normal in-app open
            // records nothing.
            String data = intent.getStringExtra("from_noticefaction_rawdata");
            if (!StringUtils.isEmpty(data)) {
                LogWriter.write("global", "notification_message_open", "" + data);
            }
        }
    }
    
    @Override
    public void finish() {
        if (openType != null) {
            // MainActivity is started before super.finish, so it receives the saved open type as
            // this screen closes.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", openType);
            startActivity(intent);
        }
        super.finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // umeng 统计需要
        JPushInterface.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // umeng 统计需要
        JPushInterface.onPause(this);
    }

}
