/*
 * Lets a student sign in with a phone number and password, or request an SMS code for that number,
 * and then routes them to the next screen based on the returned profile. Login goes through
 * submitLogin, which dispatches with this activity as the callback. The code button goes through
 * requestVerifyCode and then checkPhoneBound, which dispatches with its own callback and opens the
 * picture-captcha screen. Event 1038, carrying a JSON account status, either shows a
 * forbidden-account alert or starts the 60-second resend countdown, driven by a Timer that posts
 * to countdownHandler. Both the timer and the event listener are released in onDestroy.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.util.ClickUtils;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.LoginWithPhoneParameter;
import com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData;
import com.Vellavio.mobile.homework.main.api.UserIsBindByRoleApiParameter;
import com.Vellavio.mobile.homework.main.api.MobileBindedApiResponseData;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends KeyboardWatcherActivity
		implements View.OnClickListener, ApiCallback {

    /**
     * Intent extra key whose value prefills the phone field in initViews.
     */
    public static final String phoneNumExtra = "phone_num";
    private static final int COUNTDOWN_SECONDS = 60;

    private ClearEditText phoneEdit;
	private ClearEditText pwdEdit;
	private TextView loginButton;
	private TextView getCodeButton;

    private String phone;
    private String password;

    private Dialog loadingDialog;
    private Timer timer;
    private View contentView;
    private ImageView headerIcon;
    /**
     * Reflects only whether both fields are non-empty, and is used only to pick the login button
     * background; submitLogin checks the fields again on its own.
     */
    private boolean canLogin = true;
    /**
     * Seconds remaining on the resend button; updateGetCodeButton decrements it once per timer
     * tick.
     */
    private int countdown;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main_phone_login_activity);
        phone = getIntent().getStringExtra(phoneNumExtra);
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "load_cell_phone_number_login");
        initViews();
        // The listener added here must be removed in onDestroy, or the event center keeps a
        // reference to the finished activity.
        registerEventListener();
    }

    private void registerEventListener() {
        EventCenterManager.addEventListener(1038, this);
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(1038, this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so countdownHandler does not update views after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        unregisterEventListener();
        super.onDestroy();
    }

    @Override
    public void updateKeyboardState() {
        moveViewsAboveKeyboard(headerIcon, contentView, loginButton);
    }

	private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.main_phone_login_activity_header);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("");
        headerView.setLeftImageResource(R.drawable.main_login_back_btn);
        contentView = findViewById(R.id.rel_content);
        headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int id) {
                // Id 0 is treated as the header's back button; any other id is ignored.
                if (0 == id) {
                    onBackPressed();
                }
            }
        });
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        phoneEdit = (ClearEditText) findViewById(R.id.main_phone_login_edit_phone);
        phoneEdit.setOnClickListener(this);
        pwdEdit = (ClearEditText) findViewById(R.id.main_phone_login_edit_pwd);
        pwdEdit.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.main_phone_login);
        loginButton.setOnClickListener(this);
        getCodeButton = (TextView) findViewById(R.id.main_phone_login_btn_getVerfyCode);
        getCodeButton.setOnClickListener(this);

        if (!Utils.isStringEmpty(phone)) {
            phoneEdit.setText(phone);
        }

        // Both fields call registerKeyboardWatcher on every edit so the button backgrounds track
        // the current text.
        phoneEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {

            @Override
            public void onChange(String text) {
                registerKeyboardWatcher();
            }
        });

        pwdEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {

            @Override
            public void onChange(String text) {
                registerKeyboardWatcher();
            }
        });
        // Run once after the optional prefill so the initial backgrounds match the starting text.
        registerKeyboardWatcher();
    }

    /**
     * Despite its name, this only recomputes canLogin and the two button backgrounds from the
     * current field text. An empty phone greys the code button but leaves it clickable, so
     * requestVerifyCode does its own validation.
     */
    public void registerKeyboardWatcher() {
        canLogin = true;
        phone = phoneEdit.getText().toString();
        password = pwdEdit.getText().toString();

        if (Utils.isStringEmpty(phone)) {
            canLogin = false;
            getCodeButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        } else {
            getCodeButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        }

        if (Utils.isStringEmpty(password)) {
            canLogin = false;
        }

        if (canLogin) {
            loginButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            loginButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }

	@Override
	public void onClick(View v) {
	    int id = v.getId();
        if (id == R.id.main_phone_login) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "click_sms_login");
            submitLogin();
        } else if (id == R.id.main_phone_login_btn_getVerfyCode) {
            requestVerifyCode();
            // Logged after requestVerifyCode returns, so it is recorded even when validation
            // rejects the phone number.
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "push_back_button_d");
        }
    }

	private void submitLogin() {
        phone = phoneEdit.getText().toString();
        password = pwdEdit.getText().toString();
		
		if(Utils.isStringEmpty(phone)) {
			YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
			return;
		} else if(Utils.isStringEmpty(password)) {
			YQZYToast.getCustomToast(R.string.main_register_pwd_info_code_error, true).show();
			return;
		}

        showLoginDialog();
        phone = phoneEdit.getText().toString();
        password = pwdEdit.getText().toString();
        // The result comes back to this activity's onSuccess or onFailure; the phone field value
        // read here is later saved as the login account.
        ApiRequestDispatcher.dispatch(new LoginWithPhoneParameter(phone, password), this);
	}

    private void showLoginDialog() {
        // The dialog is kept in a field so later callbacks, and checkPhoneBound, can reuse or
        // dismiss it.
        loadingDialog = DialogHelper.createMessageDialog(this, "登录中,请稍等...");;
        loadingDialog.show();
    }

    @Override
    public void onSuccess(ApiResponseData response) {
        // A response arriving after the activity started finishing is dropped, so no dialog or
        // toast is shown on a closing screen.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Only a MyInfoApiResponseData is handled; any other response type dismisses the dialog
        // and does nothing else.
        if (response instanceof MyInfoApiResponseData) {
            MyInfoApiResponseData userInfoResponse = (MyInfoApiResponseData) response;
            // Stored user data is cleared before the new session is saved, even when the response
            // holds no user item.
            LoginStateManager.clearUserData();

            if (userInfoResponse != null && userInfoResponse.getUserInfoItem() != null) {
                UserInfoItem userInfo = userInfoResponse.getUserInfoItem();
                LoginStateManager.saveLoginInfo(phone, "", userInfo.getUser_id() + "", userInfo.getSession_key());
                UserInfoData.getInstance().insertOrReplace(userInfo.getUser_id() + "", userInfo.getRawData());
                // finish() inside navigateAfterLogin does not stop this method, so the
                // account-info lines below still run after navigation starts.
                navigateAfterLogin(userInfo);
                LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword(phone, "", userInfo.getAvatar_url());
                LoginAccountInfoManager.getInstance().saveChangeUserInfo();
            } else {
                StudentStatisticsManager.onEventInfo("m_AiBxllsP", "sms_login_fail");
                YQZYToast.getCustomToast("登录失败").show();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "sms_login_fail");
        YQZYToast.getCustomToast(errorMsg).show();
    }

    public void requestVerifyCode() {
	    phone = phoneEdit.getText().toString();
        if (Utils.isStringEmpty(phone)) {
            YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
            return;
        } else if (!StringUtil.isMobileNumber(phone)) {
            YQZYToast.getCustomToast(R.string.main_register_phone_no_phone_error, true).show();
            return;
        }
        checkPhoneBound();
    }

    private void checkPhoneBound() {
        // Repeated quick taps are dropped here before any dialog or request is made.
        if (ClickUtils.isFastClick()) return;
        // The loading dialog exists only if a login attempt created it earlier; otherwise the
        // bound check runs without one.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new UserIsBindByRoleApiParameter(phone), new ApiCallback() {

            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (response instanceof MobileBindedApiResponseData) {
                    MobileBindedApiResponseData mobileBindedApiResponseData = (MobileBindedApiResponseData) response;
                    boolean mobileBinded = mobileBindedApiResponseData.getMobileBinded();
                    // An unbound number stays on this screen with a toast; only a bound one opens
                    // the captcha screen.
                    if (!mobileBinded) {
                        YQZYToast.getCustomToast("手机号没绑定账号，请重新输入").show();
                    } else {
                        goToCaptchaActivity();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    // 跳转到图片验证码的页面
    public void goToCaptchaActivity() {
        Intent intent = new Intent(this, MainPictureCaptchaActivity.class);
        // The captcha screen receives the endpoint path and phone number and is told not to ask
        // for a picture captcha.
        intent.putExtra("requestUrl", "v2/user/student/login/verifycode/get.vpage");
        intent.putExtra("phone", phone);
        intent.putExtra("needCaptcha", false);
        startActivity(intent);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        if (message.mEvent == 1038) {
            // The event object is cast to String without a check, so a non-String payload for
            // event 1038 throws ClassCastException here.
            handleAccountStatus((String) message.mObject);
        }
    }

    private void handleAccountStatus(String msg) {
        try {
            JSONObject o = new JSONObject(msg);
            // A missing status key becomes an empty string, which does not match the forbidden
            // status and therefore starts the countdown.
            String account_status = o.optString("user_account_status", "");
            if (Utils.isStringEquals(account_status, UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN)) {
                DialogHelper.createSimpleAlertDialog(this,
                                                     null,
                                                     getResources().getString(R.string.main_login_account_exception_forbidden_alert),
                                                     "确定",
                                                     new DialogFactory.ConfirmListener() {
                                                         @Override
                                                         public void onClick() {
                                                             // 这里不需要做任何处理
                                                         }
                                                     },
                                                     true)
                               .show();
            } else {
                startCountdown(COUNTDOWN_SECONDS);
            }
        } catch (JSONException e) {
            // Malformed JSON only prints the stack trace; neither the alert nor the countdown
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * Any running timer is cancelled first, so a repeated event restarts the count rather than
     * running two timers at once.
     */
    public void startCountdown(int countDown) {
        if (timer != null) {
            timer.cancel();
        }
        countdown = countDown;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread, so it posts an empty message to
                // countdownHandler to update views on the thread that created the handler.
                Message msg = new Message();
                countdownHandler.sendMessage(msg);
            }
        };
        timer = new Timer();
        // The first tick fires after one second and then every second until the timer is
        // cancelled; it keeps ticking after reaching zero, and each extra tick just sets the
        // re-enabled state again.
        timer.schedule(task, 1000, 1000);
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, starting at 60: tick 1 shows 59, and tick 60 takes countdown from 1 to
            // 0 and shows 0. Tick 61 sees 0 and re-enables the button, about 61 seconds after the
            // start.
            if (countdown > 0) {
                updateGetCodeButton(false);
            } else {
                updateGetCodeButton(true);
            }
            super.handleMessage(msg);
        }
    };

    protected void updateGetCodeButton(boolean enabled) {
        if (enabled) {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            // The pre-decrement is the only place countdown goes down, so any other call with
            // false also shortens the count.
            getCodeButton.setText(--countdown + "秒后重发");
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }


    /**
     * Checks run in a fixed order: a missing real name goes to AddNameActivity, then a missing
     * mobile goes to BindPhoneActivity, then a class id of 0 goes to TeacherSearchActivity. Only a
     * complete profile reaches the main screen. Every branch finishes this activity.
     */
    protected void navigateAfterLogin(UserInfoItem userInfo) {
        SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        // 如果没有用户名
        if (Utils.isStringEmpty(userInfo.getReal_name())) {
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("login_status", true);
            startActivity(intent);
            finish();
        } else if (Utils.isStringEmpty(userInfo.getUser_mobile())) { // 如果没有绑定手机
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("normal_user", true);
            startActivity(intent);
            finish();
        } else if (userInfo.getClazz_id() == 0) { // 如果没有选班级
            Intent intent = new Intent(this, TeacherSearchActivity.class);
            intent.putExtra("is_from_regist", false);
            intent.putExtra("is_from_login", true);
            startActivity(intent);
            finish();
        }  else {
            // 跳转到首页
            YQZYToast.getCustomToast("登录成功").show();
            // An empty grade value makes jumpToMain return without opening anything, but this
            // activity still finishes after the toast.
            jumpToMain(userInfo.getKtwelve());
            finish();
        }
    }

    private void jumpToMain(String KTWelve) {
        if (Utils.isStringEmpty(KTWelve)){
            return;
        }
        // The login state is saved only after the grade value passes the empty check, just before
        // the main screen is opened.
        LoginAccountInfoManager.getInstance().saveUserLoginState();
        Intent intent = ActivityJumpManager.jumpMainActivity(KTWelve);
        try {
            // NEW_TASK together with CLEAR_TASK removes the login screens from the back stack, so
            // Back from the main screen does not return here. A failure to start the activity is
            // only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
