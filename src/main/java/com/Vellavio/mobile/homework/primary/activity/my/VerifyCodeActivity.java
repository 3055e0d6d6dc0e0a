/*
 * Collects an SMS verification code and, for the change_class type, submits it with the teacher
 * and class ids to move the student into another class. onCreate reads the type and ids from the
 * intent, and for change_class it requests a code straight away. A successful request starts a
 * 60-second countdown: a java.util.Timer posts ticks to a Handler, which updates getCodeButton on
 * the main thread. The next button sends ChangeClassRequest; on success this screen opens
 * UserInfoActivity and finishes. For any other type, neither button sends anything.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.m.EventLogger;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.a.ChangeClassRequest;
import com.Vellavio.mobile.homework.primary.a.GetVerifyCodeRequest;
import com.Vellavio.mobile.homework.primary.a.RequestCallback;
import com.Vellavio.mobile.homework.primary.a.RequestSender;
import com.Vellavio.mobile.homework.primary.a.VerifyCodeResponse;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.ExitDialogHelper;
import com.umeng.a.c_2;
import com.sybelio.d.AppLogger;
import com.sybelio.d.a.LogListener;
import com.sybelio.e.EventBus;
import com.sybelio.h.BackgroundUtils;
import com.sybelio.network.a.NetworkResponse;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeActivity extends MyBaseActivity implements OnClickListener {

	private static final int COUNTDOWN_SECONDS = 120;
	public static final String PHONE_KEY = "phone";
	public static final String USER_NAME_KEY = "uesr_name";

	public static final String REGIST_TYPE = "regist";
	public static final String LOGIN_TYPE = "login";
	public static final String TYPE_KEY = "type";
	public static final String PWD_KEY = "pwd";

	public static final String CHANGE_CLASS_TYPE = "change_class";
	public static final String CLASS_ID_KEY = "class_id";
	public static final String TEACHER_ID_KEY = "teacher_id";

	/**
	 * Seconds left before the resend button becomes active again. startCountdown sets it, and
	 * updateCodeButton decrements it once per tick.
	 */
	private int countdownSeconds;
	private Timer countdownTimer;
	private static final int RESEND_SECONDS = 60;
	private static final int RETRY_SECONDS = 60;

	private TextView getCodeButton;
	private TextView tipView;
	private TextView nextButton;

	private EditText codeEditText;
	private String phone;
	private String verifyCode;

	private String type;
	private long classId;
	private long teacherId;

	private Dialog loadingDialog;

	/**
	 * Created on the main thread with no Looper argument, so handleMessage runs there. The Timer
	 * thread only sends empty messages, and every view change happens in this handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Worked trace for 60 seconds: ticks 1 to 60 show 59 down to 0 秒后重发 with the button
			// disabled, and tick 61 finds 0 and re-enables it as 重新获取.
			if (countdownSeconds > 0) {
				updateCodeButton(false);
			} else {
				updateCodeButton(true);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_code_get_activity);

		initViews();

		phone = getIntent().getStringExtra(PHONE_KEY);
		// TYPE_KEY must be supplied, because type.equals is called on it directly here and in
		// onClick.
		type = getIntent().getStringExtra(TYPE_KEY);
		classId = getIntent().getLongExtra(CLASS_ID_KEY, 0);
		teacherId = getIntent().getLongExtra(TEACHER_ID_KEY, 0);
		// The change-class entry requests a code as soon as the screen opens, without waiting for
		// a tap.
		if(type.equals(CHANGE_CLASS_TYPE)){
			sendVerifyCode();
		}
	}

	private void initViews() {
		CommonHeaderView userHeader = (CommonHeaderView) findViewById(R.id.user_header);
		userHeader.setVisibilities(View.VISIBLE, View.GONE);
		userHeader.setTitle("验证码");
		userHeader.init();
		userHeader.setLeftIcon(R.drawable.back_login);
		userHeader.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {

			@Override
			public void onHeaderClick(int index) {
				switch (index) {
				case 0:
					finish();
					break;
				default:
					break;
				}
			}
		});
		userHeader.setDividerVisible(false);
		userHeader.setTitleColor(getResources().getColor(R.color.login_title));
		userHeader.setBackgroundColorRes(android.R.color.transparent);
		userHeader.setTranslucent(true);
		BackgroundUtils.setBackground(findViewById(R.id.root_view), getResources(), R.drawable.login_bg);
		codeEditText = (EditText) findViewById(R.id.edit_code);
		tipView = (TextView) findViewById(R.id.user_tip);

		nextButton = (TextView) findViewById(R.id.btn_next);
		getCodeButton = (TextView) findViewById(R.id.btn_getVerfyCode);

		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);

		loadingDialog = ExitDialogHelper.createLoadingDialog(this, "正在发送请求...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		c_2.b(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		c_2.a(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks once the activity is gone, though messages already queued
		// on the handler can still arrive.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		super.onDestroy();
		AppLogger.setLogListener((LogListener) null);
	}

	/**
	 * Requests a new code with a parameterless GetVerifyCodeRequest. Failure changes the tip and
	 * button text, and only a VerifyCodeResponse starts the countdown.
	 */
	public void sendVerifyCode() {
		if (loadingDialog != null)
			loadingDialog.show();

		RequestCallback mRequestCallback = new RequestCallback() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				if (isFinishing()) {
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastHelper.makeText(errorMessage).show();
				tipView.setText("没有收到验证码，点击重新获取");
				getCodeButton.setText("重新获取");
			}

			@Override
			public void onSuccess(NetworkResponse networkResponse) {
				if (isFinishing()) {
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				if (networkResponse instanceof VerifyCodeResponse) {
					VerifyCodeResponse data = (VerifyCodeResponse) networkResponse;
					if (data != null) {
						tipView.setText("验证码已发送至手机:" + data.getPhone());
						startCountdown(RETRY_SECONDS);
					}
				}
			}
		};

		GetVerifyCodeRequest verifyCodeRequest = new GetVerifyCodeRequest();
		RequestSender.send(verifyCodeRequest, mRequestCallback);

	}
	
	/**
	 * Submits the entered code with teacherId and classId from the intent; both default to 0 when
	 * the extras are missing.
	 */
	public void changeClass(String verifyCode) {
		if (loadingDialog != null)
			loadingDialog.show();

		RequestCallback mRequestCallback = new RequestCallback() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				if (isFinishing()) {
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastHelper.makeText(errorMessage).show();
			}

			@Override
			public void onSuccess(NetworkResponse networkResponse) {
				if (isFinishing()) {
					return;
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				ToastHelper.makeText("换班成功").show();
				EventLogger.logEvent("user_info", "change_class_success");
				// Posts event 1032 and opens UserInfoActivity, whose onCreate and onNewIntent both
				// reload the profile, then finishes this screen.
				EventBus.post(new EventBus.EventMessage(1032));
				Intent intent = new Intent(VerifyCodeActivity.this, UserInfoActivity.class);
				startActivity(intent);
				finish();
			}
		};

		ChangeClassRequest changeClassRequest = new ChangeClassRequest(teacherId, classId, verifyCode);
		RequestSender.send(changeClassRequest, mRequestCallback);
	}

	/**
	 * Replaces any running timer, then ticks every 1000 ms after a first delay of 1000 ms, and
	 * each tick sends one empty message to handler.
	 */
	public void startCountdown(int seconds) {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		countdownSeconds = seconds;
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				handler.sendMessage(message);
			}
		};
		countdownTimer = new Timer();
		countdownTimer.schedule(task, 1000, 1000);
	}

	/**
	 * true makes the button clickable as 重新获取. false first decrements countdownSeconds, then shows
	 * the new value greyed out and unclickable, so the decrement happens here and not in the timer
	 * task.
	 */
	protected void updateCodeButton(boolean active) {
		if (active) {
			getCodeButton.setText("重新获取");
			getCodeButton.setClickable(true);
			getCodeButton.setBackgroundResource(R.drawable.button_yellow_bg_selector);
			getCodeButton.setTextColor(Color.parseColor("#cc6633"));
		} else {
			countdownSeconds--;
			getCodeButton.setText(countdownSeconds + "秒后重发");
			getCodeButton.setClickable(false);
			getCodeButton.setBackgroundResource(R.drawable.btn_verify_code_unable);
			getCodeButton.setTextColor(Color.parseColor("#b5b5b5"));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_next) {
			verifyCode = codeEditText.getText().toString();
			// An empty code shows an error toast, and a non-empty code is only acted on for the
			// change_class type.
			if (verifyCode == null || verifyCode.equals("")) {
				ToastHelper.makeTextFromRes(R.string.register_pwd_info_code_error, true).show();
			} else {
				if(type.equals(CHANGE_CLASS_TYPE)){
					changeClass(verifyCode);
				}
			}

		} else if (id == R.id.btn_getVerfyCode) {
            // A manual resend works only for change_class, and the button takes no clicks while a
            // countdown runs.
            if(type.equals(CHANGE_CLASS_TYPE))
            {
                sendVerifyCode();
            }
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, a touch outside the focused EditText hides the soft keyboard, and
		// normal dispatch then continues.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		// Other actions go through the window first and fall back to onTouchEvent when no view
		// consumes them.
		return onTouchEvent(ev);
	}

	/**
	 * Compares window coordinates with strict bounds: for left 40 and width 600, only 40 < x < 640
	 * counts as inside, so x = 40 is outside. A null or non-EditText focus returns false, which
	 * leaves the keyboard alone.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Empty and without super, so nothing is saved across recreation, not even view state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

}
