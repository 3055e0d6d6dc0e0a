/*
 * Runs the account-and-password sign-in screen. submitLogin checks the two fields, shows a loading
 * dialog and sends a LoginRequest with this activity as the callback, and onApiError or
 * onApiCompleted then dismiss the dialog and handle the result. On success it saves the login data
 * and the user, and it first clears local caches when the account differs from the one stored
 * before; navigateAfterLogin then picks the next screen from the returned profile. Failures raise
 * failCount, and showLoginError offers verification-code login once that count reaches three. The
 * account and password fields are shared between submitLogin and the callbacks, so they hold the
 * values that were actually sent.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.ApiCallback;
import com.Vellavio.mobile.homework.api.LoginRequest;
import com.Vellavio.mobile.homework.api.LoginResponse;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.library.helper.IntentFactory;
import com.Vellavio.mobile.homework.library.helper.LoadingDialogHelper;
import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserStorage;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.middle.cache.MiddleCacheManager;
import com.Vellavio.mobile.homework.primary.cache.PrimaryCacheManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogHelper;
import com.umeng.a.c_2;
import com.sybelio.activity.AppActivityManager;
import com.sybelio.log.YiqiLogger;
import com.sybelio.log.callback.LogCallback;
import com.sybelio.utils.PhoneUtils;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;
import com.sybelio.ui.dialog.CustomDialog.ConfirmDialogListener;
import com.sybelio.network.api.ApiResponse;

/**
 * 登录
 * 
 */

public class LoginActivity extends MyBaseActivity implements View.OnClickListener, ApiCallback  {
	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView loginButton;
	private TextView verifyCodeButton;
	/**
	 * Counts failed attempts since the screen was built or since the last success. A 400 error or
	 * a response without user info adds one, and at 3 showLoginError switches from a toast to the
	 * confirm dialog.
	 */
	private int failCount;
	private Dialog loadingDialog;
	private TextView problemButton;

	/**
	 * Set from the stored login at startup and from the edit fields on each submit. onApiCompleted
	 * compares and saves this value, so it must still hold what was sent.
	 */
	private String account;
	private String password;
	InputMethodManager inputMethodManager;
	/**
	 * Intent extra for TeacherSearchActivity: true when opened from the register link, false when
	 * opened after a login whose profile has no class.
	 */
	public static final String IS_FROM_REGIST_KEY			= "is_from_regist";

