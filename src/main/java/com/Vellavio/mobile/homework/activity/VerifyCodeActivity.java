/*
 * Runs the SMS verification-code step for five flows chosen by the "type" extra: registration,
 * password recovery, phone binding, code login and class change. onCreate reads the caller's
 * extras and at once asks the server to send a code for that flow. A successful send starts a
 * Timer whose ticks go through countdownHandler to updateCountdownButton, which keeps the resend
 * button disabled until the count reaches zero. The next button routes the typed code to the
 * matching submit method, and canSubmit stops repeat taps while a register, bind or class-change
 * request is pending. Successful flows update the user stored in UserStorage and leave through
 * openTargetPage or a flow-specific activity.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.BindPhoneRequest;
import com.Vellavio.mobile.homework.api.BindVerifyCodeRequest;
import com.Vellavio.mobile.homework.api.ApiCallback;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.ChangeClassRequest;
import com.Vellavio.mobile.homework.api.ChangeClassVerifyCodeRequest;
import com.Vellavio.mobile.homework.api.JoinClassResponse;
import com.Vellavio.mobile.homework.api.JoinClassRequest;
import com.Vellavio.mobile.homework.api.LoginVerifyCodeRequest;
import com.Vellavio.mobile.homework.api.LoginRequest;
import com.Vellavio.mobile.homework.api.FindbackVerifyCodeRequest;
import com.Vellavio.mobile.homework.api.LoginResponse;
import com.Vellavio.mobile.homework.api.RegisterResponse;
import com.Vellavio.mobile.homework.api.RegisterRequest;
import com.Vellavio.mobile.homework.api.RegisterVerifyCodeRequest;
import com.Vellavio.mobile.homework.library.common.IntentFactory;
import com.Vellavio.mobile.homework.library.common.LoadingDialogHelper;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.user.UserDataSyncer;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserStorage;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.log.callback.LogCallback;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.SharedPreferencesUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.ui.dialog.ConfirmDialog;
import com.sybelio.ui.dialog.listener.ConfirmDialogListener;
import com.sybelio.network.api.ApiResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The flow-specific send and submit methods all reuse the same loading dialog, tip text and resend
 * button, so only one request's UI state is shown at a time.
 */
public class VerifyCodeActivity extends MyBaseActivity implements View.OnClickListener {
    private EditText codeInput;
    private TextView tipText;
    private TextView getCodeButton;
    private TextView nextButton;

    /**
     * Replaced in startCountdown and cancelled in onDestroy; its background thread only posts
     * messages and never touches views itself.
     */
    private Timer countdownTimer;
    /**
     * Seconds left on the resend button; set in startCountdown and lowered by one per tick in
     * updateCountdownButton on the main thread.
     */
    private int countdownSeconds;

    private ConfirmDialog confirmDialog;

    private String verifyCode;
    /**
     * When true and both classId and teacherId are non-zero, registration skips joinClass and
     * writes classId into the stored user directly.
     */
    private boolean noRequestAddClass = false; // 是否已经请求了加入班级的（注册的时候会加入班级）

    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Used only by the password-recovery flow; register, bind, login and class change count down
     * from DEFAULT_WAIT_SECONDS instead.
     */
    private static final int LONG_COUNTDOWN_SECONDS = 120;

    private static final int MAX_WAIT_SECONDS = 60;
    private static final int DEFAULT_WAIT_SECONDS = 60;
    private static final int SHORT_WAIT_SECONDS = 60;

    // 传进来的手机号和密码
    private String phone;
    private String password;
    private String type;
    private String userName;
    private String ktwelveExtra2; // 注册成功后要打开的页面
    /**
     * Not read here; forwarded unchanged to ResetPwdActivity under the same key.
     */
    private String intentEtc;

    private Dialog loadingDialog;

    /**
     * Both default to 0 when the caller omits them; registration, joinClass and changeClass send
     * them as they are.
     */
    private long classId;
    private long teacherId;

    /**
     * Set to false just before a guarded request and set back to true in its callbacks, so the
     * next button ignores taps while that request is pending.
     */
    private boolean canSubmit = true;

