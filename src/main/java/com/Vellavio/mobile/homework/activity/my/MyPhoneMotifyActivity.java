/*
 * Lets the user change their phone number using an SMS verification code. The get-code button
 * checks the typed number and requests a code. The request callbacks post Messages to a Handler on
 * the main thread, which shows toasts, dismisses the sending dialog and, on success, starts a
 * 60-second countdown; a Timer posts one tick message per second to drive it. The header's right
 * button checks the code and number fields and submits the code. Success, or the back key, returns
 * RESULT_OK to the caller through finishWithResult.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.BaseData;
import com.Vellavio.mobile.homework.api.BaseRequest;
import com.Vellavio.mobile.homework.api.GetVerifyCodeRequest;
import com.Vellavio.mobile.homework.api.RequestListener;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.SubmitVerifyCodeRequest;
import com.Vellavio.mobile.homework.util.FileHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MyPhoneMotifyActivity extends MyBaseActivity implements
		View.OnClickListener {

	/**
	 * Intent key for the starting number; finishWithResult sends that same value back under
	 * mobile_mobile.
	 */
	public static final String EXTRA_MOBILE_NUM = "mobile_num";
	private CommonHeaderView headerView;
	private EditText phoneEdit;
	EditText verifyCodeEdit;
	private TextView getCodeButton;
	Dialog submitDialog;
	Dialog sendCodeDialog;
	String phone;
	private String mobileNum;
	private String verifyCode;

	private static final int COUNTDOWN_SECONDS = 60;
	private Timer countDownTimer;
	/**
	 * Seconds left on the code button. updateGetCodeButton lowers it on each tick, and the handler
	 * checks it to decide when to stop.
	 */
	int countdown;

	private String deviceId;

	private Logger logger = new Logger("ShippingAddrMotifyActivity");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_phone_motify_activity);
		// getDeviceId needs the READ_PHONE_STATE permission and throws SecurityException without
		// it.
		deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		initViews();
	}

	private void initViews() {

		mobileNum = getIntent().getStringExtra(EXTRA_MOBILE_NUM);
		headerView = (CommonHeaderView) findViewById(R.id.phone_motify_title);
		headerView.setButtonsVisible(View.VISIBLE, View.VISIBLE);
		headerView.setTitle("");
		headerView.setLeftIcon(R.drawable.my_return_icon_text_selector);
		headerView.setRightIcon(R.drawable.my_save_icon_text_selector);

		// The left button calls finish() without setting a result, so the caller gets
		// RESULT_CANCELED, unlike the back key.
		headerView
				.setLeftClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		headerView
				.setRightClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkAndSubmit();
					}
				});
		if (DisplayUtil.isEmpty(mobileNum)) {
			headerView.setTitle("");
		} else {
			headerView.setTitle("");

		}
		headerView.hideBottomLine();
		headerView.setHeaderBackground(android.R.color.transparent);

		verifyCodeEdit = (EditText) findViewById(R.id.edit_verifycode);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		getCodeButton = (TextView) findViewById(R.id.get_verifycode);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back first sets RESULT_OK with the number extra, then does the normal back handling.
		finishWithResult();
		super.onBackPressed();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.get_verifycode:
			getVerifyCode();
			break;

		default:
			break;
		}
	}

	private void getVerifyCode() {
		phone = phoneEdit.getText().toString();

		// Checks run in order: empty number first, then the FileHelper.isPhoneNumber format check.
		// Only a number that passes both opens the dialog and sends the request.
		if (phone == null || phone.equals("")) {
			ToastUtil.makeText(R.string.register_phone_info_error).show();
		} else if (!FileHelper.isPhoneNumber(phone)) {
			ToastUtil.makeText(R.string.register_phone_no_phone_error).show();

		} else {
			// A new dialog is created for each request, and the handler dismisses it on failure
			// and for every response code.
			sendCodeDialog = DialogUtil.createLoadingDialog(
					MyPhoneMotifyActivity.this, "正在发送请求验证码...");
			sendCodeDialog.show();
			requestVerifyCode();

		}
	}

	public void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("mobile_mobile", getIntent().getStringExtra(
				EXTRA_MOBILE_NUM));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	protected void checkAndSubmit() {
		// The code is checked before the number, so when both fields are empty only the
		// missing-code toast appears.
		verifyCode = verifyCodeEdit.getText().toString();
		if (verifyCode == null || verifyCode.equals("")) {
			ToastUtil.makeText(R.string.register_pwd_info_code_error).show();
			return;
		}
		phone = phoneEdit.getText().toString();
		if (phone == null || phone.equals("")) {
			ToastUtil.makeText(R.string.register_phone_info_error).show();
		} else {
			submitDialog = DialogUtil.createLoadingDialog(
					MyPhoneMotifyActivity.this, "");
			submitDialog.show();
			submitCode();
		}
	}

	public void submitCode() {

		// Only the verification code is sent. Both callbacks dismiss submitDialog, and success
		// closes the screen with RESULT_OK.
		RequestSender.send(new SubmitVerifyCodeRequest(verifyCode),
				new RequestListener<BaseData>() {

					@Override
					public void onRequestFailed(BaseRequest request,
							int errorCode, String message) {
						ToastUtil.makeText(
								MyPhoneMotifyActivity.this.getResources()
										.getString(R.string.network_error_info))
								.show();
						submitDialog.dismiss();
					}

					@Override
					public void onRequestSuccess(BaseRequest request,
							BaseData result) {
						ToastUtil.makeText(
								MyPhoneMotifyActivity.this.getResources()
										.getString(R.string.password_ok)).show();
						submitDialog.dismiss();
						finishWithResult();
					}

				});

	}

	/**
	 * Created with the activity on the main thread, so messages posted from request callbacks and
	 * from the Timer thread are handled where views may be changed. Message codes: what 0 is a
	 * failed request, 1 is a response with its code in arg1, and 10 is a countdown tick.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				sendCodeDialog.dismiss();
				ToastUtil.makeText(R.string.register_error).show();
				break;
			case 1:
				int responseCode = msg.arg1;
				// Example: a successful request posts what 1 with arg1 200, which shows the sent
				// toast and starts the countdown at 60; every other code gets its own toast.
				if (responseCode == 200) {
					ToastUtil.makeText(R.string.send_request_code_ok).show();
					sendCodeDialog.dismiss();
					startCountDown(COUNTDOWN_SECONDS);
				} else if (responseCode == 500) {
					ToastUtil.makeText(
							MyPhoneMotifyActivity.this
									.getApplicationContext().getResources()
									.getString(R.string.register_phone_error))
							.show();
					sendCodeDialog.dismiss();

				} else if (responseCode == 501) {
					ToastUtil.makeText(
							MyPhoneMotifyActivity.this
									.getApplicationContext().getResources()
									.getString(R.string.register_phone_empty))
							.show();
					sendCodeDialog.dismiss();

				} else if (responseCode == 502) {
					ToastUtil.makeText(
							MyPhoneMotifyActivity.this
									.getApplicationContext().getResources()
									.getString(R.string.send_request_busy))
							.show();
					sendCodeDialog.dismiss();

				} else if (responseCode == 503) {
					ToastUtil.makeText(
							MyPhoneMotifyActivity.this
									.getApplicationContext().getResources()
									.getString(R.string.phone_send_code_error))
							.show();
					sendCodeDialog.dismiss();

				} else {
					ToastUtil.makeText(
							MyPhoneMotifyActivity.this
									.getApplicationContext().getResources()
									.getString(R.string.code_get_field)).show();
					sendCodeDialog.dismiss();

				}
				break;
			case 10:
				// Trace from 60: the first tick, one second in, shows 59; the sixtieth tick shows
				// 0; the next tick finds countdown at 0, cancels the timer and re-enables the
				// button.
				if (getCodeButton != null && countdown > 0) {
					updateGetCodeButton(false);
				} else if (getCodeButton != null) {
					countDownTimer.cancel();
					getCodeButton.setText("");
					getCodeButton.setClickable(true);
					getCodeButton
							.setBackgroundResource(R.drawable.button_white_bg_selector);
					getCodeButton.setPadding(
							DisplayUtil.dip2px(MyPhoneMotifyActivity.this, 10),
							0,
							DisplayUtil.dip2px(MyPhoneMotifyActivity.this, 10),
							0);
					getCodeButton
							.setTextColor(getResources().getColor(
									R.color.default_buttonbg));
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * true makes the button clickable again. false pre-decrements countdown, stores the new value
	 * and shows it, so the text is one less than countdown was before the call.
	 */
	protected void updateGetCodeButton(boolean flag) {
		if (flag) {// 开启验证码获取
			getCodeButton.setClickable(true);
			getCodeButton.setText("");
			getCodeButton.setBackgroundResource(R.drawable.button_yellow_bg_selector);
			getCodeButton.setPadding(DisplayUtil.dip2px(MyPhoneMotifyActivity.this, 10), 0, DisplayUtil.dip2px(MyPhoneMotifyActivity.this, 10), 0);
			getCodeButton.setTextColor(Color.parseColor(""));
		} else {// 禁用验证码获取
			getCodeButton.setText(--countdown + "");
			getCodeButton.setClickable(false);
			getCodeButton.setBackgroundResource(R.drawable.btn_verify_code_unable2);
			getCodeButton.setPadding(DisplayUtil.dip2px(MyPhoneMotifyActivity.this, 10), 0, DisplayUtil.dip2px(MyPhoneMotifyActivity.this, 10), 0);
			getCodeButton.setTextColor(Color.parseColor(""));
		}
	}

	public void requestVerifyCode() {
		
		RequestSender.send(new GetVerifyCodeRequest(phone), 
				new RequestListener<BaseData>() {

					@Override
					public void onRequestFailed(BaseRequest request,
							int errorCode, String message) {
						// Failures go to the handler instead of being handled here; arg1 carries
						// the error code, but case 0 shows the same toast whatever its value.
						Message msg = new Message();
						msg.what = 0;
						msg.arg1 = errorCode;
						handler.sendMessage(msg);
					}

					@Override
					public void onRequestSuccess(BaseRequest request,
							BaseData result) {
						Message msg = new Message();
						msg.what = 1;
						msg.arg1 = 200;
						handler.sendMessage(msg);
					}

				});

	}

	public void startCountDown(int countdownseconds) {
		// Cancelling any running timer first keeps a second countdown from adding extra ticks to
		// the same counter.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		this.countdown = countdownseconds;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 10;
				handler.sendMessage(message);
			}
		};
		countDownTimer = new Timer();
		// The first tick comes after one second and then every second, on the Timer's own thread,
		// which is why ticks go through the handler.
		countDownTimer.schedule(task, 1000, 1000);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(MyPhoneMotifyActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(MyPhoneMotifyActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer so no new ticks are posted after the screen is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
