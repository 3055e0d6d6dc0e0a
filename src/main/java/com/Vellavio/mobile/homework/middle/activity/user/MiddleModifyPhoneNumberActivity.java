/*
 * Changes the phone number in two steps. The countdown button validates the typed number and sends
 * a SendCodeRequest; the header's save item sends the typed code in a ModifyPhoneRequest. This
 * activity is the RequestCallback for both requests, so onRequestSuccess tells them apart by
 * response type. A successful code response starts a 60-second countdown that disables the button.
 * A successful change broadcasts event 3000, returns the masked number under
 * "middle_modify_number" with RESULT_OK, and finishes. phoneNumber, set in the code step, is the
 * value the change step masks and returns.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.view.ToastView;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.ModifyPhoneRequest;
import com.Vellavio.mobile.homework.middle.api.ModifyPhoneResponse;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.api.SendCodeRequest;
import com.Vellavio.mobile.homework.middle.api.ModifyPhoneCodeResponse;
import com.Vellavio.mobile.homework.middle.bean.MiddleMessageResultData;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventBus;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MiddleModifyPhoneNumberActivity extends MyBaseActivity implements
		View.OnClickListener, RequestCallback {
	// 发送验证码成功或者修改手机号码成功的标志
	private final static String SUCCESS_CODE = "success";

	/**
	 * Shown while a code is being requested. loadingDialog below covers the change request, and
	 * both callbacks dismiss whichever one is showing.
	 */
	private Dialog sendingDialog;
	private Dialog loadingDialog;
	private EditText codeInput;
	private EditText phoneInput;
	private String phoneNumber;
	// 验证码倒计时秒数
	private final static int COUNTDOWN_SECONDS = 60;

	// 电话文本输入框的最大长度
	private final static int PHONE_LENGTH = 11;
	// 倒计时标签
	private TextView countdownButton;
	// 倒计时剩余秒数
	private int countdownSeconds;
	// 倒计时任务
	private TimerTask countdownTask;
	// 倒计时计时器
	private Timer countdownTimer = new Timer();
	
	private Timer timer;
	private int retryCount;
	private String savedText;
	private String deviceId;
	public static final String MOBILE_NUM_KEY = "mobile_num";
	private Dialog dialog;
	private MiddleCommonHeaderView header;
	private String codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_modify_phone_number_layout);
		deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		initViews();
	}

	/**
	 * 功能：初始化视图
	 */
	private void initViews() {
		// 自定义标题栏
		header = (MiddleCommonHeaderView) findViewById(R.id.middle_change_phone_number_header);
		header.setButtonsVisibility(0, 0);
		// 设置头部标题
		header.setTitle(getResources().getString(
				R.string.middle_modify_phone_number_text));
		// 设置返回按钮和右上角的保存按钮
		header.setBackButtonImage(R.drawable.middle_class_back_selector);
		header.setRightButton(0, getString(R.string.middle_save_text), getResources()
				.getColor(R.color.middle_account_safe_save_text_color));
		// 设置点击事件
		header.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {

			@Override
			public void onHeaderClick(int itemId) {
				if (itemId == 0) {
					goBack();
				} else if (itemId == 1) {
					// 保存按钮
					submitCode();
				}
			}
		});
		header.applyDefaultStyle();
		header.setHeaderBackground(android.R.color.transparent);
		codeInput = (EditText) findViewById(R.id.middle_input_comfirm_num);
		phoneInput = (EditText) findViewById(R.id.middle_input_telephone_num);
		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int selectionStart = phoneInput.getSelectionStart();
				int selectionEnd = phoneInput.getSelectionEnd();
				// Trims input past 11 characters. Typing a 12th digit at the end leaves the cursor
				// at 12, so delete(11, 12) removes it and the cursor goes to 11. The setText call
				// fires this watcher again, but at length 11 nothing happens.
				if (s.length() > PHONE_LENGTH) {
					// 先删除之前多出来的字符
					s.delete(selectionStart - 1, selectionEnd);

					// 控制光标在指定位置
					phoneInput.setText(s);
					phoneInput.setSelection(PHONE_LENGTH);
					phoneInput.requestFocus();
				}
			}
		});
		countdownButton = (TextView) findViewById(R.id.middle_time_counter_btn);
		// 设置倒计时操作按钮的样式
		countdownButton.setBackgroundResource(R.drawable.middle_btn_green_bg);
		// 设置按钮可以点击
		countdownButton.setEnabled(true);
		// 设置监听
		countdownButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// goBack already calls finish; the default back handling then runs as well.
		goBack();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.middle_time_counter_btn) {
			// 检测手机号码以及发送对应的验证码
			checkPhoneAndSend();
		}
	}

	/**
	 * 功能：检测手机号码以及发送对应的验证码
	 * 
	 */
	private void checkPhoneAndSend() {
		// phoneNumber is stored only after validation. It holds the number a code was last
		// requested for, and that value is later masked and returned.
		String number = phoneInput.getText().toString();
		// An empty field gets its own message before the format check, so the two mistakes show
		// different toasts.
		if (number == null || number.equals("")) {
			ToastView.makeText("输入手机号为空").show();
		} else {
			if (!StringUtil.isMobileNumber(number)) {
				ToastView.makeText("请输入正确手机号").show();
			} else {
				phoneNumber = number;
				// The dialog is shown before the request is sent and is dismissed in either
				// callback.
				sendingDialog = CommonDialogs.createLoadingDialog(this, "正在发送请求验证码...");
				sendingDialog.show();
				requestSendCode();
			}
		}
	}

	/**
	 * 功能：返回上一个Activity
	 */
	public void goBack() {
		finish();
	}

	/**
	 * 功能：提交用户修改的手机号提交
	 * 
	 */
	protected void submitCode() {
		// Kept in a field because requestModifyPhone reads codeText, not the input view.
		codeText = codeInput.getText().toString();
		if (codeText == null || codeText.equals("")) {
			ToastView.makeText("验证码不能为空").show();
		} else {
			loadingDialog = CommonDialogs.createLoadingDialog(MiddleModifyPhoneNumberActivity.this,
					getString(R.string.middle_submit_loading_text));
			loadingDialog.show();
			requestModifyPhone();
		}
	}

	/**
	 * 功能：请求修改手机号到服务器端
	 * 
	 */
	public void requestModifyPhone() {
		ModifyPhoneRequest request = new ModifyPhoneRequest(codeText);
		RequestManager.sendRequest(request, this);
	}

	/**
	 * 功能：请求发送验证码到服务器端
	 * 
	 */
	public void requestSendCode() {
		SendCodeRequest request = new SendCodeRequest(phoneNumber);
		RequestManager.sendRequest(request, this);
	}

	@Override
	public void onRequestError(int errorCode, String errorMessage) {
		// Either request can fail here, so both dialogs are checked. Nothing is touched once the
		// activity is finishing.
		if (!isFinishing()) {
			if (sendingDialog != null && sendingDialog.isShowing()) {
				sendingDialog.dismiss();
			}
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			ToastView.makeText(errorMessage).show();
		}
	}

	@Override
	public void onRequestSuccess(ApiResponse response) {
		// 隐藏显示的提交对话框
		if (sendingDialog != null && sendingDialog.isShowing()) {
			sendingDialog.dismiss();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (!isFinishing()) {
			if (response != null) {
				// 验证码发送成功的请求
				if (response instanceof ModifyPhoneCodeResponse) {
					// 获取返回数据结果
					MiddleMessageResultData resultData = ((ModifyPhoneCodeResponse) response)
							.getData();
					if (resultData != null) {
						// 服务器端返回的结果
						String result = resultData.getResult();
						// The code response is compared case-insensitively, so "SUCCESS" counts
						// here. The change response further down needs exactly "success".
						if (result != null
								&& result.toLowerCase().equals(SUCCESS_CODE)) {
							// 验证码发送成功的时候
							ToastView.makeText(
									getString(R.string.middle_confirm_number_already_sent))
									.show();
							// 开始倒计时操作
							startCountdown();
						}
					}
				}

				// 请求修改手机号码的请求
				if (response instanceof ModifyPhoneResponse) {
					ModifyPhoneResponse modifyPhoneResponse = (ModifyPhoneResponse) response;
					if (modifyPhoneResponse != null) {
						// 获取成功返回的响应数据
						MiddleMessageResultData resultData = modifyPhoneResponse
								.getData();
						if (resultData != null) {
							String result = resultData.getResult();
							if (result != null && result.equals(SUCCESS_CODE)) {
								// 修改成功提示
								ToastView.makeText(
										getString(R.string.middle_phone_number_change_ok))
										.show();
								// Event 3000 tells other listeners the number changed, before this
								// screen returns its own result.
								EventBus.sendEvent(new EventBus.Event(3000));
								// 关闭当前的activity
								Intent intent = new Intent();
								StringBuilder builder = new StringBuilder(phoneNumber);
								// Masks the characters at indexes 3 through 8. For example,
								// 13812345678 becomes 138******78.
								builder.replace(3, 9, "******");
								intent.putExtra(
										"middle_modify_number", 
										builder.toString());
								// The result goes to the caller's onActivityResult, for example
								// the account screen's request code 0.
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Writes nothing into outState, and super is not called, so the default view state is not
	 * stored either.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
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

	/**
	 * Greys and disables the button, then runs a task every 1000 ms that updates it on the UI
	 * thread. Starting at 60, the ticks show 60 down to 1 seconds. The 61st tick finds 0,
	 * re-enables the button with retry text and cancels the task. Cancelling stops only this task,
	 * so the shared countdownTimer can schedule the next countdown.
	 */
	private void startCountdown() {
		// 设置倒计时操作按钮的样式
		countdownButton.setBackgroundResource(R.drawable.middle_btn_gray_bg);
		countdownButton.setEnabled(false);
		// 设置倒计时时间并且将倒计时进行到自动执行
		countdownTask = new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (countdownSeconds <= 0) {
							// 设置倒计时操作按钮的样式
							countdownButton
									.setBackgroundResource(R.drawable.middle_btn_green_bg);
							countdownButton.setEnabled(true);
							countdownButton.setText("重新获取验证码");
							countdownTask.cancel();
						} else {
							countdownButton
									.setText(countdownSeconds + "秒后重发");
						}
						countdownSeconds--;
					}
				});
			}
		};

		// Set before schedule because a delay of 0 lets the first tick read countdownSeconds
		// immediately.
		countdownSeconds = COUNTDOWN_SECONDS;
		countdownTimer.schedule(countdownTask, 0, 1000);
	}
}
