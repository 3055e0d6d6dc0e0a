/*
 * Login screen for an account and password. initView fills both boxes from the saved account and
 * the decrypted saved password. doLogin validates them and sends a LoginRequest with this activity
 * as the RankCallback, which then receives onLoginSuccess or onLoginError. On success the user's
 * info is stored through UserManager, MyApplication and CacheManager, and navigateAfterLogin opens
 * the first missing setup step or the main screen. The success handler saves the account and pwd
 * fields that doLogin set, so it relies on doLogin having run first.
 */
package com.Vellavio.mobile.homework.activity.my;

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

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.GuideActivity;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.api.LoginRequest;
import com.Vellavio.mobile.homework.api.LoginResponse;
import com.Vellavio.mobile.homework.api.RankCallback;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.bean.MyInfoItem;
import com.Vellavio.mobile.homework.cache.CacheManager;
import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.manager.UserManager;
import com.Vellavio.mobile.homework.utils.BackgroundUtil;
import com.Vellavio.mobile.homework.utils.FileHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.log.handler.LogHandler;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener, RankCallback {

    /**
     * Extra passed to ClassAddNewActivity; this screen always sends false.
     */
    public static final String EXTRA_IS_FROM_REGIST = "is_from_regist";

    private TextView loginButton;

    private EditText pwdEdit;

    private EditText accountEdit;

    private TextView registerText;

    private TextView forgetPwdText;

    /**
     * Filled from preferences in initView and overwritten by doLogin; onLoginSuccess compares and
     * saves this value.
     */
    private String account;

    /**
     * Plain-text password, either decrypted from preferences in initView or typed by the user; it
     * is handed to saveLoginInfo on success.
     */
    private String pwd;

    Logger logger = new Logger("LoginActivity");

    InputMethodManager inputMethodManager;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        initView();
        StatisticsManager.onEvent("login", "page_home");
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
    public void onBackPressed() {
        // Back returns to GuideActivity rather than the previous screen: the guide is started,
        // exitActivity runs, and super then handles the press.
        startActivity(new Intent(this, GuideActivity.class));
        exitActivity();
        super.onBackPressed();
    }

    private void initView() {
        CommonHeaderView userHeader = (CommonHeaderView) findViewById(R.id.user_login);
        userHeader.setLeftRightVisibility(0, View.GONE);
        userHeader.setCenterText("登录");
        userHeader.showLeftImage();
        userHeader.setLeftImage(R.drawable.back_login);
        userHeader.setOnHeaderClickListener(new LoginHeaderClickListener(this));
        userHeader.setRightVisible(false);
        userHeader.setCenterTextColor(getResources().getColor(R.color.login_title));
        userHeader.setHeaderTransparent(true);
        userHeader.setHeaderBackground(android.R.color.transparent);

        accountEdit = (EditText) findViewById(R.id.login_edit_account);
        BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(), R.drawable.login_bg);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        pwdEdit = (EditText) findViewById(R.id.login_edit_pwd);
        pwdEdit.setOnEditorActionListener(new LoginPwdEditorActionListener(this));
        loginButton = (TextView) findViewById(R.id.login_btn_login);
        registerText = (TextView) findViewById(R.id.login_text_regist);
        forgetPwdText = (TextView) findViewById(R.id.login_text_forget_passward);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);

        // 填入上次保存的账号和密码
        {
            // The password is kept encrypted in preferences, and PasswordManager decrypts it
            // before it goes into the box.
            account = PreferenceUtils.getString("shared_preferences_set",
                    "shared_preferences_login_account", null);
            pwd = PasswordManager.getInstance().getDecrypt(PreferenceUtils.getString("shared_preferences_set",
                    "shared_preferences_login_pwd_encrypt", null));
            accountEdit.setText(account);
            pwdEdit.setText(pwd);
        }

    }

    private void showLoadingDialog() {
        // A new dialog is created for each attempt and kept in loadingDialog so that the result
        // callbacks can dismiss it.
        loadingDialog = DialogUtil.createLoadingDialog(this, "登录中,请稍等...");
        loadingDialog.show();
    }

    @Override
    public void onLoginError(int errorCode, String errorMsg) {
        // A result that arrives after the activity has started finishing is dropped, so no dialog
        // or toast is touched.
        if (isFinishing())
            return;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!DisplayUtil.isEmpty(errorMsg)) {// 优先默认显示服务器返回信息
            ToastUtil.makeText("" + errorMsg).show();
        } else {
            String errorMsgText = null;
            // With no server message, known codes map to string resources: 1003 to no network,
            // 1001 to a connection error and 2002 to a parse error. For example, code 500 with an
            // empty message falls through to the generic failure toast.
            if (errorCode == 1003) {
                errorMsgText = getString(R.string.error_no_network);
            } else if (errorCode == 1001) {
                errorMsgText = getString(R.string.error_network_connect);
            } else if (errorCode == 2002) {
                errorMsgText = getString(R.string.error_data_parse);
            }
            if (!DisplayUtil.isEmpty(errorMsgText)) {
                ToastUtil.makeText("" + errorMsgText).show();
            } else {
                ToastUtil.makeText("登录失败!").show();
            }
        }
    }

    @Override
    public void onLoginSuccess(ApiResponse response) {
        if (isFinishing())
            return;
        // Only a LoginResponse is handled; any other response type does nothing and leaves the
        // loading dialog showing.
        if (response instanceof LoginResponse) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            LoginResponse loginResponse = (LoginResponse) response;
            String lastAccount = PreferenceUtils.getString("shared_preferences_set",
                    "shared_preferences_login_account", null);
            // When a different account was saved before, the old user's data is cleared. This read
            // runs before saveLoginInfo below, and a first login with nothing saved clears
            // nothing.
            if (!DisplayUtil.isEmpty(lastAccount) && !account.equals(lastAccount)) {
                MyApplication.getInstance().clearUserData();
            }
            if (loginResponse != null && loginResponse.getMyInfo() != null) {
                MyInfoItem item = loginResponse.getMyInfo();
                UserManager.getInstance().setMyInfo(item);
                // The user id is turned into a string by concatenation, and that same string keys
                // the cache entry below.
                UserManager.getInstance().setUserId(item.getUser_id() + "");
                MyApplication.getInstance().saveLoginInfo(account, pwd, item.getUser_id() + "", item.getSession_key());
                if (!DisplayUtil.isEmpty(item.getUser_mobile())) {
                    MyApplication.getInstance().setPhoneBound(true);
                }

                // Caches the raw response data under the user id string.
                CacheManager.getInstance(1).save(item.getUser_id() + "", item.getRawData());

                StatisticsManager.onEvent("login", "login_success");

                // The event records whether the typed account was a phone number or another id, as
                // judged by FileHelper.isPhoneNumber.
                if (FileHelper.isPhoneNumber(account)) {
                    StatisticsManager.onEvent("login", "page_home_phone_number_login");
                } else {
                    StatisticsManager.onEvent("login", "page_home_student_id_login");
                }
                navigateAfterLogin(item);
            } else {
                // Reached when the response carries no user info; the loading dialog has already
                // been dismissed above.
                ToastUtil.makeText("登录失败").show();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Register opens AddNameActivity with login_status false, while navigateAfterLogin opens
        // it with true for a logged-in user who lacks a real name.
        case R.id.login_text_regist:
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("login_status", false);
            startActivity(intent);
            break;
        case R.id.login_text_forget_passward:
            startActivity(new Intent(this, LoginTipActivity.class));
            break;
        case R.id.login_btn_login:
            doLogin();
            break;
        }
    }

    /**
     * An empty account is checked before an empty password, so only one message shows at a time.
     * The request goes out only when both boxes are filled, and only after the loading dialog is
     * up.
     */
    final void doLogin() {
        account = accountEdit.getText().toString();
        pwd = pwdEdit.getText().toString();
        if (DisplayUtil.isEmpty(account)) {
            ToastUtil.makeText(R.string.login_user_info, true).show();
        } else if (DisplayUtil.isEmpty(pwd)) {
            ToastUtil.makeText(R.string.login_pwd_info, true).show();
        } else {
            showLoadingDialog();
            account = accountEdit.getText().toString();
            pwd = pwdEdit.getText().toString();
            // The result comes back through this activity's onLoginSuccess or onLoginError.
            RequestSender.send(new LoginRequest(account, pwd), this);
        }
    }

    /**
     * Checks run in a fixed order and only the first missing step opens: real name, then phone,
     * then class, then the main screen. The class step is skipped when clazz_id is not 0 or when
     * the flag under the saved login_user_id plus "_add_class", such as "123_add_class", is true.
     */
    protected void navigateAfterLogin(MyInfoItem loginItem) {
        String lastUserId = PreferenceUtils.getString("shared_preferences_set",
                "login_user_id", "");
        if (DisplayUtil.isEmpty(loginItem.getReal_name())) {
            // 添加真实姓名
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("login_status", true);
            startActivity(intent);
        } else if (DisplayUtil.isEmpty(loginItem.getUser_mobile())) {
            // 添加手机
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else if (loginItem.getClazz_id() == 0
                && !PreferenceUtils.getBoolean("shared_preferences_set", lastUserId + "_add_class", false)) {
            // 添加班级
            Intent intent = new Intent(this, ClassAddNewActivity.class);
            intent.putExtra("main_study_add", false);
            intent.putExtra("skip_main", true);
            intent.putExtra(EXTRA_IS_FROM_REGIST, false);
            intent.putExtra("is_from_login", true);
            startActivity(intent);
        } else {
            // 主页面
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the main
            // screen cannot return here. Only this branch finishes the login screen; the other
            // branches leave it below the setup step.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no view consumed. On a down press with a focused view it
        // hides the keyboard, and HIDE_NOT_ALWAYS leaves open a keyboard the user forced open.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null)
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null to the static Logger.setLogHandler on teardown, as FindBackPwdActivity does.
        Logger.setLogHandler((LogHandler) null);
    }
}
