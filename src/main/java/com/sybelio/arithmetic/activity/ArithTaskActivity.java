/*
 * Shows the user's task list fetched from the server and lets the user claim task rewards.
 * onCreate builds the views, starts the first list load and then subscribes to event bus ids 7001
 * and 7005, which onDestroy removes again. A 7001 event carries a reward id to claimReward, which
 * shows a loading dialog and sends the claim; on success it shows the reward and reloads the list
 * through loadTaskData. The error view doubles as the retry button. Each network callback and
 * event checks isFinishing before touching any view.
 */
package com.sybelio.arithmetic.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.adapter.TaskListAdapter;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.api.ClaimRewardRequest;
import com.sybelio.arithmetic.api.ClaimRewardResponse;
import com.sybelio.arithmetic.api.TaskListRequest;
import com.sybelio.arithmetic.api.TaskListResponse;
import com.sybelio.arithmetic.data.RewardInfo;
import com.sybelio.arithmetic.data.TaskData;
import com.sybelio.arithmetic.view.ArithErrorInfoView;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.network.api.ApiResponse;

/**
 * 任务列表页面
 */
public class ArithTaskActivity extends MyBaseActivity implements View.OnClickListener {

	/** 任务列表 */
	private ListView taskList;
	/** 无数据提示框 */
	private RelativeLayout noDataLayout;
	/** 错误提示 */
	private ArithErrorInfoView errorInfoView;
	/** 任务适配器 */
	private TaskListAdapter taskAdapter;
	/** 领取奖励状态对话框 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceStates) {
		super.onCreate(savedInstanceStates);
		setContentView(R.layout.arith_task_activity);
		initViews();
		loadTaskData();
		registerListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the same two ids registered in onCreate so the bus stops calling this activity
		// once it is destroyed.
		unregisterListeners();
	}

	private void initViews() {
		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.arith_task_title);
		headerView.setCenterTitle(getResources().getString(R.string.arith_competitive_task_title));
		headerView.setLeftButtonIcon(R.drawable.arith_common_head_back);
		headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(int id) {
				// Only header click id 0 is handled, and it acts like the back key; any other id
				// does nothing.
				if (id == 0) {
					onBackPressed();
				}
			}
		});

		// Created once and reused by every claim: claimReward shows it and both claim callbacks
		// dismiss it if it is still showing.
		loadingDialog = DialogFactory.createLoadingDialog(ArithTaskActivity.this, "正在领取奖励...");

		taskList = (ListView) findViewById(R.id.arith_task_list);
		noDataLayout = (RelativeLayout) findViewById(R.id.arith_task_no_data_layout);
		errorInfoView = (ArithErrorInfoView) findViewById(R.id.arith_task_error_info_layout);
		// Tapping the error view reruns loadTaskData, so after a failed load it works as the retry
		// button.
		errorInfoView.setOnClickListener(this);

		taskAdapter = new TaskListAdapter(ArithTaskActivity.this);
		taskList.setAdapter(taskAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.arith_task_error_info_layout) {
			loadTaskData();
		}
	}

	private void loadTaskData() {
		// 设置错误提示为加载中状态
		errorInfoView.setState(ArithErrorInfoView.ViewState.LOADING);
		// The list stays hidden until a reply arrives; onSuccess shows it again, while onFailure
		// leaves it hidden behind the error view.
		taskList.setVisibility(View.GONE);

		TaskListRequest reqeust = new TaskListRequest();
		ArithRequestManager.send(reqeust, new ArithRequestCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				// A reply can arrive after the activity began finishing, so views are only updated
				// while it is not.
				if (!isFinishing()) {
					errorInfoView.setState(ArithErrorInfoView.ViewState.SUCCESS);
					taskList.setVisibility(View.VISIBLE);
					// A reply of another type still switches the error view to success and shows
					// the list, but leaves the adapter and the no-data layout as they were.
					if (null != response && response instanceof TaskListResponse) {
						// The adapter gets data only when the data and its task list exist and
						// hold at least one task; a null or empty list shows the no-data layout
						// instead, and the adapter keeps whatever it held before.
						if (((TaskListResponse) response).getData() != null && ((TaskListResponse) response).getData().getTaskList() != null && ((TaskListResponse) response).getData().getTaskList().size() > 0) {
							TaskData responseData = ((TaskListResponse) response).getData();
							taskAdapter.setData(responseData.getTaskList());
							noDataLayout.setVisibility(View.GONE);
						} else {
							noDataLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				if (!isFinishing()) {
					// The server message is shown as plain text and the list stays hidden until a
					// retry succeeds.
					errorInfoView.setInfoPlainText(message);
					errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
				}
			}
		});
	}

	private void claimReward(String rewardId) {
		loadingDialog.show();
		ClaimRewardRequest reqeust = new ClaimRewardRequest(rewardId);
		ArithRequestManager.send(reqeust, new ArithRequestCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				if (!isFinishing()) {
					if (null != loadingDialog && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// A reply of another type only closes the loading dialog; no reward is shown
					// and the list is not reloaded.
					if (null != response && response instanceof ClaimRewardResponse) {
						handleReward(((ClaimRewardResponse) response).getRewardInfo());
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				if (!isFinishing()) {
					if (null != loadingDialog && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// A failed claim is reported as a toast, and the task list is left unchanged.
					ToastUtil.makeToast(message).show();
				}
			}
		});
	}

	private void handleReward(RewardInfo rewardInfo) {
		// The reward is shown first, then the task list is loaded again so the page reflects the
		// claim.
		showRewardDialog(rewardInfo);
		loadTaskData();
	}

	/**
	 * 显示领取奖励对话框
	 */
	private void showRewardDialog(RewardInfo rewardInfo) {
		// A new dialog is built for each claim; its button cancels it.
		final Dialog dialog = new Dialog(ArithTaskActivity.this, R.style.arith_common_dialog);
		View view = LayoutInflater.from(ArithTaskActivity.this).inflate(R.layout.arith_get_reward_dialog, null);
		view.findViewById(R.id.arith_get_reward_dialog_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		});

