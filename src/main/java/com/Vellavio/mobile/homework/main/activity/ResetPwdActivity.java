/*
 * Collects a new password twice, checks it on the device, and then either passes it on to the
 * verify-code screen (registration) or sends it to the server as a password reset. onCreate reads
 * all inputs from the launching Intent into fields, picks a statistics flow label from the origin
 * page, and builds the views. onClick runs the checks and branches on isRegist. After a successful
 * reset, the account and the encrypted password are saved to shared preferences, and the login
 * screen opens with the credentials filled in. dispatchTouchEvent and isOutsideEditText together
 * hide the soft keyboard when a press lands outside the focused text field.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.RegisterByVerifyCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.SessionKeyApiResponseData;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONObject;

public class ResetPwdActivity extends KeyboardWatcherActivity implements View.OnClickListener {

    /**
     * Keys for the Intent extras read in onCreate; any screen that launches this one must use
     * exactly these string values.
     */
    public static final String REGIST_KEY = "regist";
    public static final String VERIFY_CODE_KEY = "verify_code";
    public static final String NUM_PHONE_KEY = "num_phone";
    public static final String USER_NAME_KEY = "uesr_name";
    public static final String USER_ACCOUNT_KEY = "uesr_account";
    public static final String RESET_SOURCE_KEY = "reset_source";

    private ClearEditText passwordEdit;
    private ClearEditText rePasswordEdit;
    private TextView nextButton;

    /**
     * Phone number from the Intent; it is the reset identifier and the saved login account unless
     * loginType is "account".
     */
    private String phone;
    private String resetSource;
    private boolean isRegist; // 是注册还是重置密码
    private String verifyCode;
    private Dialog loadingDialog;
    private String userName; // 用户姓名
    private String loginType;// 登录类型
    private String account;// 用户账号
    private CustomTextView tipText; // 提示信息
    private View contentView;
    private ImageView headerIcon;

    /**
     * Origin-page extra set by ConfirmPhoneActivity; it is only used to choose flowType in
     * onCreate.
     */
    private String fromPage;
    private String flowType; // 统计用的流程类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_reset_pwd_activity);
        // Every extra is read once here; a missing string extra stays null, and a missing
        // REGIST_KEY means reset mode.
        isRegist = getIntent().getBooleanExtra(REGIST_KEY, false);
        verifyCode = getIntent().getStringExtra(VERIFY_CODE_KEY);
        phone = getIntent().getStringExtra(NUM_PHONE_KEY);
        resetSource = getIntent().getStringExtra(RESET_SOURCE_KEY);
        userName = getIntent().getStringExtra(USER_NAME_KEY);
        // loginType uses the literal key "intent_etc"; only the value "account" changes behaviour,
        // making account rather than phone the identifier.
        loginType = getIntent().getStringExtra("intent_etc");
        account = getIntent().getStringExtra(USER_ACCOUNT_KEY);
        fromPage = getIntent().getStringExtra(ConfirmPhoneActivity.EXTRA_FROM_TYPE);
        // Flow label by origin: empty → retrieve_password, EXTRA_FROM_ACCOUNT →
        // account_password_recovery, EXTRA_FROM_QUERY → check_phone_number, anything else →
        // find_back. The empty check comes before the equals calls.
        if (Utils.isStringEmpty(fromPage)) {
            flowType = "retrieve_password";
        } else if (fromPage.equals(ConfirmPhoneActivity.EXTRA_FROM_ACCOUNT)) {
            flowType = "account_password_recovery";
        } else if (fromPage.equals(ConfirmPhoneActivity.EXTRA_FROM_QUERY)) {
            flowType = "check_phone_number";
        } else {
            flowType = "find_back";
        }
        // The same flowType is attached to the completion event in onClick, so load and completion
        // events share one label.
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "load_set_new_password", flowType);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
        contentView = findViewById(R.id.rel_content);
        CommonHeaderView commonView = (CommonHeaderView) findViewById(R.id.main_user_header);
        commonView.setButtonsVisibility(View.VISIBLE, View.GONE);
        commonView.setCenterText("");
        commonView.setCenterTitleBold();
        commonView.setLeftImageResource(R.drawable.main_login_back_btn);
        commonView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int index) {

                // Only index 0 finishes the screen; other header indexes are ignored.
                if (index == 0) {
                    finish();
                }
            }
        });
        tipText = (CustomTextView) findViewById(R.id.main_reset_pwd_tip);
        commonView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        passwordEdit = (ClearEditText) findViewById(R.id.main_edit_pwd);
        passwordEdit.setOnTextFocusLinsenter(this);
        rePasswordEdit = (ClearEditText) findViewById(R.id.main_edit_re_pwd);
        rePasswordEdit.setOnTextFocusLinsenter(this);

        nextButton = (TextView) findViewById(R.id.main_btn_next);
        nextButton.setOnClickListener(this);
        // The label reads "next" when registering, because a verify-code step follows, and "done"
        // when resetting.
        if (isRegist) {
            nextButton.setText("下一步");
        } else {
            nextButton.setText("完成");
        }

        // Created once and reused; both reset callbacks dismiss it only when it is showing.
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");

        // Clearing the first field with its clear control also empties the confirmation, so an old
        // confirmation is not left to compare against a new password.
        passwordEdit.setOnClearEditTextLinsenter(new ClearEditText.OnClearEditTextLinsenter() {

            @Override
            public void clear() {
                rePasswordEdit.setText("");
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending log entries are flushed when the screen is destroyed.
        YrLogger.flush(null);
    }

    @Override
    public void updateKeyboardState() {
        // Called on keyboard state changes; the base class method shifts the header icon, the
        // content and the button above the keyboard.
        moveViewsAboveKeyboard(headerIcon, contentView, nextButton);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_btn_next) {
            // Logged before validation, so every tap is counted, including taps rejected below.
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "complete_new_password_set", flowType);
            String password = passwordEdit.getText().toString();
            String rePassword = rePasswordEdit.getText().toString();
            // Checks stop at the first failure with a toast, in this order: empty, empty
            // confirmation, mismatch, Chinese characters, under 8 chars, no digit, no ASCII
            // letter. For example, "abcdefgh" fails only the digit check, while "abcd1234" passes.
            if (Utils.isStringEmpty(password)) {
                YQZYToast.getCustomToast("请输入密码", true).show();
                return;
            }
            if (Utils.isStringEmpty(rePassword)) {
                YQZYToast.getCustomToast("请输入确认密码", true).show();
                return;
            }
            if (!password.equals(rePassword)) {
                YQZYToast.getCustomToast("两次密码设置不同", true).show();
                return;
            }

            if (StringUtil.isContainsChinese(password)) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_pwd_chinese, true).show();
                return;
            }

            if (password.length() < 8) {
                YQZYToast.getCustomToast("请至少填写8位密码", true).show();
                return;
            }

            // String.matches must match the whole string, hence the .* on both sides; this tests
            // for at least one ASCII digit anywhere.
            if (!password.matches(".*[0-9].*")) {
                YQZYToast.getCustomToast("密码中必须包含数字", true).show();
                return;
            }

            if (!password.matches(".*[a-zA-Z]+.*")) {
                YQZYToast.getCustomToast("密码中必须包含字母", true).show();
                return;
            }
            // Registration defers the server call to the verify-code screen; reset calls the
            // server now.
            if (isRegist) {// 注册
                goToVerifyCode(password);
            } else {// 重置密码
                resetPassword(password);
            }
        }

    }

    /**
     * 注册时转到验证码
     */
    private void goToVerifyCode(String pwd) {
        // The password travels under literal keys that VerifyCodeActivity must read; this screen
        // is not finished, so back returns here.
        Intent intent = new Intent(ResetPwdActivity.this, VerifyCodeActivity.class);
        intent.putExtra("type", "regist");
        intent.putExtra("uesr_name", userName);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        startActivity(intent);
    }

    /**
     * 重置密码
     */
    public void resetPassword(final String password) {
        // The identifier is account when loginType equals "account", otherwise phone; calling
        // equals on the literal also works when loginType is null.
        RegisterByVerifyCodeApiParameter apiParameter = new RegisterByVerifyCodeApiParameter("account"
                .equals(loginType) ? account : phone, verifyCode, resetSource, password);

        ApiRequestDispatcher.dispatch(apiParameter, new ApiCallback() {

            @Override
            public void onSuccess(ApiResponseData data) {
                // The callback can arrive after the screen has started finishing; returning early
                // keeps it from touching a closing activity.
                if (isFinishing()) {
                    return;
                }
                if (!Utils.isStringEmpty(loginType)) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("info", loginType);
                    } catch (Exception e) {

                    }
                }
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "set_new_password_success");
                YQZYToast.getCustomToast("修改密码成功").show();
                // Saves the login identifier, chosen by the same rule as the request, and the
                // encrypted new password under "shared_preferences_set".
                SharedPreferencesManager.putString("shared_preferences_set",
                        "shared_preferences_login_account",
                        "account".equals(loginType) ? account : phone);
                SharedPreferencesManager.putString("shared_preferences_set",
                        "shared_preferences_login_pwd_encrypt",
                        PasswordManager.getInstance().getEncrypt(password));
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The session key is stored only for a SessionKeyApiResponseData with a non-empty
                // key; otherwise any earlier stored key stays.
                if (data instanceof SessionKeyApiResponseData) {
                    SessionKeyApiResponseData sessionKeyData = (SessionKeyApiResponseData) data;
                    if (!Utils.isStringEmpty(sessionKeyData.getSessionKey())) {
                        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key",
                                sessionKeyData.getSessionKey());
                    }
                }
                // With CLEAR_TOP, an existing LoginActivity in the task has the activities above
                // it removed and receives this Intent; this screen then finishes.
                Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This picks account whenever it is non-empty, which is a different test from the
                // loginType rule above, so the two choices can differ.
                if (Utils.isStringEmpty(account)) {
                    intent.putExtra("key_account", phone);
                } else {
                    intent.putExtra("key_account", account);
                }

                // Auto-login is turned off; the password is passed so the login screen can show it
                // filled in.
                intent.putExtra("key_auto_login", false);
                intent.putExtra("key_password", password);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure: dismiss the loading dialog, toast the server message, and log it as
                // the failure detail.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(message).show();
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "fail_to_set_new_password", message);
            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN only, the keyboard is hidden if the focused EditText was not hit; the
        // event then takes the normal route. Other actions go to the window and fall back to
        // onTouchEvent, the same as the default Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here, because isOutsideEditText returns false for null.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when view is an EditText and the press lies outside its window bounds, edges
     * included. Example: left 40, top 300, 600×120 counts as inside only for 40<x<640 and
     * 300<y<420, so y=420 is outside. A null or non-EditText focus returns false, so the keyboard
     * is kept.
     */
    public boolean isOutsideEditText(View view, MotionEvent ev) {
        if (view != null && view instanceof EditText) {
            int[] l = { 0, 0 };
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }
}
