/*
 * Runs the SMS verification-code screen for several flows, chosen by the "type" extra:
 * registration, code login, password recovery, phone binding, account unfreezing and class change.
 * onCreate reads the intent extras, sets the texts for the flow and, for some types, requests a
 * code at once. The resend button either asks the server for a code or opens a picture-captcha
 * screen, and the next button submits the typed code to the flow's API call. Each successful send
 * starts a one-second Timer whose ticks reach the UI through a Handler to count the resend button
 * down. The canSubmit flag blocks repeat submits in three flows until their callbacks release it.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.util.ClickUtils;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.BindTeacherClazzParameter;
import com.Vellavio.mobile.homework.main.api.ClassAddResponseData;
import com.Vellavio.mobile.homework.main.api.LoginCodeParameter;
import com.Vellavio.mobile.homework.main.api.LoginWithPhoneParameter;
import com.Vellavio.mobile.homework.main.api.UserCodeParameter;
import com.Vellavio.mobile.homework.main.api.MobileUserCheckResponse;
import com.Vellavio.mobile.homework.main.api.ModifyCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.ModifyCodeVerifyParameter;
import com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData;
import com.Vellavio.mobile.homework.main.api.RegisterApiResponseData;
import com.Vellavio.mobile.homework.main.api.RegisterInfoApiParameter;
import com.Vellavio.mobile.homework.main.api.TeacherClazzScanParameter;
import com.Vellavio.mobile.homework.main.api.UserCodeDeviceParameter;
import com.Vellavio.mobile.homework.main.api.UserDeviceApiParameter;
import com.Vellavio.mobile.homework.main.api.UserVerifyCodeApiParameter;
import com.Vellavio.mobile.homework.main.api.VerifyCodeLoginParameter;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.main.view.SecretDialog;
import com.Vellavio.mobile.homework.primary.util.ClipboardUtil;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Base64;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Extending KeyboardWatcherActivity lets updateKeyboardState move views when the soft keyboard
 * opens. The activity is also the click listener for the next button, the resend button and the
 * recovery tip.
 */
