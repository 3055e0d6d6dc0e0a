/*
 * Shows the signed-in user's profile header (avatar, name, id) above a fixed six-entry menu in a
 * pull-to-refresh list, and loads the profile through a DataLoader. onActivityCreated builds the
 * header, then the list, then sends the first load with event type 2. The loader answers through
 * onDataSuccess or onDataError, which hand the LoginResponse to showUserInfo or showUserInfoError.
 * A type-2 answer that arrives while the fragment is added starts a follow-up type-1 load, and bus
 * events 1001 and 1002 also start type-1 loads. The userInfo field stays null until a load
 * succeeds, and it decides whether a failure fills the list with an error state or only shows a
 * toast.
 */
package com.Vellavio.mobile.homework.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.UserInfoRequest;
import com.Vellavio.mobile.homework.api.LoginResponse;
import com.Vellavio.mobile.homework.activity.my.MyHeadIconSettingActivity;
import com.Vellavio.mobile.homework.activity.my.SystemNotifyHistoryActivity;
import com.Vellavio.mobile.homework.adapter.MenuAdapter;
import com.Vellavio.mobile.homework.adapter.MenuAdapter.MenuItem;
import com.Vellavio.mobile.homework.bean.MyInfoItem;
import com.Vellavio.mobile.homework.data.UserManager;
import com.Vellavio.mobile.homework.manager.ActionEventManager;
import com.Vellavio.mobile.homework.manager.DataCallback;
import com.Vellavio.mobile.homework.manager.DataLoader;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.view.NotificationTextView;
import com.Vellavio.mobile.homework.view.OnRefreshListener;
import com.Vellavio.mobile.homework.view.PullToRefrushFrameLayout;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends Fragment implements View.OnClickListener, EventManager.EventListener,
        ActionEventManager.ActionListener, DataCallback, OnRefreshListener {

    private final static String EMPTY = "";
    Logger logger = new Logger("UserFragment");

    private Context context;
    private LinearLayout header;
    private AutoDownloadImgView headIcon;
    private TextView userName;
    private TextView userNumber;
    private MenuAdapter menuAdapter;
    private List<MenuItem> menuItems;

    private NotificationTextView messageView;

    private UserInfoRequest userInfoRequest;

    /**
     * Runs userInfoRequest and reports back to this fragment through the DataCallback methods; the
     * last argument of load is the event type passed to refresh.
     */
    private DataLoader<UserInfoRequest, LoginResponse> loader = new DataLoader<UserInfoRequest, LoginResponse>();

    /**
     * Event type of the latest request, set in refresh before loading; the callbacks read it to
     * check whether a follow-up load is needed.
     */
    private int refreshType = 0;

    /**
     * Loader failure path; the payload is cast to LoginResponse, so the loader must deliver that
     * type or null.
     */
    @Override
    public void onDataError(Object data) {
        showUserInfoError((LoginResponse) data);
    }

    @Override
    public void onDataSuccess(Object data) {
        showUserInfo((LoginResponse) data);
    }

    /**
     * The last profile that loaded successfully; while it is null, loads show a full LOADING state
     * and failures show a full ERROR state instead of a toast.
     */
    MyInfoItem userInfo = null;
    private PullToRefrushFrameLayout refreshLayout = null;
    /**
     * Only cleared on the first successful bind; nothing here reads it.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.d("onCreateView");
        View view = inflater.inflate(R.layout.user_fragment, container, false);
        // The context comes from the parent container, and the header inflation and menu adapter
        // use it later.
        context = container.getContext();
        if (savedInstanceState != null) {
            logger.d("onCreateView savedInstanceState != null");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatisticsManager.onEvent("main", "tab_class");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        logger.d("onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            logger.d("onActivityCreated savedInstanceState != null");
        }
        // initHeader must run first because it assigns refreshLayout, which initViews uses right
        // away.
        initHeader();
        initViews();
    }

    private void initViews() {
        userInfoRequest = new UserInfoRequest();
        refreshLayout.setOnRefreshListener(this);
        menuAdapter = new MenuAdapter(context);
        buildMenuItems();
        menuAdapter.setItems(menuItems);
        refreshLayout.setAdapter(menuAdapter);
        // The listener object is given this fragment.
        refreshLayout.setPullRefreshListener(new PullRefreshListener(this));
        messageView = (NotificationTextView) getView().findViewById(R.id.info_message_view);
        messageView.setIcons(R.drawable.system_notify, R.drawable.system_notify_hot);
        // 2001 is the same id that onClick posts as an ActionEvent when this view is tapped.
        messageView.setEventType(2001);
        messageView.setOnClickListener(this);

        // The first load uses event type 2, so its answer starts a type-1 load from showUserInfo
        // or showUserInfoError.
        this.refresh(1, 2);

    }


    @SuppressLint("InflateParams")
    private void initHeader() {
        // Runs only while attached, because getView and the header inflation need a live view and
        // context; when not attached, refreshLayout stays null.
        if (isAdded()) {
            refreshLayout = (PullToRefrushFrameLayout) getView().findViewById(
                    R.id.user_fragment_pull_to_refresh_layout);
            // Inflated with no parent because the list takes it as a header view, not as a child
            // of the layout.
            header = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.user_header, null);
            headIcon = (AutoDownloadImgView) header.findViewById(R.id.head_icon);
            userName = (TextView) header.findViewById(R.id.user_name);
            userNumber = (TextView) header.findViewById(R.id.user_number);
            headIcon.setOnClickListener(this);

            refreshLayout.addHeaderView(header);
        }
    }

    private void bindUserInfo() {
        if (userInfo != null) {
            headIcon.setImageUrl(userInfo.getAvatar_url(), R.drawable.new_problem_detail_default_avatar);
            userName.setText(userInfo.getReal_name());
            // Appending the empty string turns the numeric id into text, so an id of 42 is shown
            // as "42".
            userNumber.setText(userInfo.getUser_id() + EMPTY);
        }
    }

    /**
     * Builds six entries with ids 0 to 5 in display order, each with a zero count.
     */
    private void buildMenuItems() {
        menuItems = new ArrayList<MenuItem>();
        MenuItem item1 = new MenuItem();
        item1.setId(0);
        item1.setTitle(getResources().getString(R.string.my_history));
        item1.setIcon(R.drawable.icon_homework);
        item1.setCount(0);

        MenuItem item2 = new MenuItem();
        item2.setId(1);
        item2.setTitle(getResources().getString(R.string.user_info));
        item2.setIcon(R.drawable.icon_info);
        item2.setCount(0);

        MenuItem item3 = new MenuItem();
        item3.setId(2);
        item3.setIcon(R.drawable.icon_integer);
        item3.setCount(0);
        item3.setTitle(getResources().getString(R.string.uesr_integral));

        MenuItem item4 = new MenuItem();
        item4.setId(3);
        item4.setIcon(R.drawable.icon_reward);
        item4.setCount(0);
        item4.setTitle(getResources().getString(R.string.uesr_reward));

        MenuItem item5 = new MenuItem();
        item5.setId(4);
        item5.setIcon(R.drawable.icon_back);
        item5.setCount(0);
        item5.setTitle(getResources().getString(R.string.user_back));

        MenuItem item6 = new MenuItem();
        item6.setId(5);
        item6.setIcon(R.drawable.icon_set);
        item6.setCount(0);
        item6.setTitle(getResources().getString(R.string.uesr_set));

        menuItems.add(item1);
        menuItems.add(item2);
        menuItems.add(item3);
        menuItems.add(item4);
        menuItems.add(item5);
        menuItems.add(item6);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.info_message_view:
                    Intent messageIntent = new Intent(getActivity(), SystemNotifyHistoryActivity.class);
                    // Posts event 2001 before opening the history screen, which matches the event
                    // type given to messageView.
                    ActionEventManager.ActionEvent event = new ActionEventManager.ActionEvent(2001,
                            ActionEventManager.ActionType.Null);
                    ActionEventManager.post(event);
                    startActivity(messageIntent);
                    break;
                case R.id.head_icon:
                    Intent headIconSet = new Intent(getActivity(), MyHeadIconSettingActivity.class);
                    // The request code 102 lets onActivityResult tell this result apart from
                    // others.
                    startActivityForResult(headIconSet, HEADICON_REQUEST_CODE);
                    break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.d("resultCode" + resultCode + "requestCode = " + requestCode);
        // Only RESULT_OK results are handled; cancelled or other results leave the avatar
        // unchanged.
        switch (resultCode) {
            // 跳转到其他的设置自定义头像界面，获取数据后加载
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case HEADICON_REQUEST_CODE:
                        logger.e("onActivityResult new url=" + data.getStringExtra("icon_url"));
                        // The new URL comes from the "icon_url" extra; an empty value keeps the
                        // current image.
                        if (!DisplayUtil.isEmpty(data.getStringExtra("icon_url"))) {
                            headIcon.setImageUrl(data.getStringExtra("icon_url"));
                        }
                        break;
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        logger.d("onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private static final int HEADICON_REQUEST_CODE = 102;

    @Override
    public void onAttach(Activity activity) {
        logger.e("onAttach");
        super.onAttach(activity);
        // These registrations are undone in onDetach, so events reach this fragment only while it
        // is attached.
        EventManager.register(1001, this);
        EventManager.register(1002, this);
    }

    @Override
    public void onDetach() {
        logger.e("onDetach");
        super.onDetach();
        EventManager.unregister(1001, this);
        EventManager.unregister(1002, this);
    }

    // 展示我的信息
    public void showUserInfo(LoginResponse response) {
        // Answers arriving after detach, or empty answers, are ignored; after this check the
        // layout is known to exist.
        if (!isAdded() || response == null) {

            return;
        }
        refreshLayout.onRefreshComplete();

        MyInfoItem s = response.getInfoItem();
        if (s != null) {
            // Stores the raw profile under the user id turned into text, for example "42", before
            // any UI decision, so the data is stored even when the follow-up load below starts.
            UserManager.getInstance(1).saveUserInfo(s.getUser_id() + "",
                    s.getRawData());
        }
        // The type-2 load always starts a type-1 load; refresh resets refreshType to 1 before
        // loading, so the follow-up answer takes the normal path below.
        if (refreshType == 2) {
            refresh(1, 1);
            if (response.getInfoItem() == null) {
                // An empty type-2 answer keeps the spinner, because the type-1 load just started
                // will decide the final state.
                refreshLayout.setErrorState(ErrorState.LOADING);
                return;
            }
        }
        if (response.getInfoItem() == null) {
            // The message is a fixed Chinese string telling the user the data was empty and to try
            // loading again.
            refreshLayout.setErrorState(ErrorState.ERROR, "数据为空，请尝试重新加载");
        } else {
            refreshLayout.setErrorState(ErrorState.SUCCESS);
            userInfo = response.getInfoItem();
            bindUserInfo();
            if (firstLoad) {
                firstLoad = false;
            }
        }
    }

    public void showUserInfoError(LoginResponse response) {
        logger.warn("onDataGetError" + response);

        if (!isAdded() || response == null) {
            return;
        }
        refreshLayout.onRefreshComplete();

        // A failed type-2 load retries with type 1 and shows no error yet.
        if (refreshType == 2) {
            refresh(1, 1);
            return;
        }


        String errorMessage = null;
        if (response != null) {
            // With no server message, three known codes get local strings: 1003 no network, 1001
            // connection failure, 2002 parse failure; any other code leaves the message null.
            if (DisplayUtil.isEmpty(response.getErrorMessage())) {
                logger.warn("onDataGetError  getErrorMessage" + response.getErrorMessage());

                if (response.getErrorCode() == 1003) {
                    errorMessage = getString(R.string.error_no_network);
                } else if (response.getErrorCode() == 1001) {
                    errorMessage = getString(R.string.error_network_connect);
                } else if (response.getErrorCode() == 2002) {
                    errorMessage = getString(R.string.error_data_parse);
                }

            } else {
                logger.warn("onDataGetError  getErrorMessage" + response.getErrorMessage());

                errorMessage = response.getErrorMessage();
            }
        }

        // With nothing shown yet, the error takes the whole list area; once a profile is bound, it
        // stays visible and the error is only a toast, which is skipped when the message is empty.
        if (userInfo == null) {
            refreshLayout.setErrorState(ErrorState.ERROR, errorMessage);
        } else {
            if (!DisplayUtil.isEmpty(errorMessage)) {
                ToastUtil.make(errorMessage).show();
            }
        }
    }

    @Override
    public void onEventReceived(EventManager.Event event) {
        logger.warn("onHandleEvent");
        if (event == null) {
            return;
        }

        // Both registered event types lead to a plain type-1 reload.
        if (event.eventType == 1001 || event.eventType == 1002) {
            refresh(1, 1);
        }

    }


    @Override
    public void refresh(int refresh_type, int event_type) {
        if (isAdded()) {
            refreshType = event_type;
            refreshLayout.setMode(com.yr.pulltorefresh.library.internal.i.PULL_FROM_START);
            logger.e("onRefresh type=" + event_type);
            // The full loading state is shown only before the first success, so later refreshes
            // keep the bound profile visible.
            if (userInfo == null) {
                refreshLayout.setErrorState(ErrorState.LOADING);
            }
            loader.load(userInfoRequest, this, event_type);

        }
    }

    @Override
    public void onAction(ActionEventManager.ActionEvent event) {
        if (event == null) {
            return;
        }
        int eventType = event.eventType;
    }
}
