/*
 * Takes a new password typed twice and then either continues a registration flow or submits a
 * password reset to the server. onCreate reads the registration flag, verification code, phone and
 * user name from the intent once; onClick checks the two fields in a fixed order and stops at the
 * first failure with a toast. A valid password goes to goVerifyCode when isRegist is true,
 * otherwise to resetPassword, which sends a ResetPwdRequest through RequestSender and finishes on
 * success. Touch dispatch is overridden so a tap outside the focused EditText hides the soft
 * keyboard.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.HttpCallBack;
import com.Vellavio.mobile.homework.api.HttpErrorStatus;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.ResetPwdRequest;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.util.BackgroundUtil;
import com.Vellavio.mobile.homework.util.FileHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.common.CallbackManager;
import com.sybelio.common.callback.Callback;
import com.sybelio.utils.StringUtil;

public class ResetPwdActivity extends MyBaseActivity implements OnClickListener {
	public static final String KEY_VERIFY_CODE = "verify_code";
	public static final String KEY_REGIST = "regist";
	public static final String KEY_NUM_PHONE = "num_phone";
	/**
	 * Callers must use this constant rather than retyping the key, because the key string is
	 * spelled as it stands here.
	 */
	public static final String KEY_USER_NAME = "uesr_name";
	private EditText pwdEdit;
	private EditText rePwdEdit;
	private TextView nextButton;
	private CustomTextView resetPwdTip;
	/**
	 * Defaults to false when the extra is absent, which selects the reset path.
	 */
	private boolean isRegist;
	/**
	 * Only resetPassword uses it; it is null when the intent carries no such extra.
	 */
	private String verifyCode;
	String phone;
	private String userName;
	Dialog loadingDialog;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_activity);
		isRegist = getIntent().getBooleanExtra(KEY_REGIST, false);
		verifyCode = getIntent().getStringExtra(KEY_VERIFY_CODE);
		phone = getIntent().getStringExtra(KEY_NUM_PHONE);
		userName = getIntent().getStringExtra(KEY_USER_NAME);
		initViews();
		StatisticsManager.logEvent("password_find", "page_reset_password");
	}

	private void initViews() {
		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.user_header);
		// 0 and 8 are View.VISIBLE and View.GONE, so the second button takes no space.
		headerView.setButtonsVisibility(0, 8);
		headerView.setTitle("重置密码");
		headerView.refreshTitle();
		headerView.setLeftImage(R.drawable.back_login);
		headerView.setHeaderClickListener(new CommonHeaderView.ActionImpl() {
			@Override
			public void onLeftButtonClick() {
				finish();
			}
		});
		resetPwdTip = (CustomTextView) findViewById(R.id.reset_pwd_tip);
		headerView.setDividerVisible(false);
		headerView.setTitleColor(getResources().getColor(R.color.login_title));
		headerView.setLoginStyle(true);
		headerView.setHeaderBackgroundResource(android.R.color.transparent);
		BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(),
				R.drawable.login_bg);

		pwdEdit = (EditText) findViewById(R.id.edit_pwd);
		rePwdEdit = (EditText) findViewById(R.id.edit_re_pwd);
		nextButton = (TextView) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		// The label matches where the button leads: the verification screen when registering, the
		// reset request otherwise.
		if (isRegist) {
			nextButton.setText("下一步");
		} else {
			nextButton.setText("完成");
		}
		loadingDialog = DialogUtil.createLoadingDialog(this, "正在发送请求...");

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
	protected void onDestroy() {
		super.onDestroy();

		// Clears the process-wide callback; the cast selects the Callback overload of setCallback
		// when passing null.
		CallbackManager.setCallback((Callback) null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			String pwd = pwdEdit.getText().toString();
			String rePwd = rePwdEdit.getText().toString();
			// Checks run in order: empty first field, empty second field, Chinese characters,
			// mismatch, length. For "abc" and "abd" the first three pass and the mismatch toast is
			// shown.
			if (StringUtil.isEmpty(pwd)) {

				ToastUtil.makeText("请输入密码", true).show();
				break;
			}
			if (StringUtil.isEmpty(rePwd)) {

				ToastUtil.makeText("请输入确认密码", true).show();
				break;
			}
			if (FileHelper.containsChinese(pwd) || FileHelper.containsChinese(rePwd)) {
				ToastUtil.makeTextFromRes(R.string.register_pwd_info_pwd_chinese, true).show();
				break;
			}
			if (!pwd.equals(rePwd)) {

				ToastUtil.makeText("两次密码设置不同！", true).show();
				break;
			}
			// Once the mismatch check has passed both strings are equal, so this limits both to at
			// most 16 characters: 16 is accepted and 17 rejected.
			if (pwd.length() > 16 || rePwd.length() > 16) {
				ToastUtil.makeText("请设置小于16位的密码", true).show();
				break;
			}
			if (isRegist) {
				goVerifyCode(pwd);
			} else {
				resetPassword(pwd);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * KEY_REGIST is sent as the value of "type", while phone and password travel under plain
	 * string keys. This activity stays on the back stack.
	 */
	private void goVerifyCode(String pwd) {
		Intent intent = new Intent(this, VerifyCodeActivity.class);
		intent.putExtra("type", KEY_REGIST);
		intent.putExtra(ResetPwdActivity.KEY_USER_NAME, userName);
		intent.putExtra("phone", phone);
		intent.putExtra("pwd", pwd);
		startActivity(intent);
	}

	/**
	 * Sends the phone and verification code from the intent together with the new password.
	 * Success shows a toast and closes the screen; failure shows the server's result description
	 * and leaves the fields in place for another try.
	 */
	public void resetPassword(final String pwd) {

		RequestSender
				.send(new ResetPwdRequest(phone, verifyCode,
						pwd), new HttpCallBack() {
					@Override
					public void onSuccess(String returnInfo) {
						ToastUtil.makeText("密码修改成功！", true).show();
						finish();
					}

					@Override
					public void onFailed(HttpErrorStatus error) {
						ToastUtil.makeText(error.getResultDesc(), true).show();
					}
				});
	}

	// Hide the soft keyboard when a touch lands outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Non-down events take the usual Activity route: the window gets them first, and only if
		// it does not consume them does onTouchEvent run.
		boolean isDispatch = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View v = getCurrentFocus();
			if (shouldHideKeyboard(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			// The keyboard is hidden before normal dispatch, so the tapped view still receives the
			// down event.
			isDispatch = super.dispatchTouchEvent(ev);
			break;
		default:
			boolean windownEvent = getWindow().superDispatchTouchEvent(ev);
			if (windownEvent) {
				isDispatch = true;
				break;
			}
			isDispatch = onTouchEvent(ev);
			break;
		}
		return isDispatch;
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds. For an EditText at (40,200) sized 300×50, the bounds are x 40..340 and y 200..250,
	 * so a touch at (100,260) returns true. The comparisons are strict, so a touch exactly on an
	 * edge counts as outside. A null or non-EditText focus returns false.
	 */
	public boolean shouldHideKeyboard(View v, MotionEvent event) {
		boolean isShould = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (!((event.getX() > left) && (event.getX() < right) && (event
					.getY() > top) && (event.getY() < bottom))) {
				isShould = true;
			}
		}
		return isShould;
	}
}