public class VerifyCodeActivity extends KeyboardWatcherActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared with the screens that start this one. onCreate reads the phone with
     * the literal "phone", which equals the value of EXTRA_PHONE.
     */
    public static final String EXTRA_PHONE = "phone"; //手机号
    public static final String EXTRA_USER_NAME = "uesr_name"; //用户姓名
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_ACCOUNT = "user_account";
    /**
     * The TYPE_ values are the accepted values of EXTRA_TYPE. onCreate, onClick and onHandleEvent
     * compare type against them with equals, so a non-empty type that matches none of them leaves
     * a screen that neither sends nor submits anything.
     */
    public static final String TYPE_REGIST = "regist"; //注册验证码
    public static final String TYPE_LOGIN = "login"; //登录验证码
    public static final String TYPE_FINDBACK = "findback"; //找回密码
    public static final String TYPE_BIND = "bind"; //绑定手机号、激活账号
    public static final String TYPE_UN_FREEZE = "un_freeze"; //解冻
    public static final String EXTRA_TYPE = "type";// 验证码类型
    public static final String EXTRA_PWD = "pwd";
    public static final String TYPE_CHANGE_CLASS = "change_class";
    public static final String EXTRA_KTWELVE = "ktwelve";
    public static final String EXTRA_GENDER = "gender";

    /**
     * Resend waits in seconds, all 60, passed to startCountdown. LOGIN_WAIT_SECONDS also serves
     * the change-class flow, and BIND_WAIT_SECONDS also serves the unfreeze flow.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int RESEND_WAIT_SECONDS = 60;
    private static final int BIND_WAIT_SECONDS = 60;
    private static final int REGIST_WAIT_SECONDS = 60;
    private static final int LOGIN_WAIT_SECONDS = 60;
    private String type;
    private String userName;
    private long userId;
    private String pwd;

    private String userAccount;
    private String ktwelve;
    private String gender;
    /**
     * Code last read from the input field. jumpToResetPassword forwards it to the reset screen.
     */
    private String verifyCode;

    /**
     * Both default to 0 when the extra is absent. registerAccount treats 0 as "not given" when it
     * decides whether to join a class locally or through addToClass.
     */
    private long teacherId; // 老师Id
    private long classId;// 班级Id

    private TextView resendButton;
    private TextView nextButton;

    private String phone;
    private TextView tipText;
    /**
     * When it equals "account", the recovery requests send userAccount instead of phone.
     */
    private String intentEtc;
    private ClearEditText codeEditText;
    private TextView hintText;
    /**
     * Label attached to every statistics event on this screen. onCreate sets none for the login
     * type, so it stays null there.
     */
    private String statisticsPage;
    private String klxMarkCode;

    /**
     * When true, and both classId and teacherId are non-zero, registration records the class
     * locally and skips the addToClass request.
     */
    private boolean noRequestAddClass;

    private Timer countdownTimer;
    /**
     * Remaining seconds of the resend wait. Only setResendEnabled decrements it, on the main
     * thread, once per timer tick.
     */
    private int countdownSeconds;
    private TextView confirmPhoneTip;
    /**
     * Only the register, bind and change-class submits check and clear it. Login, recovery and
     * unfreeze submit on every tap.
     */
    private boolean canSubmit = true;// 上一次提交的请求已结束时为true
    private TextView titleText;
    private TextView mobileText;
    private View contentView;
    private ImageView headerIcon;
    /**
     * Created in initViews before any request can be made. The request callbacks show and dismiss
     * it.
     */
    private Dialog loadingDialog;
    private String fromPage;
    private boolean normalUser;
    /**
     * The dialogs are kept in fields so their own button listeners can dismiss or cancel them.
     */
    private PrimaryNormalAlertDialog addClassErrorDialog;
    private Dialog notRegisteredDialog;
    private Dialog unboundPhoneDialog;
    private Dialog noSecretQuestionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews has to run before the type branches below, because they write to tipText,
        // titleText and other views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_verify_code_get_activity);
        initViews();
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra(EXTRA_PWD);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        // userId stays 0 when the caller passes none. The unfreeze requests send it unchanged.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        userAccount = getIntent().getStringExtra(EXTRA_USER_ACCOUNT);
        klxMarkCode = getIntent().getStringExtra("klx_mark_code");
        classId = getIntent().getLongExtra("class_id", 0);
        teacherId = getIntent().getLongExtra("teacher_id", 0);
        noRequestAddClass = getIntent().getBooleanExtra("no_request_add_class", false);
        ktwelve = getIntent().getStringExtra(EXTRA_KTWELVE);
        intentEtc = getIntent().getStringExtra("intent_etc");
        gender = getIntent().getStringExtra(EXTRA_GENDER);
        fromPage = getIntent().getStringExtra(ConfirmPhoneActivity.EXTRA_FROM_TYPE);
        // Defaults to true, which selects the "normal_user_bind" statistics page for the bind
        // flow.
        normalUser = getIntent().getBooleanExtra("normal_user", true);

        // Without a type the screen closes before any statistics event is sent or the event
        // listener is registered.
        if (Utils.isStringEmpty(type)) {
            finish();
            return;
        }

        // Registration and bind only set texts here. Their codes are requested later, when the
        // resend button opens the picture captcha. Login, change-class and unfreeze request a code
        // right away.
        if (type.equals(TYPE_REGIST)) {
            tipText.setText("验证成功后，将自动登录");
            nextButton.setText("完成");
            statisticsPage = "register";
        } else if (type.equals(TYPE_FINDBACK)) {
            tipText.setText("");
            tipText.setVisibility(View.GONE);
            findViewById(R.id.main_verify_code_mastor).setVisibility(View.GONE);
            confirmPhoneTip.setVisibility(View.VISIBLE);
            confirmPhoneTip.setOnClickListener(this);

            titleText.setText("输入验证码");
            mobileText.setText(phone);
            resendButton.setText("获取验证码");

            // The statistics page depends on where recovery was opened from. No fromPage gives
            // "retrieve_password", the account and query origins get their own labels, and any
            // other value gives "find_back".
            if (Utils.isStringEmpty(fromPage)) {
                statisticsPage = "retrieve_password";
            } else {
                if (fromPage.equals(ConfirmPhoneActivity.EXTRA_FROM_ACCOUNT)) {
                    statisticsPage = "account_password_recovery";
                } else if(fromPage.equals(ConfirmPhoneActivity.EXTRA_FROM_QUERY)){
                    statisticsPage = "check_phone_number";
                } else {
                    statisticsPage = "find_back";
                }
            }
        } else if (type.equals(TYPE_BIND)) {
            tipText.setText("验证成功可使用手机号+密码登录");
            if (normalUser) {
                statisticsPage = "normal_user_bind";
            } else {
                statisticsPage = "frozen_user_bind";
            }
        } else if (type.equals(TYPE_LOGIN)) {
            sendLoginCode();
        } else if (type.equals(TYPE_CHANGE_CLASS)) {
            statisticsPage = "change_class";
            sendChangeClassCode();
        } else if (type.equals(TYPE_UN_FREEZE)) {
            tipText.setText("验证成功后将解除冻结状态");
            statisticsPage = "bind_user_thaw";
            sendUnfreezeCode();
        }

        // Sent for every type. For login, statisticsPage is still null at this point.
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "load_input_verification_code", statisticsPage);
        // Registered last, so a code-sent event can only arrive once type and statisticsPage are
        // set.
        registerEventListener();
    }

    /**
     * Subscribes to event 1038, which onHandleEvent treats as the "code sent" notice. onDestroy
     * removes the subscription.
     */
    private void registerEventListener() {
        EventCenterManager.addEventListener(1038, this);
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(1038, this);
    }

    /**
     * Looks up the views, wires the header back button, the click listeners and the loading
     * dialog, and keeps the next button's background grey while the code field is empty and active
     * once it has text.
     */
    private void initViews() {
        CommonHeaderView view = findViewById(R.id.main_user_header);
        view.setButtonsVisibility(View.VISIBLE, View.GONE);
        view.setLeftImageResource(R.drawable.main_login_back_btn);
        view.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int buttonIndex) {
                // Only button index 0, the visible left button, is handled. It closes the screen.
                switch (buttonIndex) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
        view.setTitleBackgroundResourceLayout(android.R.color.transparent);
        view.setCenterText("");
        codeEditText = findViewById(R.id.main_edit_code);
        hintText = findViewById(R.id.main_user_tip);
        nextButton = findViewById(R.id.main_btn_next);
        resendButton = findViewById(R.id.main_btn_getVerfyCode);
        nextButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");
        tipText = (TextView) findViewById(R.id.main_verfy_code_tip);
        confirmPhoneTip = (TextView) findViewById(R.id.main_confirm_phone_user_tip);
        titleText = (TextView) findViewById(R.id.main_verfy_code_title);
        mobileText = (TextView) findViewById(R.id.main_verfy_code_mobile);
        headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
        contentView = findViewById(R.id.rel_content);

        // The listener reads the field itself instead of the text argument, so the background
        // follows the field's current content.
        codeEditText.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {

            @Override
            public void onChange(String text) {
                if (!Utils.isStringEmpty(codeEditText.getText().toString())) {
                    nextButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
                } else {
                    nextButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
                }
            }
        });
        // Sets the starting background once, because the listener above only runs when the text
        // changes.
        if (!Utils.isStringEmpty(codeEditText.getText().toString())) {
            nextButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            nextButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is paired with the onPause call so the analytics agent can measure time on
        // this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no more ticks are posted to countdownHandler while the
        // activity is torn down.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
        unregisterEventListener();
        YrLogger.flush(null);
    }

    @Override
    public void updateKeyboardState() {
        // Called by the keyboard-watching base class. It shifts the header icon, the content block
        // and the recovery tip together so the input stays visible above the keyboard.
        moveViewsAboveKeyboard(headerIcon, contentView,confirmPhoneTip);
    }

    /**
     * 打开获取注册验证码的图片验证码界面
     */
    public void registerKeyboardWatcher() {
        // Opens the picture-captcha screen with the registration code request path and the phone.
        // Only onClick calls this, for the registration type. Its countdown starts in
        // onHandleEvent when event 1038 arrives.
        Intent intent = new Intent(this, MainPictureCaptchaActivity.class);
        intent.putExtra("requestUrl", "v2/user/student/register/verifycode/get.vpage");
        intent.putExtra(EXTRA_PHONE, phone);
        startActivity(intent);
    }

    /**
     * 打开获取绑定手机验证码的图片验证码界面
     */
    public void openBindCaptcha() {
        // Same as the registration captcha, but with the bind-phone request path. It is used only
        // for the bind type.
        Intent intent = new Intent(this, MainPictureCaptchaActivity.class);
        intent.putExtra("requestUrl", "v2/user/student/bindmobile/verifycode/get.vpage");
        intent.putExtra(EXTRA_PHONE, phone);
        startActivity(intent);
    }

    /**
     * 验证码发送成功的事件
     */
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        // Only the bind and registration types react, because only their codes come through the
        // captcha screen. They show the target phone, log the send and start the 60-second wait.
        // Other types ignore the event.
        switch (event.mEvent) {
            case 1038:
                if (type.equals(TYPE_BIND)) {
                    hintText.setText("验证码已发送至手机" + phone);
                    StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "successful_verification_code", statisticsPage);
                    startCountdown(BIND_WAIT_SECONDS);
                } else if (type.equals(TYPE_REGIST)) {
                    hintText.setText("验证码已发送至手机" + phone);
                    StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "successful_verification_code", statisticsPage);
                    startCountdown(REGIST_WAIT_SECONDS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 密码找回时发送验证码
     */

    public void sendFindBackCode() {
        // Requests a recovery code for the account or the phone, as intentEtc selects. A failure
        // toasts the server message and relabels the hint and the resend button for a retry. A
        // success starts the 60-second wait. Both callbacks return early while the activity is
        // finishing, so they never touch a closing screen.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new ModifyCodeApiParameter(intentEtc.equals("account") ? "" + userAccount : phone),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                        hintText.setText("没有收到验证码，点击重新获取");
                        resendButton.setText("重新获取");
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "successful_verification_code", statisticsPage);
                        startCountdown(RESEND_WAIT_SECONDS);
                    }
                });
    }

    /**
     * 请求登陆的验证码
     */
    public void sendLoginCode() {
        // Called from onCreate for the login type and again from the resend button. A failure
        // offers a retry, and a success shows the target phone and starts the wait.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new LoginCodeParameter(phone),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                        hintText.setText("没有收到验证码，点击重新获取");
                        resendButton.setText("重新获取");
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        hintText.setText("验证码已发送至手机:" + phone);
                        startCountdown(LOGIN_WAIT_SECONDS);
                    }
                });
    }

    /**
     * 更换绑定班级前发送验证码
     */
    public void sendChangeClassCode() {
        // Requests the code needed before a class change, for the phone given in the intent. It
        // handles failure and success the same way as sendLoginCode.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new UserCodeDeviceParameter(phone),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                        hintText.setText("没有收到验证码，点击重新获取");
                        resendButton.setText("重新获取");
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        hintText.setText("验证码已发送至手机:" + phone);
                        startCountdown(LOGIN_WAIT_SECONDS);
                    }
                });
    }

    /**
     * 保存手机号
     *
     * @param code
     */
    public void bindPhone(String code) {
        // Submits the typed code to confirm the phone binding. onClick has cleared canSubmit
        // before this call, and both callbacks set it back before the isFinishing check, so the
        // flag is released even when the screen is closing.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new ModifyCodeVerifyParameter(code),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        canSubmit = true;
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        canSubmit = true;
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // After a bind succeeds, the user counts as logged in. The phone is
                        // written into the local user record, which is saved again under the login
                        // id stored in preferences.
                        YQZYToast.getCustomToast("绑定成功").show();
                        LoginStateManager.setLoginStatus(true);
                        UserInfoItem userInfoItem = UserInfoData.getInstance().queryLocalUserItem();
                        userInfoItem.setUser_mobile(phone);
                        Gson gson = GsonUtils.getGsson();
                        String id = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                        UserInfoData.getInstance().insertOrReplace(id, gson.toJson(userInfoItem));
                        // Reads the stored record again to route the user. With no class (clazz_id
                        // 0) the user goes to teacher search, otherwise to the main page for the
                        // record's ktwelve. In both cases this screen finishes.
                        if (UserInfoData.getInstance().queryLocalUserItem().getClazz_id() == 0) {
                            Intent intent = new Intent(VerifyCodeActivity.this, TeacherSearchActivity.class);
                            intent.putExtra("is_from_regist", false);
                            intent.putExtra("is_from_login", true);
                            startActivity(intent);
                        } else {
                            String ktwelve = UserInfoData.getInstance().queryLocalUserItem().getKtwelve();
                            jumpToMainPage(ktwelve);
                        }
                        finish();
                    }
                });
    }

    /**
     * 登陆操作
     */
    public void loginWithCode(String code) {
        // Logs in with the phone and the typed code, with no canSubmit guard. Only a
        // MyInfoApiResponseData success is handled.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new LoginWithPhoneParameter(phone, code),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (responseData instanceof MyInfoApiResponseData) {
                            MyInfoApiResponseData myInfoResponse = (MyInfoApiResponseData) responseData;
                            // Clears the previous user's data before the new login is saved, so
                            // old session data cannot mix with the new user's.
                            LoginStateManager.clearUserData();
                            // A success without a user item toasts "login failed", and the user
                            // data cleared above stays cleared.
                            if (myInfoResponse != null && myInfoResponse.getUserInfoItem() != null) {
                                YQZYToast.getCustomToast("登录成功").show();
                                UserInfoItem userInfoItem = myInfoResponse.getUserInfoItem();
                                // Code login has no password, so an empty string is saved with the
                                // user id and session key, and again in the account list further
                                // down.
                                LoginStateManager.saveLoginInfo(phone, "", "" + userInfoItem.getUser_id(), userInfoItem.getSession_key());
                                UserInfoData.getInstance().insertOrReplace("" + userInfoItem.getUser_id(), userInfoItem.getRawData());
                                // Refreshes the full user info in the background, then routes with
                                // the login response's own item, without waiting for that refresh.
                                UserInfoManager.getInstance().request(VerifyCodeActivity.this, null);
                                navigateAfterLogin(userInfoItem);
                                LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword(phone, "", userInfoItem.getAvatar_url());
                                LoginAccountInfoManager.getInstance().saveChangeUserInfo();
                            } else {
                                YQZYToast.getCustomToast("登录失败").show();
                            }
                        }
                    }

                });
    }

    /**
     * 使用手机号解冻账号
     *
     * @param code
     */
    public void unfreezeAccount(String code) {
        // Verifies the unfreeze code for userId.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new UserVerifyCodeApiParameter(userId, code),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }
                        // After a successful unfreeze, the task is cleared and the login screen is
                        // opened with login_immediately. The user id as a string and the pwd from
                        // the intent are passed so that screen can sign in straight away.
                        Intent intent = new Intent(VerifyCodeActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("login_immediately", true);
                        intent.putExtra("user_id", String.valueOf(userId));
                        intent.putExtra("pwd", pwd);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 更换绑定班级
     *
     * @param code
     */
    public void changeClass(String code) {
        // Submits the class change with the teacher, class, phone and code. canSubmit is released
        // first in both callbacks, and a success toasts and opens the user-info screen through
        // jumpToUserInfo.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new BindTeacherClazzParameter(teacherId, classId, phone, code),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        canSubmit = true;
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        canSubmit = true;
                        if(isFinishing()) {
                            return;
                        }
                        if(loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast("换班成功").show();
                        jumpToUserInfo();
                    }
                });
    }

    /**
     * Checks run in a fixed order, and the first missing item decides the next screen: no real
     * name goes to AddNameActivity, no mobile goes to BindPhoneActivity, clazz_id 0 goes to
     * teacher search, and otherwise the main page. For example, a user with a name and a mobile
     * but clazz_id 0 lands on teacher search. Every branch finishes this screen.
     */
    protected void navigateAfterLogin(UserInfoItem myinfo) {
        String id = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");

        if (Utils.isStringEmpty(myinfo.getReal_name())) {
            Intent nextStep = new Intent(this, AddNameActivity.class);
            nextStep.putExtra("login_status", true);
            startActivity(nextStep);
            finish();
        } else if (Utils.isStringEmpty(myinfo.getUser_mobile())) {
            Intent nextStep = new Intent(this, BindPhoneActivity.class);
            nextStep.putExtra("normal_user", true);
            startActivity(nextStep);
            finish();
        } else if (myinfo.getClazz_id() == 0) {
            Intent intent = new Intent(this, TeacherSearchActivity.class);
            intent.putExtra("is_from_regist", false);
            intent.putExtra("is_from_login", true);
            startActivity(intent);
            finish();
        } else {
            jumpToMainPage(myinfo.getKtwelve());
            finish();
        }
    }

    /**
     * 注册
     *
     * @param code
     */
    private void registerAccount(String code) {
        // Registers the phone, password, name, gender, class and teacher with the typed code. The
        // dialog stays open, and canSubmit stays false, until registration or the follow-up class
        // join ends.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Clipboard text is taken, its tagged part extracted and Base64-decoded into an extra
        // registration field.
        String registerString = ClipboardUtil.getClipboardText();
        registerString = ClipboardUtil.extractTaggedText(registerString);
        String decodeRegisterString = "";
        // Any decode failure is swallowed and leaves the field empty, so registration goes ahead
        // without it.
        try {
            decodeRegisterString = new String(Base64.decode(registerString, 0));
        } catch (Exception e) {
        }
        // The teacher id is sent as text. With no teacher extra it is "0".
        ApiRequestDispatcher.dispatch(new RegisterInfoApiParameter(phone, "3", code, pwd, "", userName, "", classId, gender, decodeRegisterString, teacherId + ""),
                new ApiCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        // This failure path releases canSubmit only after the isFinishing check,
                        // unlike bindPhone and changeClass.
                        canSubmit = true;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }

                        if (responseData instanceof RegisterApiResponseData) {
                            RegisterApiResponseData registerResponse = (RegisterApiResponseData) responseData;
                            if (registerResponse != null) {
                                // Old user data is cleared before anything is known about the new
                                // account. A null register item then ends in a toast, with
                                // canSubmit released and the dialog closed.
                                LoginStateManager.clearUserData();
                                if (registerResponse.getMyRegisterItem() == null) {
                                    YQZYToast.getCustomToast("注册失败，请重新注册").show();
                                    canSubmit = true;
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    return;
                                }
                                StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "register_success");
                                // The new account is saved with the chosen password, unlike code
                                // login, both in the login info and in the saved account list
                                // below.
                                LoginStateManager.saveLoginInfo(phone, pwd, "" + registerResponse.getMyRegisterItem().getUser_id(), registerResponse.getMyRegisterItem().getSession_key());
                                Gson gson = GsonUtils.getGsson();
                                // Builds a minimal local user record from the phone, the name and
                                // the new id. rawData is set to the record's own JSON before the
                                // record is stored.
                                UserInfoItem item = new UserInfoItem();

                                item.setUser_mobile(phone);
                                item.setReal_name(userName);
                                item.setUser_id(registerResponse.getMyRegisterItem().getUser_id());
                                item.setRawData(gson.toJson(item));
                                UserInfoData.getInstance().insertOrReplace("" + registerResponse.getMyRegisterItem().getUser_id(), gson.toJson(item));
                                LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword(phone, pwd, item.getAvatar_url());
                                LoginAccountInfoManager.getInstance().saveChangeUserInfo();
                                // The local-join shortcut needs noRequestAddClass and both ids
                                // non-zero. It writes the class id into the stored record and
                                // opens the main page with ktwelve from the intent. Any other
                                // case, such as noRequestAddClass true with classId 0, goes
                                // through addToClass with the ids as given.
                                if (noRequestAddClass && classId != 0 && teacherId != 0) {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    item.setClazz_id(classId);
                                    item.setRawData(gson.toJson(item));
                                    UserInfoData.getInstance().insertOrReplace("" + registerResponse.getMyRegisterItem().getUser_id(), gson.toJson(item));
                                    jumpToMainPage(ktwelve);
                                    canSubmit = true;
                                    UserInfoManager.getInstance().request(VerifyCodeActivity.this, null);
                                } else {
                                    // The flag stays false while addToClass runs. Its callbacks
                                    // set it back to true.
                                    canSubmit = false;
                                    addToClass(teacherId, classId);
                                }
                            }
                        }

                    }

                });
    }

    //倒计时
    Handler countdownHandler = new Handler() {
        // The Handler is created on the thread that builds the activity, so these ticks run on the
        // main thread and may touch views. While seconds remain, each tick decrements and shows
        // the count. At zero the button is re-enabled. From 60 this gives 59 on the first tick, 0
        // on the sixtieth and the enabled state on the sixty-first. The timer keeps running after
        // that, and each later tick applies the enabled state again.
        public void handleMessage(Message msg) {
            if (countdownSeconds > 0) {
                setResendEnabled(false);
            } else {
                setResendEnabled(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Restarts the resend wait. An earlier timer is cancelled first so two timers cannot decrement
     * the shared counter twice per second. The first tick comes one second after scheduling, then
     * one every second. The timer thread only posts an empty message, and all view work happens in
     * countdownHandler.
     */
    public void startCountdown(int waitSeconds) {

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = waitSeconds;

        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                countdownHandler.sendMessage(message);
            }
        };
        countdownTimer = new Timer();
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * The disabled branch decrements countdownSeconds as a side effect, so it has to run exactly
     * once per tick to keep the shown seconds in step with real time.
     */
    protected void setResendEnabled(boolean enable) {
        if (enable) {
            resendButton.setText("重新获取");
            resendButton.setClickable(true);
            resendButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            resendButton.setText("" + (--countdownSeconds) + "秒后重试");
            resendButton.setClickable(false);
            resendButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }

    }

    /**
     * The override does nothing and does not call super, so nothing is written to the saved-state
     * bundle from here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 解冻时发送验证码
     */
    public void sendUnfreezeCode() {
        // Requests an unfreeze code for userId. It runs from onCreate for the unfreeze type and
        // from the resend button. A success shows the phone, logs the send and starts the
        // 60-second wait.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new UserDeviceApiParameter(userId),
                new ApiCallback() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        YQZYToast.getCustomToast(errorMsg).show();
                        hintText.setText("没有收到验证码，点击重新获取");
                        resendButton.setText("重新获取");
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        hintText.setText("验证码已发送至手机" + phone);
                        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "successful_verification_code", statisticsPage);
                        startCountdown(BIND_WAIT_SECONDS);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Three clickable views are handled: next submits the code, the resend button requests a
        // new code, and the recovery tip starts recovery by security question.
        int id = v.getId();
        if (id == R.id.main_btn_next) {
            // The tap is logged before the code is checked, so empty attempts are counted too.
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "complete_registration", statisticsPage);
            verifyCode = codeEditText.getText().toString();
            if (verifyCode == null || verifyCode.equals("")) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_code_error, true).show();
                return;
            }
            // The submit depends on type. Register, bind and change-class run only while canSubmit
            // is true and clear it first, so a second tap during a request does nothing.
            if (type.equals(TYPE_REGIST)) {//注册
                if (canSubmit) {
                    canSubmit = false;
                    registerAccount(verifyCode);
                }
            } else if (type.equals(TYPE_FINDBACK)) {//找回密码
                // Recovery reads and checks the field again inside verifyFindBackCode.
                verifyFindBackCode();
            } else if (type.equals(TYPE_BIND)) {
                if (canSubmit) {
                    canSubmit = false;
                    bindPhone(verifyCode);
                }
            } else if (type.equals(TYPE_LOGIN)) {
                loginWithCode(verifyCode);
            } else if (type.equals(TYPE_CHANGE_CLASS)) {
                if (canSubmit) {
                    canSubmit = false;
                    changeClass(verifyCode);
                }
            } else if (type.equals(TYPE_UN_FREEZE)) {
                unfreezeAccount(verifyCode);
            }
        } else if (id == R.id.main_btn_getVerfyCode) {
            // Taps that come too fast in a row are dropped, so a double tap does not send two code
            // requests.
            if (ClickUtils.isFastClick()) {
                return;
            }
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "push_back_button", statisticsPage);
            // Registration and bind go through the picture captcha, and the other types request
            // the code from the server directly.
            if (type.equals(TYPE_REGIST)) {
                registerKeyboardWatcher();
            } else if (type.equals(TYPE_FINDBACK)) {
                sendFindBackCode();
            } else if (type.equals(TYPE_BIND)) {
                openBindCaptcha();
            } else if (type.equals(TYPE_LOGIN)) {
                sendLoginCode();
            } else if (type.equals(TYPE_CHANGE_CLASS)) {
                sendChangeClassCode();
            } else if (type.equals(TYPE_UN_FREEZE)) {
                sendUnfreezeCode();
            }
        } else if (id == R.id.main_confirm_phone_user_tip) {
            // Recovery tip: checks the account or phone first. Unknown users, users without a
            // phone and users without a security question each get an information dialog. Only a
            // user who has one is sent to the security-question recovery screen.
            loadingDialog.show();
            ApiRequestDispatcher.dispatch(new UserCodeParameter(intentEtc.equals("account") ? "" + userAccount : phone),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(ApiResponseData responseData) {
                            if (isFinishing()) {
                                return;
                            }
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Any other response type only dismisses the loading dialog.
                            if (responseData instanceof MobileUserCheckResponse) {
                                final MobileUserCheckResponse response = (MobileUserCheckResponse) responseData;
                                if (!response.isUserExists()) {
                                    notRegisteredDialog = new SecretDialog(VerifyCodeActivity.this,
                                            R.style.primary_normal_tran_dialog_style,
                                            false,
                                            null,
                                            "知道了",
                                            "该学号/手机号未注册",
                                            new SecretDialog.OnSecretDialogListener() {
                                                @Override
                                                public void onRightClick() {
                                                    notRegisteredDialog.dismiss();
                                                }

                                                @Override
                                                public void onLeftClick() {
                                                }
                                            },
                                            new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                }
                                            });
                                    notRegisteredDialog.show();
                                } else {
                                    if (Utils.isStringEmpty(response.getMobile())) {
                                        unboundPhoneDialog = new SecretDialog(VerifyCodeActivity.this,
                                                R.style.primary_normal_tran_dialog_style,
                                                false,
                                                null,
                                                "知道了",
                                                "该用户未绑定手机号",
                                                new SecretDialog.OnSecretDialogListener() {
                                                    @Override
                                                    public void onRightClick() {
                                                        unboundPhoneDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onLeftClick() {
                                                    }
                                                },
                                                new DialogInterface.OnCancelListener() {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                    }
                                                });
                                        unboundPhoneDialog.show();
                                    } else {
                                        if (!response.isHasUserSecurity()) { // 是否设置了密保问题
                                            noSecretQuestionDialog = new SecretDialog(VerifyCodeActivity.this,
                                                    R.style.primary_normal_tran_dialog_style,
                                                    false,
                                                    null,
                                                    "知道了",
                                                    "您未设置过密保问题，无法通过此方式找回密码。请更换其他方式或联系客服处理。",
                                                    new SecretDialog.OnSecretDialogListener() {
                                                        @Override
                                                        public void onRightClick() {
                                                            noSecretQuestionDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onLeftClick() {
                                                        }
                                                    },
                                                    new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface dialog) {
                                                        }
                                                    });
                                            noSecretQuestionDialog.show();
                                        } else {
                                            // The recovery screen receives the account as
                                            // student_id, and this screen stays open under it.
                                            Intent intent = new Intent(VerifyCodeActivity.this, FindPasswordForSecretActivity.class);
                                            intent.putExtra("student_id", userAccount);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            if (isFinishing()) {
                                return;
                            }
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            YQZYToast.getCustomToast(errorMsg).show();
                        }
                    });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, the keyboard is hidden when an EditText has focus and the touch lands
        // outside it. The event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions take the same path as the base Activity: the window's views first, then
        // onTouchEvent if none consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch with the focused field's bounds in window coordinates. The checks are
     * strict, so a touch exactly on an edge counts as outside. For example, a field at left 40,
     * top 300, 600 wide and 120 high keeps the keyboard only for 40<x<640 and 300<y<420, and a
     * touch at (700, 350) returns true. Focus that is null or not an EditText returns false.
     */
    public boolean isTouchOutsideEdit(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the new account to the teacher's class after registration, passing the mark code from
     * the intent. A failure releases canSubmit, closes the dialog, logs the failure and shows the
     * add-class error dialog.
     */
    private void addToClass(long teacherId, long classId) {
        ApiRequestDispatcher.dispatch(new TeacherClazzScanParameter(teacherId, classId, klxMarkCode),
                new ApiCallback() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        canSubmit = true;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "register_add_class_fail");
                        showAddClassError(errorMsg);
                    }

                    @Override
                    public void onSuccess(ApiResponseData responseData) {
                        if (isFinishing()) {
                            return;
                        }
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // After a successful join, the class id is written into the stored user
                        // record under the saved login id. The main page is opened with ktwelve
                        // from this response, not from the intent, then canSubmit is released and
                        // the user info refreshed.
                        if (responseData instanceof ClassAddResponseData) {
                            ClassAddResponseData response = (ClassAddResponseData) responseData;
                            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "register_add_class_success");
                            String id = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                            Gson gson = GsonUtils.getGsson();
                            UserInfoItem item = UserInfoData.getInstance().queryLocalUserItem();
                            item.setClazz_id(classId);
                            item.setRawData(gson.toJson(item));
                            UserInfoData.getInstance().insertOrReplace(id, gson.toJson(item));
                            jumpToMainPage(response.getKtwelve());
                            canSubmit = true;
                            UserInfoManager.getInstance().request(VerifyCodeActivity.this, null);
                        }
                    }
                }
        );
    }


    protected void showAddClassError(String message) {
        // Two choices. "直接登录" clears the task, opens the login screen and finishes this one. "取消"
        // closes the dialog and keeps this screen. canSubmit is already true by then, so the next
        // button calls registerAccount again.
        addClassErrorDialog = DialogHelper.createPrimaryAlertDialog(this, "加入班级异常", message
                , new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        Intent intent = new Intent(VerifyCodeActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        addClassErrorDialog.cancel();
                    }
                }, false, "直接登录", "取消");
        // The show call is skipped if the dialog is already visible. The title is set to one line
        // after the dialog is shown.
        if (!addClassErrorDialog.isShowing()) {
            addClassErrorDialog.show();
        }
        addClassErrorDialog.setTitleSingleLine();
    }

    /**
     * 密码找回重置密码
     */
    private void jumpToResetPassword() {
        // Passes the code already checked by the server, the phone, the account, the origin page
        // and intentEtc to the reset screen. The account key is spelled "uesr_account" here. The
        // screen finishes so Back does not return to it.
        Intent toResetPassword = new Intent(this, ResetPwdActivity.class);
        toResetPassword.putExtra("verify_code", verifyCode);
        toResetPassword.putExtra("num_phone", phone);
        toResetPassword.putExtra("uesr_account", userAccount);
        toResetPassword.putExtra(ConfirmPhoneActivity.EXTRA_FROM_TYPE, fromPage);
        toResetPassword.putExtra("intent_etc", intentEtc);
        startActivity(toResetPassword);
        finish();
    }

    /**
     * The server checks the code together with the phone and the account before the reset screen
     * opens. A wrong code only toasts the server message. Unlike the other callbacks, both here
     * check loadingDialog for null.
     */
    private void verifyFindBackCode() {
        verifyCode = codeEditText.getText().toString();
        if (Utils.isStringEmpty(verifyCode)) {
            YQZYToast.getCustomToast(R.string.main_register_pwd_info_code_error, true).show();
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new VerifyCodeLoginParameter(phone, verifyCode, userAccount), new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                jumpToResetPassword();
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

    /**
     * The activity is looked up by class name through reflection, so this class holds no
     * compile-time reference to it.
     */
    private void jumpToUserInfo() {
        try {
            // The activity is resolved by name at runtime: a missing class prints the stack trace
            // and the user stays on this screen, with no finish.
            String userActivityClassName = "com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity";
            Class user = Class.forName(userActivityClassName);
            startActivity(new Intent(VerifyCodeActivity.this, user));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty ktwelve returns at once, with no login state saved and no screen opened. Otherwise
     * the login state is saved, and the ktwelve-specific main screen is started in a cleared task,
     * so the login and verification screens are no longer under it.
     */
    private void jumpToMainPage(String ktwelve) {
        if (Utils.isStringEmpty(ktwelve)) {
            return;
        }
        LoginAccountInfoManager.getInstance().saveUserLoginState();
        Intent jumpIntent = ActivityJumpManager.jumpMainActivity(ktwelve);
        // A failure to start the screen is only printed. The caller's finish still runs.
        try {
            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(jumpIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
