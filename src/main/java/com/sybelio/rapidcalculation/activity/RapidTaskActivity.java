/*
 * Shows a task list fetched from the server, lets the user claim task rewards, and shows what was
 * granted. onCreate builds and sizes the views, sets the error view to LOADING and starts
 * loadTaskList, whose callbacks switch between the list, a no-data layout and an ERROR state;
 * tapping the error view retries. Events with type 7001 arrive through EventCenter carrying a rule
 * sign, which requestReward sends; on success a reward dialog appears and the list reloads. Event
 * listeners are registered in onCreate and removed in onDestroy, and the animated background runs
 * only between onResume and onPause.
 */
package com.sybelio.rapidcalculation.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventCenter;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.adapter.TaskAdapter;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.api.RewardRequest;
import com.sybelio.rapidcalculation.api.RewardResponse;
import com.sybelio.rapidcalculation.api.TaskListRequest;
import com.sybelio.rapidcalculation.api.TaskListResponse;
import com.sybelio.rapidcalculation.data.Reward;
import com.sybelio.rapidcalculation.data.TaskList;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.view.AnimatedBackgroundView;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.DialogFactory;
import com.sybelio.rapidcalculation.view.RapidCustomTextView;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.utils.CommonUtils;
import com.sybelio.utils.ScreenUtils;

public class RapidTaskActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener {

