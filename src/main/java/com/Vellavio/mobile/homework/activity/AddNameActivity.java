/*
 * Collects a user's real name, checks it locally, then sends it down one of two server paths
 * chosen by the login_status extra. With login_status false it asks the server whether the name is
 * already in the class and routes to registration or a duplicate-name dialog. Otherwise it saves
 * the name to the current account, updates the stored user and moves on to phone binding, teacher
 * search or home. Each request shows a loading dialog that the callbacks dismiss only while the
 * activity is not finishing. Touches outside the focused name field hide the soft keyboard.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.AddNameRequest;
import com.Vellavio.mobile.homework.api.ApiCallback;
import com.Vellavio.mobile.homework.api.JoinClassRequest;
import com.Vellavio.mobile.homework.api.NameCheckResponse;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.library.common.IntentFactory;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserStorage;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogHelper;
import com.google.gson.Gson;
import com.umeng.a.c_2;
import com.sybelio.log.YiqiLogger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PrefsUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.ValidateUtils;
import com.sybelio.widget.dialog.ConfirmDialog;
import com.sybelio.widget.dialog.CustomDialog.ConfirmDialogListener;
import com.sybelio.network.result.NetworkResult;

public class AddNameActivity extends MyBaseActivity implements View.OnClickListener {
	public static final String EXTRA_TEACHER_ID = "teacher_id";
	public static final String EXTRA_CLASS_ID = "class_id";
	public static final String EXTRA_LOGIN_STATUS = "login_status";
	public static final String EXTRA_KTWELVE = "ktwelve";
	
	private EditText nameEdit;
	private TextView commitView;
	private boolean fromLogin;
	private long classId;
	private long teacherId;
	private Dialog loadingDialog;
	private ConfirmDialog conflictDialog;
	private String  ktwelveCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_add_name_activity);
		initHeader();
		// Defaults to true when the extra is absent, so an intent without it takes the addName
		// path.
		fromLogin = getIntent().getBooleanExtra(EXTRA_LOGIN_STATUS, true);
		// Class and teacher ids default to 0 when absent and are only forwarded to
		// JoinClassRequest and RegistActivity.
		classId = getIntent().getLongExtra(EXTRA_CLASS_ID, 0);
		teacherId = getIntent().getLongExtra(EXTRA_TEACHER_ID, 0);
		ktwelveCode = getIntent().getStringExtra(EXTRA_KTWELVE);
		if(!fromLogin) {
			EventLogger.logEvent("register", "page_add_name");
		} else {
			EventLogger.logEvent("login", "page_add_name");
		}
	}

	private void initHeader() {
		CommonHeaderView commonHeadView = (CommonHeaderView) findViewById(R.id.user_header);
		commonHeadView.setItemVisibility(0, View.GONE);
		commonHeadView.setCenterText("");
		commonHeadView.setLeftImage(R.drawable.main_back_selector);
		commonHeadView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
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
		commonHeadView.setHeaderBackground(android.R.color.transparent);
		
		nameEdit = (EditText) findViewById(R.id.edit_name);
		commitView = (TextView) findViewById(R.id.commit);
		commitView.setOnClickListener(this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
        JPushInterface.onResume(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
        JPushInterface.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YiqiLogger.setListener(null);
    }
	
	@Override
	public void onClick(View view) {
		// Checks run in order and stop at the first failure: empty, shorter than 2, longer than 8,
		// then any non-Chinese character. A 9-character name gets the long toast without the
		// character check; a 3-character name with one Latin letter passes the length checks but
		// sets hasNonChinese.
		if (view.getId() == R.id.commit) {
			String name = nameEdit.getText().toString();
			// 验证姓名格式是否正确
			if (StringUtils.isEmpty(name)) {
				ToastHelper.showToast(R.string.main_register_pwd_info_realname_error, true).show();
			} else if (name.length() < 2) {
				ToastHelper.showToast(R.string.main_register_pwd_info_realname_short, true).show();
			} else if (name.length() > 8) {
				ToastHelper.showToast(R.string.main_register_pwd_info_realname_long, true).show();
			} else {
				boolean hasNonChinese = false;
				for (int i = 0; i < name.length(); i++) {
					if (!ValidateUtils.isChineseChar(name.charAt(i) + "")) {
						hasNonChinese = true;
					}
				}
				if (hasNonChinese) {
					ToastHelper.showToast(R.string.main_realname_error_chinese, true).show();
				} else {
					submitName(name);
				}
			}
		}
	}
	/**
	 * With login_status false the name joins a class; otherwise it is added to the logged-in
	 * account.
	 */
	protected void submitName(String name) {
		if(!fromLogin) {
			joinClassWithName(name);
		} else {
			addName(name);
		}
	}
	
	private void joinClassWithName(final String name) {
		loadingDialog = DialogHelper.createLoadingDialog(this, "正在发送请求...");
		loadingDialog.show();
		RequestSender.send(new JoinClassRequest(classId, teacherId, name), new ApiCallback() {
			@Override
			public void onError(int code, String message) {
				// The isFinishing guard keeps the callback from touching the dialog or starting
				// activities once this screen is closing.
				if(!isFinishing()) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					ToastHelper.showToast(message).show();
				}
			}
			@Override
			public void onSuccess(NetworkResult result) {
				if(!isFinishing()) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Three outcomes: an unknown name goes to RegistActivity with name, class and
					// teacher; a known name with no class also goes there but with
					// no_request_add_class true and the ktwelve code; a known name already in a
					// class opens the duplicate dialog with that account id. Any other result type
					// leaves the user on this screen.
					if (result instanceof NameCheckResponse) {
						NameCheckResponse response = (NameCheckResponse) result;
						if (response != null) {
							if (!response.isExists()) { //不存在这个姓名  注册信息
								Intent intent = new Intent(AddNameActivity.this, RegistActivity.class);
								intent.putExtra("uesr_name", name);
								intent.putExtra(AddNameActivity.EXTRA_CLASS_ID, classId);
								intent.putExtra(AddNameActivity.EXTRA_TEACHER_ID, teacherId);
								startActivity(intent);
							} else {
								if(!response.hasClass()) { //存在这个姓名 直接注册并加入该班级
									Intent intent = new Intent(AddNameActivity.this, RegistActivity.class);
									intent.putExtra(AddNameActivity.EXTRA_CLASS_ID, classId);
									intent.putExtra(AddNameActivity.EXTRA_TEACHER_ID, teacherId);
									intent.putExtra("uesr_name", name);
									intent.putExtra("no_request_add_class", true);
									intent.putExtra("ktwelve", ktwelveCode);
									startActivity(intent);
								} else {
									showDuplicateNameDialog(response.getAccountId());
								}
							}
						}
					}
				}
			}
		});
	}
	
	public void addName(final String name) {
		loadingDialog = DialogHelper.createLoadingDialog(this, "正在发送请求...");
		loadingDialog.show();
		// Only the name is filled in; the other three arguments are empty strings.
		RequestSender.send(new AddNameRequest("", name, "", ""), new ApiCallback() {
			@Override
			public void onError(int code, String message) {
				if(!isFinishing()) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					ToastHelper.showToast(message).show();
				}
			}
			@Override
			public void onSuccess(NetworkResult result) {
				if(!isFinishing()) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					ToastHelper.showToast("添加姓名成功").show();
					// The cached user gets the new name and is written back as JSON, keyed by the
					// login_user_id preference.
					UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
					userInfo.setName(name);
					Gson gson = JsonUtils.getGson();
					String loginUserId = PrefsUtils.getString("shared_preferences_set", "login_user_id", "");
					UserStorage.getInstance().saveUser(loginUserId, gson.toJson(userInfo));
					if(fromLogin) {
						navigateAfterLogin();
					} else {
						Intent intent = IntentFactory.createHomeIntent(userInfo.getHomeParams());
						// NEW_TASK with CLEAR_TASK removes every earlier activity, so back from
						// home does not return to these registration screens.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}
	
	/**
	 * Picks the next screen from the stored user: no phone opens BindPhoneActivity and leaves this
	 * screen on the stack, a teacher id of 0 opens TeacherSearchActivity, anything else opens home
	 * in a fresh task.
	 */
	protected void navigateAfterLogin() {
		
		UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
		String phoneNum = userInfo.getPhone();
		long teacherId = userInfo.getTeacherId();
		PrefsUtils.getString("shared_preferences_set", "login_user_id", "");
		if (StringUtils.isEmpty(phoneNum)) { //没绑定手机
			Intent intent = new Intent(this, BindPhoneActivity.class);
			startActivity(intent);
		} else if(teacherId == 0) { //没有绑定班级
			Intent intent = new Intent(this, TeacherSearchActivity.class);
			intent.putExtra("is_from_login", true);
			startActivity(intent);
			finish();
		} else { //登录成功调转到首页
			Intent intent = IntentFactory.createHomeIntent(userInfo.getHomeParams());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}
	
	/** 返回 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Returning true consumes back so super does not handle it as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 隐藏输入法 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN goes through super, so MyBaseActivity reports just down events to
		// BugTagsUtils; other events go straight to the window and then onTouchEvent, the same
		// order Activity uses.
		boolean bool = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			final View v = getCurrentFocus();
			if (isTouchOutsideEdit(v, ev)) {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (im != null) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			bool = super.dispatchTouchEvent(ev);
		} else {
			bool = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
		}
		return bool;
	}

	/**
	 * Compares the touch with the view's window rectangle using strict bounds, so a touch on the
	 * edge counts as outside. For a field at left 40, top 200, 300 wide and 80 high, inside means
	 * x strictly between 40 and 340 and y strictly between 200 and 280; a touch at (20, 240) is
	 * outside. Returns false when focus is null or not an EditText.
	 */
	public boolean isTouchOutsideEdit(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
		}
		return false;
	}
	
	/**
	 * The direct-login button stores the account id as the saved login account, blanks the saved
	 * encrypted password and restarts at LoginActivity in a cleared task; the change-name button
	 * only cancels the dialog so the user can edit and submit again. Both listeners use
	 * conflictDialog, which is assigned before show.
	 */
	private void showDuplicateNameDialog(final long accountId) {
		conflictDialog = DialogHelper.createConfirmDialog(this,"班中已有相同名字", "你可能注册了"+accountId +"账号,可直接登录或修改姓名",
				new ConfirmDialogListener() {
					@Override
					public void onConfirm() {
						conflictDialog.cancel();
						PrefsUtils.putString("shared_preferences_set","shared_preferences_login_account",accountId+"");
						PrefsUtils.putString("shared_preferences_set","shared_preferences_login_pwd_encrypt","");
						Intent intent = new Intent(AddNameActivity.this, LoginActivity.class);
						intent.putExtra("is_from_regist", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				}, new ConfirmDialogListener() {
					@Override
					public void onConfirm() {
						conflictDialog.cancel();
					}
				}, false, "直接登录", "修改姓名");
		conflictDialog.show();
	}
}