    /**
     * Created while the activity is constructed on the main thread, so the empty messages posted
     * from the Timer thread are handled there and can change views. Each message shows one tick;
     * at zero it restores the button instead.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdownSeconds > 0) {
                updateCountdownButton(false);
            } else {
                updateCountdownButton(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Compared with equals against the "type" extra in onCreate and onClick; any other value sends
     * no code and makes both buttons do nothing.
     */
    public static final String TYPE_REGIST = "regist";
    public static final String TYPE_FINDBACK = "findback";
    public static final String TYPE_BIND = "bind";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_CHANGE_CLASS = "change_class";

    public static final String PHONE_EXTRA = "phone";
    public static final String PWD_EXTRA = "pwd";
    public static final String TYPE_EXTRA = "type";
    /**
     * Callers must put the user name under this exact constant, since it is read back only by this
     * key.
     */
    public static final String USER_NAME_EXTRA = "uesr_name";
    public static final String KTWELVE_EXTRA = "ktwelve";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_verify_code_get_activity);
        initViews();
        // The class, teacher and flag extras below use literal keys rather than constants, so
        // callers must match those strings exactly.
        phone = getIntent().getStringExtra(PHONE_EXTRA);
        password = getIntent().getStringExtra(PWD_EXTRA);
        type = getIntent().getStringExtra(TYPE_EXTRA);
        userName = getIntent().getStringExtra(USER_NAME_EXTRA);
        classId = getIntent().getLongExtra("class_id", 0);
        teacherId = getIntent().getLongExtra("teacher_id", 0);
        noRequestAddClass = getIntent().getBooleanExtra("no_request_add_class", false);
        ktwelveExtra2 = getIntent().getStringExtra(KTWELVE_EXTRA);
        intentEtc = getIntent().getStringExtra("intent_etc");
        // Without a type there is nothing to verify, so the page closes before any request is
        // sent.
        if (StringUtils.isEmpty(type)) {
            finish();
        } else {
            // Each flow requests its code as soon as the page opens, so the user does not have to
            // tap the resend button first.
            if (type.equals(TYPE_REGIST)) {
                EventLogger.onEvent("register", "page_verify_code");
                sendRegisterVerifyCode();
            } else if (type.equals(TYPE_FINDBACK)) {
                EventLogger.onEvent("password_find", "page_findback_verify_code");
                sendFindbackVerifyCode();
            } else if (type.equals(TYPE_BIND)) {
                sendBindVerifyCode();
            } else if (type.equals(TYPE_LOGIN)) {
                sendLoginVerifyCode();
            } else if (type.equals(TYPE_CHANGE_CLASS)) {
                sendChangeClassVerifyCode();
            }
        }
    }

    private void initViews() {
        CommonHeaderView topBar = (CommonHeaderView) findViewById(R.id.user_header);
        topBar.setButtonsVisibility(0, View.GONE);
        topBar.setLeftImage(R.drawable.main_back_selector);
        topBar.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int index) {
                // Header index 0 acts as back and closes the page; other indices are ignored.
                switch (index) {
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        topBar.setHeaderBackground(android.R.color.transparent);
        topBar.setCenterText("");
        codeInput = (EditText) findViewById(R.id.edit_code);
        tipText = (TextView) findViewById(R.id.user_tip);
        nextButton = (TextView) findViewById(R.id.btn_next);
        getCodeButton = (TextView) findViewById(R.id.btn_getVerfyCode);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Created once before any request is sent, which is why the callbacks can call isShowing
        // on it without a null check.
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在发送请求...");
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

    /**
     * Does not call super, so no view state, such as the code already typed, is saved for
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no more messages reach the handler after the views are gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
        Logger.setCallback((LogCallback) null);
    }

    /**
     * The teacher id goes out as a string, "0" when the caller passed none. An error leaves the
     * button clickable with retry text; success shows the target number and starts a 60-second
     * countdown.
     */
    public void sendRegisterVerifyCode() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestSender
                .send(new RegisterVerifyCodeRequest(phone, teacherId + ""), new ApiCallback() {
                    @Override
                    public void onApiError(final int errorCode, final String errorMessage) {
                        // Callbacks can arrive after the user has left, so views are updated only
                        // while the activity is not finishing.
                        if (!isFinishing()) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastHelper.makeText(errorMessage).show();
                            tipText.setText("没有收到验证码，点击重新获取");
                            getCodeButton.setText("重新获取");
                        }
                    }

                    @Override
                    public void onApiCompleted(final ApiResponse response) {
                        if (!isFinishing()) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            tipText.setText("验证码已发送至手机" + phone);
                            startCountdown(DEFAULT_WAIT_SECONDS);
                        }
                    }
                });
    }

    /**
     * Same send pattern as registration, but the request carries only the phone number.
     */
    public void sendBindVerifyCode() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestSender.send(new BindVerifyCodeRequest(phone), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.makeText(errorMessage).show();
                    tipText.setText("没有收到验证码，点击重新获取");
                    getCodeButton.setText("重新获取");
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tipText.setText("验证码已发送至手机" + phone);
                    startCountdown(DEFAULT_WAIT_SECONDS);
                }
            }
        });
    }

    /**
     * The only flow that uses the 120-second countdown; its success tip also puts a colon before
     * the number.
     */
    public void sendFindbackVerifyCode() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestSender.send(new FindbackVerifyCodeRequest(phone), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.makeText(errorMessage).show();
                    tipText.setText("没有收到验证码，点击重新获取");
                    getCodeButton.setText("重新获取");
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tipText.setText("验证码已发送至手机:" + phone);
                    startCountdown(LONG_COUNTDOWN_SECONDS);
                }
            }
        });
    }

    /**
     * Sends the code that loginWithVerifyCode later submits together with the same phone number.
     */
    public void sendLoginVerifyCode() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestSender.send(new LoginVerifyCodeRequest(phone), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.makeText(errorMessage).show();
                    tipText.setText("没有收到验证码，点击重新获取");
                    getCodeButton.setText("重新获取");
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tipText.setText("验证码已发送至手机:" + phone);
                    startCountdown(DEFAULT_WAIT_SECONDS);
                }
            }
        });
    }

    /**
     * The code sent here is submitted by changeClass along with the teacher and class ids.
     */
    public void sendChangeClassVerifyCode() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestSender.send(new ChangeClassVerifyCodeRequest(phone), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.makeText(errorMessage).show();
                    tipText.setText("没有收到验证码，点击重新获取");
                    getCodeButton.setText("重新获取");
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    tipText.setText("验证码已发送至手机:" + phone);
                    startCountdown(DEFAULT_WAIT_SECONDS);
                }
            }
        });
    }

    /**
     * Submits only the code; on success it writes the phone into the current user and saves it
     * under the id kept in shared preferences. A user without a class (classId 0) is sent to
     * teacher search, anyone else to their target page.
     */
    public void bindPhone(final String verifyCode) {
        if (loadingDialog != null)
            loadingDialog.show();
        RequestSender.send(new BindPhoneRequest(verifyCode), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                // Reset before the finishing check so the flag is restored even when the page is
                // closing.
                canSubmit = true;
                if (!isFinishing()) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    ToastHelper.makeText(errorMessage).show();
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                canSubmit = true;
                if (!isFinishing()) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    EventLogger.onEvent("login", "bind_phone_success");
                    ToastHelper.makeText("绑定成功").show();
                    LoadingDialogHelper.setPhoneBound(true);

                    // 修改存储信息
                    UserInfo user = UserStorage.getInstance().getCurrentUser();
                    user.setPhone(phone);
                    Gson gson = JsonUtils.getGson();
                    String id = SharedPreferencesUtils.getString("shared_preferences_set", "login_user_id", "");
                    UserStorage.getInstance().saveUser(id, gson.toJson(user));

                    if (UserStorage.getInstance().getCurrentUser().getClassId() == 0) {// 如果为0， 显示选择班级的页面
                        Intent intent = new Intent(VerifyCodeActivity.this,
                                TeacherSearchActivity.class);
                        intent.putExtra("is_from_regist", false);
                        intent.putExtra("is_from_login", true);
                        startActivity(intent);
                    } else {// 打开目标页面
                        String aRequestString = UserStorage.getInstance().getCurrentUser().getTargetPage();
                        openTargetPage(aRequestString);
                    }
                    // Finishes in both branches; when the target page is empty openTargetPage
                    // starts nothing, yet the page still closes.
                    finish();

                }
            }
        });
    }

    /**
     * Unlike the register, bind and class-change paths, this submit is not gated by canSubmit.
     */
    public void loginWithVerifyCode(final String verifyCode) {
        if (loadingDialog != null)
            loadingDialog.show();
        RequestSender.send(new LoginRequest(phone, verifyCode), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    ToastHelper.makeText(errorMessage).show();
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    LoginResponse loginResponse;
                    // A response of any other type only dismisses the dialog and shows nothing.
                    if (response instanceof LoginResponse) {
                        loginResponse = (LoginResponse) response;
                        LoadingDialogHelper.reset();
                        if (loginResponse != null && loginResponse.getUserInfo() != null) {
                            ToastHelper.makeText("登录成功").show();
                            UserInfo user = loginResponse.getUserInfo();

                            // The password slot is left empty because this login uses a code
                            // rather than a password.
                            LoadingDialogHelper.saveLoginInfo(phone, "", user.getUserId() + "", user.getSessionKey());
                            UserStorage.getInstance().saveUser(user.getUserId() + "", user.getJson());
                            EventLogger.onEvent("login", "page_identify_code_login_success");
                            // Sync is started before handleLoginUser because every branch of that
                            // method finishes this activity.
                            UserDataSyncer.getInstance().sync(VerifyCodeActivity.this, null);
                            handleLoginUser(user);
                        } else {
                            ToastHelper.makeText("登录失败").show();
                        }

                    }
                }
            }

        });
    }

    /**
     * On success leaves for the user-info page through goToUserInfo; an error restores canSubmit
     * so the user can retry with another code.
     */
    public void changeClass(final String verifyCode) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestSender.send(new ChangeClassRequest(teacherId, classId, phone, verifyCode), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                canSubmit = true;
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.makeText(errorMessage).show();
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                canSubmit = true;
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.makeText("换班成功").show();
                    EventLogger.onEvent("user_info", "change_class_success");
                    goToUserInfo();
                }
            }
        });
    }

    /**
     * Checks in a fixed order and starts the first page that applies: missing real name, then
     * missing mobile, then classId 0, else the target page. For example, a user with a name and
     * mobile but classId 0 goes to TeacherSearchActivity. Every branch finishes this activity.
     */
    protected void handleLoginUser(final UserInfo user) {
        SharedPreferencesUtils.getString("shared_preferences_set", "login_user_id", "");
        // 检查用户中有没有姓名，如果没有姓名跳转到填写姓名页面
        if (StringUtils.isEmpty(user.getRealName())) {

            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("login_status", true);
            startActivity(intent);
            finish();

            // 如果没有电话号，跳转到绑定手机页面
        } else if (StringUtils.isEmpty(user.getMobile())) {

            startActivity(new Intent(this, BindPhoneActivity.class));
            finish();

            // 如果用户信息中没有班级，跳转到搜索页面
        } else if (user.getClassId() == 0) {

            Intent intent = new Intent(VerifyCodeActivity.this,
                    TeacherSearchActivity.class);
            intent.putExtra("is_from_regist", false);
            intent.putExtra("is_from_login", true);
            startActivity(intent);
            finish();
            // 打开目标页面
        } else {

            openTargetPage(user.getTargetPage());
            finish();

        }

    }


    /**
     * Sends phone, code, password, user name and classId together; a success response may still
     * carry no register data, which is handled as a failure below.
     */
    private void registerAccount(final String verifyCode) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestSender.send(new RegisterRequest(phone, "3", verifyCode,
                password, "", userName, "",
                classId), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    canSubmit = true;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.makeText(errorMessage).show();
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                if (!isFinishing()) {
                    // Logged once the callback arrives, before the response type or its data has
                    // been checked.
                    EventLogger.onEvent("register", "register_success");
                    RegisterResponse registerResponse;
                    if (response instanceof RegisterResponse) {
                        registerResponse = (RegisterResponse) response;
                        if (registerResponse != null) {
                            LoadingDialogHelper.reset();
                            Gson gson;
                            // Missing register data ends the attempt here: canSubmit is restored
                            // and the dialog closed so the user can submit again.
                            if (registerResponse.getRegisterData() == null) {
                                ToastHelper.makeText("注册失败，请重新注册").show();
                                canSubmit = true;
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            } else {
                                // 更新本地信息
                                LoadingDialogHelper
                                        .saveLoginInfo(phone, password, registerResponse.getRegisterData()
                                                .getUser_id()
                                                + "", registerResponse.getRegisterData().getSession_key());

                                gson = JsonUtils.getGson();
                                // Builds a fresh user holding only phone, name and id; setJson
                                // stores the serialised form before the whole object is serialised
                                // again for storage.
                                UserInfo userInfo = new UserInfo();
                                userInfo.setPhone(phone);
                                userInfo.setUserName(userName);
                                userInfo.setUserId(registerResponse.getRegisterData().getUser_id());
                                userInfo.setJson(gson.toJson(userInfo));
                                UserStorage.getInstance().saveUser(registerResponse.getRegisterData().getUser_id() + "",
                                        gson.toJson(userInfo));

                                // joinClass runs unless the flag is true and both ids are
                                // non-zero. Example: flag false, classId 5 calls
                                // joinClass(teacherId, 5); flag true, classId 5, teacherId 7 skips
                                // it, saves classId 5 locally and opens ktwelveExtra2. In the
                                // joinClass case the dialog stays up and canSubmit stays false
                                // until joinClass's callbacks.
                                if (!noRequestAddClass || classId == 0 || teacherId == 0) {
                                    // 发送加入班级请求
                                    canSubmit = false;
                                    joinClass(teacherId, classId);
                                } else {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    userInfo.setClassId(classId);
                                    userInfo.setJson(gson.toJson(userInfo));
                                    UserStorage.getInstance().saveUser(
                                            registerResponse.getRegisterData().getUser_id() + "",
                                            gson.toJson(userInfo));
                                    // The activity is not finished here; when a page does start,
                                    // the CLEAR_TASK flag set in openTargetPage clears the task.
                                    openTargetPage(ktwelveExtra2);
                                    canSubmit = true;
                                    UserDataSyncer.getInstance().sync(VerifyCodeActivity.this, null);
                                }
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Cancelling the old timer first keeps a restart from running two tick streams that would each
     * lower countdownSeconds.
     */
    public void startCountdown(int maxLimitSeconds) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = maxLimitSeconds;
        TimerTask countdownShowTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                countdownHandler.sendMessage(msg);
            }
        };
        countdownTimer = new Timer();
        // The first tick fires one second after scheduling, so the button keeps its old text for
        // that first second.
        countdownTimer.schedule(countdownShowTask, 1000, 1000); // 倒计时一秒钟调用一次
    }

    /**
     * The count is lowered before it is shown, so after startCountdown(60) the first tick shows 59
     * and the sixtieth shows 0; the next tick sees 0 and restores the button. Setting a background
     * can replace the view's padding with the drawable's, so the 14dp top and bottom padding is
     * applied again after each change.
     */
    protected void updateCountdownButton(boolean isFinished) {
        if (isFinished) {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.main_btn_verifycode_selector);
            getCodeButton.setPadding(0, StringUtils.dip2px(this, 14), 0,
                    StringUtils.dip2px(this, 14));
        } else {
            getCodeButton.setText((--countdownSeconds) + "秒后重发");
            // Making the button unclickable keeps onClick from resending while the countdown runs.
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(R.drawable.main_btn_verifycode_unable);
            getCodeButton.setPadding(0, StringUtils.dip2px(this, 14), 0,
                    StringUtils.dip2px(this, 14));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_next) {
            verifyCode = codeInput.getText().toString();
            // getText().toString() does not return null, so an empty field is what triggers this
            // toast.
            if (verifyCode == null || verifyCode.equals("")) {
                ToastHelper.makeText(R.string.register_pwd_info_code_error, true).show();
            } else {
                if (type.equals(TYPE_REGIST)) {
                    if (canSubmit) {
                        canSubmit = false;
                        registerAccount(verifyCode);
                    }
                } else if (type.equals(TYPE_FINDBACK)) {
                    // Password recovery does not check the code here; it hands the code and phone
                    // on to ResetPwdActivity and closes.
                    Intent intent = new Intent(this, ResetPwdActivity.class);
                    intent.putExtra("verify_code", verifyCode);
                    intent.putExtra("num_phone", phone);
                    intent.putExtra("intent_etc", intentEtc);
                    startActivity(intent);
                    finish();
                } else if (type.equals(TYPE_BIND)) {
                    if (canSubmit) {
                        canSubmit = false;
                        bindPhone(verifyCode);
                    }
                } else if (type.equals(TYPE_LOGIN)) {
                    loginWithVerifyCode(verifyCode);
                } else if (type.equals(TYPE_CHANGE_CLASS)) {
                    if (canSubmit) {
                        canSubmit = false;
                        changeClass(verifyCode);
                    }
                }
            }
        } else if (id == R.id.btn_getVerfyCode) {
            // Resend calls the same send method onCreate used, which shows the dialog again and
            // restarts the countdown on success.
            if (type.equals(TYPE_REGIST)) {
                sendRegisterVerifyCode();
            } else {
                if (type.equals(TYPE_FINDBACK)) {
                    EventLogger.onEvent("password_find", "page_findback_verify_code_button_obtain");
                    sendFindbackVerifyCode();
                } else if (type.equals(TYPE_BIND)) {
                    sendBindVerifyCode();
                } else if (type.equals(TYPE_LOGIN)) {
                    sendLoginVerifyCode();
                } else if (type.equals(TYPE_CHANGE_CLASS)) {
                    sendChangeClassVerifyCode();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {

        // A press outside the focused EditText hides the soft keyboard; the press is still
        // dispatched normally, so the tapped view gets it too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }

        return onTouchEvent(event);
    }

    /**
     * Returns false when nothing is focused or the focus is not an EditText, so only a text field
     * can trigger hiding. Bounds come from getLocationInWindow, matching the window-relative
     * coordinates the event has at the activity level. Example: a field at (40,200) sized 300 by
     * 50 keeps the keyboard for a touch at (100,220) but hides it for (100,260). Points exactly on
     * an edge count as outside.
     */
    public boolean isTouchOutside(final View view, final MotionEvent event) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] leftTop = {0, 0};
        // 获取输入框当前的location位置
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (event.getX() > left && event.getX() < right && event.getY() > top
                && event.getY() < bottom) {
            // 点击事件在EditText范围内
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called only from registerAccount while the loading dialog is still up; both callbacks
     * dismiss it.
     */
    private void joinClass(final long teacherId, final long classId) {
        RequestSender.send(new JoinClassRequest(teacherId, classId), new ApiCallback() {
            @Override
            public void onApiError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    canSubmit = true;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showJoinClassError(errorMessage);
                }
            }

            @Override
            public void onApiCompleted(final ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // Only a JoinClassResponse updates the stored user and leaves the page; any
                    // other type just closes the dialog and leaves canSubmit false.
                    if (response instanceof JoinClassResponse) {
                        JoinClassResponse joinClassResponse = (JoinClassResponse) response;
                        Gson gson;
                        // 更新本地信息
                        String id = SharedPreferencesUtils.getString("shared_preferences_set", "login_user_id", "");
                        gson = JsonUtils.getGson();
                        UserInfo user = UserStorage.getInstance().getCurrentUser();
                        user.setClassId(classId);
                        user.setJson(gson.toJson(user));
                        UserStorage.getInstance().saveUser(id, gson.toJson(user));

                        EventLogger.onEvent("register", "register_add_class_success");
                        // The page to open comes from the join response, not from the ktwelve
                        // extra.
                        openTargetPage(joinClassResponse.getTargetPage());
                        canSubmit = true;
                        UserDataSyncer.getInstance().sync(VerifyCodeActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Lets the user either abandon the join and go to the login page, which clears the task, or
     * cancel and stay on this page.
     */
    protected void showJoinClassError(final String errorMessage) {
        EventLogger.onEvent("register", "register_add_class_fail");
        confirmDialog = DialogHelper.createConfirmDialog(this, "加入班级异常",
                errorMessage, new ConfirmDialogListener() {

                    @Override
                    public void onClick() {
                        // 打开登录界面
                        Intent intent = new Intent(VerifyCodeActivity.this,
                                LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new ConfirmDialogListener() {

                    @Override
                    public void onClick() {
                        confirmDialog.cancel();
                    }
                }, false, "直接登录", "取消");
        // confirmDialog is rebuilt on every call, so the isShowing check only guards the new
        // instance.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
        confirmDialog.refreshLayout();
    }

    /**
     * An empty request string opens nothing. A null intent from IntentFactory or a failing
     * startActivity ends in the catch, so the caller carries on without a new page.
     */
    private void openTargetPage(final String aRequestString) {
        Intent intent;
        if (!StringUtils.isEmpty(aRequestString)) {
            intent = IntentFactory.createIntent(aRequestString);
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The target class is loaded by name at runtime; if loading or starting fails, the exception
     * is printed and finish is skipped, so this page stays open.
     */
    private void goToUserInfo() {
        Class<? extends Object> sClass;
        try {
            sClass = Class.forName("com.Vellavio.mobile.homework.activity.my.UserInfoActivity");
            Intent to = new Intent(VerifyCodeActivity.this, sClass);
            startActivity(to);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