	YiqiLogger logger = new YiqiLogger("LoginActivity");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_login_activity);

		initViews();

		EventLogger.logEvent("login", "page_login_home");

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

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
	public void onBackPressed() {
		// Back does not simply return. It opens GuideActivity and asks AppActivityManager to clear
		// its tracked activities, and only then does the default back handling close this one.
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		AppActivityManager.getInstance().clearActivities();

		super.onBackPressed();
	}

	private void initViews() {
		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.user_login);
		headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
		headerView.setCenterTitle("");
		headerView.setLeftIcon(R.drawable.main_back_selector);
		headerView.setClickListener(new CommonHeaderView.OnHeaderClickListener() {

			@Override
			public void onButtonClick(int buttonId) {
				switch (buttonId) {
				// Button id 0 opens GuideActivity and clears the tracked activities, the same
				// route as onBackPressed but without the default back step.
				case 0:
					Intent intent = new Intent(LoginActivity.this, GuideActivity.class);
					startActivity(intent);
					AppActivityManager.getInstance().clearActivities();
					break;
				}
			}
		});
		headerView.setTitleBackgroundResource(android.R.color.transparent);

		accountEdit = ((EditText) findViewById(R.id.login_edit_account));
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);		
		
		passwordEdit = (EditText) findViewById(R.id.login_edit_pwd);
		passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Only the keyboard's Go action submits. Returning true for every action marks
				// each one as handled by this listener.
				switch (actionId) {
                case EditorInfo.IME_ACTION_GO:
                    
                	submitLogin();
                    break;
                default:
                    break;
            }
            return true;
			}
		});
		loginButton = (TextView) findViewById(R.id.login_btn_login);
		verifyCodeButton = (TextView) findViewById(R.id.login_with_verifyCode);
		verifyCodeButton.setOnClickListener(this);
		
		problemButton = (TextView) findViewById(R.id.login_problem);
		loginButton.setOnClickListener(this);
		findViewById(R.id.login_regist).setOnClickListener(this);
		problemButton.setOnClickListener(this);

		// Prefills the fields from the last stored login. The password is kept encrypted under its
		// own key and decrypted by PasswordManager before it is shown; either value may be null
		// when nothing was stored.
		account = PreferenceHelper.getString("shared_preferences_set", "shared_preferences_login_account", null);
		password = PasswordManager.getInstance().getDecrypt(PreferenceHelper.getString("shared_preferences_set", "shared_preferences_login_pwd_encrypt", null));
		accountEdit.setText(account);
		passwordEdit.setText(password);
		failCount = 0;
	}

	private void showLoadingDialog() {
		loadingDialog = DialogHelper.createLoadingDialog(LoginActivity.this, "登录中,请稍等...");
		loadingDialog.show();
	}

	@Override
	public void onApiError(int errorCode, String msg) {
		// A result that arrives after the activity has begun finishing is dropped, so no dialog or
		// toast touches a closing window.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Only code 400 counts toward failCount. Other errors just show their message, unless
		// earlier failures already reached three, in which case the dialog appears instead.
		if (errorCode == 400) {
			failCount++;
		}
		showLoginError(msg);
	}

	@Override
	public void onApiCompleted(ApiResponse response) {
		if (isFinishing()) {
			return;
		}
		// Responses of any other type are ignored and leave the loading dialog as it is.
		if (!(response instanceof LoginResponse)) {
			return;
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		LoginResponse loginResponse = (LoginResponse) response;

		// Read before saveLoginInfo runs, so this is the account of the previous login, not the
		// one just submitted.
		String tempAccount = PreferenceHelper.getString("shared_preferences_set", "shared_preferences_login_account", null);

		// 换了不同的账号登录，清除之前的本地缓存
		if ((!StringUtils.isEmpty(tempAccount)) && (!account.equals(tempAccount))) {
			// With no stored account, such as on a first login, nothing is cleared. For example,
			// stored "a1" with submitted "b2" clears the caches, while submitting "a1" again keeps
			// them.
			LoadingDialogHelper.clearCache();
			/*
			 * 清空本地缓存
			 */

			MiddleCacheManager.clear();

			PrimaryCacheManager.clear();
			
			// The stored id still belongs to the previous user at this point, so the key built
			// below removes that user's cached profile.
			String userid = PreferenceHelper.getString("shared_preferences_set", "login_user_id", "");

			// 清除用户信息缓存
			PreferenceHelper.remove("shared_preferences_set", "user_info_" + userid);
			PreferenceHelper.putLong("shared_preferences_set", "msg_last_time", 0L);
			PreferenceHelper.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
		}

		if (loginResponse != null && loginResponse.getUserInfo() != null) {
			UserInfo info = loginResponse.getUserInfo();
			// The numeric user id becomes a string by concatenation, matching the string key used
			// for UserStorage below.
			LoadingDialogHelper.saveLoginInfo(account, password, info.getUserId() + "", info.getSessionKey());
			
			if (!StringUtils.isEmpty(info.getBindPhone())) {
				LoadingDialogHelper.setPhoneBound(true);
			}
			
			UserStorage.getInstance().saveUser(info.getUserId() + "", info.getUserData());
			EventLogger.logEvent("login", "login_success");
			// A success resets the count, so the next failure starts again with a toast.
			failCount = 0;
			navigateAfterLogin(info);
		} else {
			// A response without user info counts as a failed attempt, just like a 400 error.
			failCount++;
			showLoginError("登录失败");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_btn_login) {
			submitLogin();

		} else if (id == R.id.login_problem) {
			Intent intent = new Intent(LoginActivity.this, LoginTipActivity.class);
			startActivity(intent);
			EventLogger.logEvent("login", "login_page_click_help");

		} else if (id == R.id.login_regist) {
			EventLogger.logEvent("login", "login_page_click_registration");

			Intent intent = new Intent(LoginActivity.this, TeacherSearchActivity.class);
			intent.putExtra(IS_FROM_REGIST_KEY, true);
			startActivity(intent);

		} else if (id == R.id.login_with_verifyCode) {
			openPhoneLogin();
			EventLogger.logEvent("login", "page_identify_code_login", "button");

		}
	}

	/**
	 * Validation stops at the first empty field with a toast and sends nothing, so no loading
	 * dialog is shown and failCount is unchanged.
	 */
	private void submitLogin() {
		account = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();

		if (StringUtils.isEmpty(account)) {
			ToastHelper.makeText(R.string.login_user_info, true).show();
			return;
		}
		if (StringUtils.isEmpty(password)) {
			ToastHelper.makeText(R.string.login_pwd_info, true).show();
			return;
		}
		showLoadingDialog();
		account = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();
		LoginRequest request = new LoginRequest(account, password);
		// The result comes back through onApiError or onApiCompleted on this activity.
		RequestSender.send(request, this);
	}

	private void showLoginError(String msg) {
		EventLogger.logEvent("login", "login_failed");

		// For example, the third 400 error in a row makes failCount 3, so a confirm dialog
		// replaces the toast. Its OK button opens phone login, and otherwise both buttons only
		// log.
		if (failCount >= 3) {
			String content = "账号或密码错误，点击确定将免密码登录";
			DialogHelper.createConfirmDialog(LoginActivity.this, null, content, new ConfirmDialogListener() {
				@Override
				public void onClick() {
					openPhoneLogin();
					
					EventLogger.logEvent("login", "page_identify_code_login", "popup");
					EventLogger.logEvent("login","free_password_popups","determine");
				}
			}, new ConfirmDialogListener() {

				@Override
				public void onClick() {
					
					EventLogger.logEvent("login","free_password_popups","cancel");
				}
			}, true, "确定", "取消").show();
		} else {
			ToastHelper.makeText(msg).show();
		}

	}

	private void openPhoneLogin() {
		Intent intent = new Intent(this, PhoneLoginActivity.class);
		// The typed account is passed as the phone number only when PhoneUtils accepts it as a
		// mobile number; otherwise phone login opens without it.
		if (!StringUtils.isEmpty(account) && PhoneUtils.isMobileNumber(account)) {
			intent.putExtra("phone_num", account);
		}
		startActivity(intent);
	}

	/**
	 * The checks run in a fixed order, so a user missing both a real name and a bound phone goes
	 * to AddNameActivity first. Only the last branch, for a complete profile with a class, clears
	 * the task and finishes this screen; the other branches leave login on the back stack.
	 */
	protected void navigateAfterLogin(UserInfo info) {
		
		PreferenceHelper.getString("shared_preferences_set", "login_user_id", "");
		if(StringUtils.isEmpty(info.getRealName())){
			Intent intent = new Intent(this, AddNameActivity.class);
			intent.putExtra("login_status", true);
			startActivity(intent);
		}else if (StringUtils.isEmpty(info.getBindPhone())) {
			startActivity(new Intent(this, BindPhoneActivity.class));
		} else if (info.getClassId() == 0) {
			Intent intent = new Intent(this, TeacherSearchActivity.class);
			intent.putExtra(IS_FROM_REGIST_KEY, false);
			intent.putExtra("is_from_login", true);
			startActivity(intent);
		} else {
			UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
			// The user type comes from the stored current user, with an empty string when none is
			// found.
			Intent intent = IntentFactory.createMainIntent(null != userInfo ? userInfo.getUserType() : "");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Tapping an area that no view consumes hides the soft keyboard of whichever view has
		// focus. The window token check skips the hide call when that view has no window.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null
				) {
			inputMethodManager
					.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the callback registered through the static YiqiLogger.setCallback.
		YiqiLogger.setCallback((LogCallback) null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
