/*
 * Collects a new password twice, checks it locally, then either hands it to the verification-code
 * screen (when launched with the registration flag) or sends a reset request built from the phone
 * number and verification code in the launching intent. After a successful reset it stores the
 * phone number, the encrypted password and any returned session key in shared preferences. It then
 * restarts the login screen in a cleared task. The intent extras are read in onCreate before
 * initView, because initView uses isRegist to pick the button label. A touch-dispatch override
 * hides the soft keyboard when the user taps outside the focused text field.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.ApiCallback;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.ResetPwdRequest;
import com.Vellavio.mobile.homework.api.ResetPwdResponse;
import com.Vellavio.mobile.homework.library.log.EventLogger;
import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogHelper;
import com.umeng.a.c_2;
import com.sybelio.logger.Logger;
import com.sybelio.logger.listener.LogListener;
import com.sybelio.utils.InputCheckUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtils;
import com.sybelio.network.api.ApiResponseData;

import org.json.JSONObject;

public class ResetPwdActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys a caller uses to launch this screen; EXTRA_REGIST decides in onClick
     * between the registration path and the reset path.
     */
    public static final String EXTRA_REGIST = "regist";// 来自注册
    public static final String EXTRA_USER_NAME = "uesr_name";// 用户姓名
    public static final String EXTRA_NUM_PHONE = "num_phone";// 手机号
    public static final String EXTRA_VERIFY_CODE = "verify_code";// 验证码

    private EditText pwdEditText;
    private EditText rePwdEditText;
    private CustomTextView tipText;
    private TextView nextButton;

    /**
     * Filled from the launching intent in onCreate; isRegist defaults to false when the extra is
     * absent, so the reset path is then taken.
     */
    private boolean isRegist;
    private String userName;
    private String phone;
    private String verifyCode;
    /**
     * Created once in initView; both request callbacks dismiss it only if it is currently showing.
     */
    private Dialog loadingDialog;

    /**
     * Optional extra under "intent_etc"; when non-empty it is wrapped as an "info" field in the
     * success event logged after a reset.
     */
    private String etcInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_reset_pwd_activity);
        // The extras must be read before initView, which labels the button from isRegist; etcInfo
        // is read afterwards because initView does not need it.
        isRegist = getIntent().getBooleanExtra(EXTRA_REGIST, false);
        verifyCode = getIntent().getStringExtra(EXTRA_VERIFY_CODE);
        phone = getIntent().getStringExtra(EXTRA_NUM_PHONE);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        initView();
        etcInfo = getIntent().getStringExtra("intent_etc");
        EventLogger.logEvent("password_find", "page_reset_password");

    }

    private void initView() {

        CommonHeaderView header = (CommonHeaderView) findViewById(R.id.user_header);
        header.setButtonsVisibility(View.VISIBLE, View.GONE);
        header.setCenterTitle("");
        header.boldCenterTitle();
        header.setLeftIcon(R.drawable.main_back_selector);
        header.setClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int pos) {
                // Position 0 is the left back icon, the only header button made visible above; any
                // other position is ignored.
                switch (pos) {
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        tipText = (CustomTextView) findViewById(R.id.reset_pwd_tip);
        header.setTitleBackgroundResource(android.R.color.transparent);
        pwdEditText = (EditText) findViewById(R.id.edit_pwd);
        rePwdEditText = (EditText) findViewById(R.id.edit_re_pwd);
        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // The registration path continues to another screen, so the button reads "next step"; the
        // reset path ends here, so it reads "done".
        if (isRegist) {
            nextButton.setText("下一步");
        }
        else {
            nextButton.setText("完成");
        }
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在发送请求...");

    }

    /**
     * Not calling super means no view state, such as text typed into the password fields, is saved
     * for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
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
        super.onDestroy();
        Logger.setLogListener((LogListener) null);
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and stop at the first failure, each showing one toast: empty
        // password, empty confirmation, Chinese characters in either, mismatch, then length over
        // 16. For example "abc" and "abd" pass the first three checks and stop at the mismatch
        // toast. A 16-character password is accepted; 17 characters are rejected.
        if (v.getId() == R.id.btn_next) {
            String pwdString = pwdEditText.getText().toString();
            String rePwdString = rePwdEditText.getText().toString();
            if (StringUtils.isEmpty(pwdString)) {
                ToastHelper.makeText("请输入密码", true).show();
            }
            else if (StringUtils.isEmpty(rePwdString)) {
                ToastHelper.makeText("请输入确认密码", true).show();
            }
            else if (InputCheckUtils.containsChinese(pwdString) || InputCheckUtils.containsChinese(rePwdString)) {
                ToastHelper.makeText(R.string.register_pwd_info_pwd_chinese, true).show();
            }
            else if (!pwdString.equals(rePwdString)) {
                ToastHelper.makeText("两次密码设置不同！", true).show();
            }
            else if (pwdString.length() > 16 || rePwdString.length() > 16) {
                ToastHelper.makeText("请设置小于16位的密码", true).show();
            }
            else {
                // Only input that passes every check reaches here; isRegist from the launching
                // intent picks the branch.
                if (isRegist) {
                    goToVerifyCode(pwdString);
                }
                else {
                    resetPassword(pwdString);
                }

            }

        }
    }

    /**
     * Passes the checked password on to the verification-code screen with type "regist". The phone
     * number and password use the plain keys "phone" and "pwd", while the user name reuses
     * EXTRA_USER_NAME. This activity is not finished, so it stays on the back stack.
     */
    private void goToVerifyCode(String pwd) {
        Intent intent = new Intent(this, com.Vellavio.mobile.homework.primary.activity.my.VerifyCodeActivity.class);
        intent.putExtra("type", "regist");
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        startActivity(intent);
    }

    /**
     * Sends the phone and verification code taken from the launching intent together with the new
     * password. Both callbacks return without doing anything if the activity is already finishing.
     */
    public void resetPassword(final String pwd) {
        RequestSender.send(new ResetPwdRequest(phone, verifyCode, pwd), new ApiCallback() {
            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                	if (loadingDialog.isShowing()) {
                		loadingDialog.dismiss();
                    }
                    ToastHelper.makeText(errorMsg).show();
                }
            }

            @Override
            public void onApiCompleted(ApiResponseData response) {
                if (!isFinishing()) {

                    // A success event carrying etcInfo is logged only when that extra was
                    // supplied.
                    if (!StringUtils.isEmpty(etcInfo)) {
                        JSONObject logObject = null;
                        try {
                            logObject = new JSONObject();
                            logObject.put("info", etcInfo);
                        }
                        catch (Exception e) {
                        }
                        EventLogger.logEvent("password_find", "page_reset_password_success", logObject.toString());
                    }

                    ToastHelper.makeText("修改密码成功").show();
                    // 保存登录账号和密码
					SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_login_account", phone); // 用户名，保存的是手机号
					SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_login_pwd_encrypt", PasswordManager.getInstance().getEncrypt(pwd)); // 登录密码，保存的是加密后的密码
                    if (loadingDialog.isShowing()) {
                    	loadingDialog.dismiss();
                    }
                    // The session key is stored only when the response is a ResetPwdResponse with
                    // a non-empty key; otherwise any previously stored key is left unchanged.
                    if (response instanceof ResetPwdResponse) {
                        ResetPwdResponse loginResponse = (ResetPwdResponse) response;
                        if (!StringUtils.isEmpty(loginResponse.getSessionKey())) {
                            // 保存会话密钥
                            SharedPreferencesManager.putString("shared_preferences_set", "login_session_key", loginResponse.getSessionKey());
                        }
                    }
                    // NEW_TASK combined with CLEAR_TASK removes every activity in the current
                    // task, including earlier screens of this flow, before the login screen
                    // starts; finish() also ends this instance.
                    Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for taps outside the field, and the event is then always
        // passed on to super so normal dispatch still happens.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is non-null here, because isTouchOutsideEdit returns false for a null view.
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
        // Reached only for events other than ACTION_DOWN that the window's views did not consume;
        // the activity's own onTouchEvent then decides.
        return onTouchEvent(ev);
    }

    // 判断是不是触屏区域在当前指定的EditText区域外
    public boolean isTouchOutsideEdit(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false, so the keyboard
        // stays. Comparisons are strict, so a tap exactly on an edge counts as outside. Example: a
        // field at left 40, top 200, 300 wide and 100 high spans x 40 to 340 and y 200 to 300; a
        // tap at (100, 350) returns true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获得当前控件的坐标
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 如果events当前的坐标是焦点控件之外的，则返回true
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

}