    /**
     * 标题栏头部图标
     */
    private ImageView headerImage;
    /**
     * 底部图标
     */
    private ImageView bottomImage;
    /**
     * 错误提示页面
     */
    private RapidErrorInfoView errorInfoView;
    /**
     * 任务列表
     */
    private ListView listView;
    /**
     * 动画背景
     */
    private AnimatedBackgroundView animatedBackground;
    /**
     * 任务列表适配器
     */
    private TaskAdapter adapter;
    /**
     * 正在领取奖励对话框
     */
    private Dialog loadingDialog;
    /**
     * 列表背景布局
     */
    private RelativeLayout listLayout;
    /**
     * 列表底部布局
     */
    private RelativeLayout footerLayout;
    /**
     * 无任务提示布局
     */
    private RelativeLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rapid_task_activity);

        // initViews assigns listLayout and errorInfoView, so it must run before the two lines
        // below touch them.
        initViews();

        // The list stays hidden until a successful response makes it visible.
        listLayout.setVisibility(View.GONE);

        errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.LOADING);

        loadTaskList();

        // Listeners are registered only after the views and adapter exist, so an incoming 7001
        // event can show the loading dialog.
        registerListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Animations run only while the screen is in the foreground and are stopped again in
        // onPause.
        animatedBackground.startAnimations();
    }

    @Override
    protected void onPause() {
        super.onPause();

        animatedBackground.stopAnimations();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.rapid_task_title);
        headerView.setTitle(getResources().getString(R.string.rapid_competitive_task_title));
        headerView.setLeftIcon(R.drawable.rapid_competition_pk_back_selector);
        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
                // Only position 0 (the left icon) is handled; clicks at other positions do
                // nothing.
                if (position == 0) {
                    onBackPressed();
                    StatService.trackEvent("m_kXC46qic", " task_return_click");
                }
            }
        });

        // A single dialog is created once here and reused for every reward request.
        loadingDialog = DialogFactory.createLoadingDialog(this, "正在领取奖励...");

        listView = (ListView) findViewById(R.id.rapid_task_list);
        listLayout = (RelativeLayout) findViewById(R.id.rapid_task_list_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.rapid_no_data_layout);
        errorInfoView = (RapidErrorInfoView) findViewById(R.id.rapid_error_info_layout);
        animatedBackground = (AnimatedBackgroundView) findViewById(R.id.rapid_animated_bg);

        headerImage = (ImageView) findViewById(R.id.rapid_task_img_header);
        bottomImage = (ImageView) findViewById(R.id.rapid_task_img_bottom);

        // Keeps the bottom image at a 720:399 width-to-height ratio: a screen width of 1080 gives
        // (int)(1080 × 399 / 720) = (int)598.5 = 598.
        int bottomImageHeight = (int) (ScreenUtils.getScreenWidth() * 399f / 720);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, bottomImageHeight);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        listParams.topMargin = CommonUtils.dip2px(5);

        // The horizontal margins always add up to the amount taken off the header width (5 + 5 =
        // 10 dp, or 30 + 30 = 60 dp), so the header image spans exactly the list layout's inner
        // width. The header height keeps a 626:142 ratio.
        if (ScreenUtils.getScreenWidth() < 500) {// 小屏幕使用较小的边距
            listParams.leftMargin = CommonUtils.dip2px(5);
            listParams.rightMargin = CommonUtils.dip2px(5);
            headerParams.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(10);
            headerParams.height = (int) (headerParams.width * 142f / 626);
        } else {
            listParams.leftMargin = CommonUtils.dip2px(30);
            listParams.rightMargin = CommonUtils.dip2px(30);
            headerParams.width = ScreenUtils.getScreenWidth() - CommonUtils.dip2px(60);
            headerParams.height = (int) (headerParams.width * 142f / 626);
        }

        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Scales a fixed offset of 80 out of the header's 142-unit height, so the list starts at
        // the same relative point on the header image: a header height of 213 gives a top margin
        // of (int)(213 × 80 / 142) = 120.
        listViewParams.topMargin = (int) (headerParams.height * 80f / 142);
        listView.setLayoutParams(listViewParams);
        listParams.addRule(RelativeLayout.BELOW, R.id.rapid_task_title);

        listLayout.setLayoutParams(listParams);
        headerImage.setLayoutParams(headerParams);
        bottomImage.setLayoutParams(bottomParams);

        errorInfoView.setOnClickListener(this);

        // Header and footer views are added before setAdapter, which older ListView versions
        // require.
        addListHeaderAndFooter();

        adapter = new TaskAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 加载任务列表
     */
    private void loadTaskList() {
        TaskListRequest request = new TaskListRequest();
        RequestManager.send(request, new RequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                // Callbacks can arrive after the activity has started finishing, so the view
                // updates are skipped then.
                if (!isFinishing()) {
                    // The list is shown and the state set to SUCCESS before the response type is
                    // checked, so a non-TaskListResponse still hides the loading state but leaves
                    // the adapter unchanged.
                    listLayout.setVisibility(View.VISIBLE);
                    errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.SUCCESS);
                    if (response != null && response instanceof TaskListResponse) {
                        StatService.trackEvent("m_kXC46qic", "task_load");
                        TaskList taskList = ((TaskListResponse) response).getTaskList();
                        // A null list, null tasks or zero tasks all lead to the no-data layout
                        // instead of an empty list.
                        if (
                                taskList != null && taskList.getTasks() != null
                                        && taskList.getTasks().size() > 0) {
                            TaskList list = ((TaskListResponse) response).getTaskList();
                            adapter.setTasks(list.getTasks());
                        } else {
                            listLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    // Shows the server's message in the error view; a tap on that view calls
                    // onClick, which retries.
                    errorInfoView.setInfoText(errorMessage);
                    errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.ERROR);
                }
            }
        });

    }

    /**
     * 领取奖励
     * 
     * @param ruleSign 规则标识
     */
    private void requestReward(String ruleSign) {
        // The dialog is shown before sending, and both callbacks dismiss it when it is showing.
        loadingDialog.show();
        RewardRequest request = new RewardRequest(ruleSign);
        RequestManager.send(request, new RequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response != null && response instanceof RewardResponse) {
                        // Unlike loadTaskList, a response of the wrong type only closes the dialog
                        // and shows nothing.
                        handleReward(((RewardResponse) response).getReward());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A failed claim does not reload the list; it only shows the message as a
                    // toast.
                    RapidToast.makeText(errorMessage).show();
                }
            }
        });
    }

    /**
     * 处理已领取的奖励
     * 
     * @param reward 奖励
     */
    private void handleReward(Reward reward) {
        showRewardDialog(reward);
        // The list is fetched again after each claim, so it reflects the server state that follows
        // the reward.
        loadTaskList();
    }

    /**
     * 添加列表头尾视图
     */
    private void addListHeaderAndFooter() {
        // The same layout is inflated twice: the first copy shows only its footer text and becomes
        // the list footer, and the second shows only its header text and becomes the list header.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerLayout = (RelativeLayout) layoutInflater.inflate(R.layout.rapid_task_list_footer, null);
        TextView horror = (TextView) footerLayout.findViewById(R.id.rapid_task_header);
        TextView footer = (TextView) footerLayout.findViewById(R.id.rapid_task_footer);

        horror.setVisibility(View.GONE);
        footer.setVisibility(View.VISIBLE);

        RelativeLayout headerLayout = (RelativeLayout) layoutInflater.inflate(R.layout.rapid_task_list_footer,
                null);
        TextView header = (TextView) headerLayout.findViewById(R.id.rapid_task_header);
        TextView footerView = (TextView) headerLayout.findViewById(R.id.rapid_task_footer);

        header.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);

        listView.addHeaderView(headerLayout);
        listView.addFooterView(footerLayout);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the base teardown, so EventCenter stops delivering events
        // to this activity once it is destroyed.
        unregisterListeners();

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rapid_error_info_layout) {
            // A retry returns to the same LOADING state as onCreate before fetching again.
            listLayout.setVisibility(View.GONE);
            errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.LOADING);
            loadTaskList();
        }
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        if (!isFinishing()) {
            // Events are passed to the base class first, then handled here only while the activity
            // is not finishing.
            super.onEvent(event);
            switch (event.type) {
                case 7001:
                    // The event's data is turned into a string and sent as the reward's rule sign.
                    requestReward(event.data.toString());
                    break;
                case 7005:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示奖励dialog
     * 
     * @param reward 奖励数据
     */
    private void showRewardDialog(Reward reward) {
        final Dialog dialog = new Dialog(this, R.style.rapid_reward_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.rapid_get_reward_dialog, null);
        view.findViewById(R.id.rapid_reward_positive_button).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                });

        RapidCustomTextView gift = (RapidCustomTextView) view.findViewById(R.id.rapid_reward_gold_coin);
        RapidCustomTextView gold = (RapidCustomTextView) view.findViewById(R.id.rapid_reward_ticket);
        LinearLayout goldLayout = (LinearLayout) view.findViewById(R.id.rapid_get_reward_pk_card_lp);
        LinearLayout giftLayout = (LinearLayout) view.findViewById(R.id.rapid_get_reward_coin_lp);
        // gift shows coinCount and gold shows ticketCount, each prefixed with X; a reward of 20
        // coins and 0 tickets shows X20 and hides the ticket row.
        gift.setText("X" + reward.coinCount);
        gold.setText("X" + reward.ticketCount);

        // Zero and negative counts hide their row, so each row appears only for a positive amount.
        if (reward.ticketCount <= 0) {
            goldLayout.setVisibility(View.GONE);
        }

        if (reward.coinCount <= 0) {
            giftLayout.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * 注册事件
     */
    private void registerListeners() {
        // The same two event types must be removed in unregisterListeners, or EventCenter keeps a
        // reference to this activity.
        EventCenter.addListener(7001, this);
        EventCenter.addListener(7005, this);
    }

    /**
     * 反注册事件
     */
    private void unregisterListeners() {
        EventCenter.removeListener(7001, this);
        EventCenter.removeListener(7005, this);
    }
}