		TextView coinTxt = (TextView) view.findViewById(R.id.arith_get_reward_dialog_coin_text);
		TextView powerTxt = (TextView) view.findViewById(R.id.arith_get_reward_dialog_power_text);
		LinearLayout powerLp = (LinearLayout) view.findViewById(R.id.arith_get_reward_dialog_power_lp);
		LinearLayout coinLp = (LinearLayout) view.findViewById(R.id.arith_get_reward_dialog_coin_lp);

		// Each amount is shown with an x prefix, and a row whose amount is zero or below is
		// hidden. Example: coin 20 and power 0 show only the coin row, reading x20.
		coinTxt.setText("x" + rewardInfo.coin);
		powerTxt.setText("x" + rewardInfo.power);

		if (rewardInfo.power <= 0) {
			powerLp.setVisibility(View.GONE);
		}
		if (rewardInfo.coin <= 0) {
			coinLp.setVisibility(View.GONE);
		}

		dialog.setContentView(view);
		dialog.show();
		// Registered after show; it cancels the dialog again only if it is still showing.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog1) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		});
	}

	private void registerListeners() {
		EventBus.register(7001, this);
		EventBus.register(7005, this);
	}

	private void unregisterListeners() {
		EventBus.unregister(7001, this);
		EventBus.unregister(7005, this);
	}

	@Override
	public void onEvent(EventBus.Event event) {
		// Events that arrive once the activity is finishing are dropped, including the base class
		// handling.
		if (!isFinishing()) {
			super.onEvent(event);
			switch (event.id) {
			case 7001:
				// The event data is turned into a string and used as the reward id for the claim
				// request.
				claimReward(event.data.toString());
				break;
			case 7005:
				// Event 7005 closes the page the same way as the header back button.
				onBackPressed();
				break;
			}
		}
	}
}
