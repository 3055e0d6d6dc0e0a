/*
 * Runs student sign-up by phone. The user enters a phone number, a password twice and an SMS
 * verification code. The screen then checks whether the number is already bound, registers the
 * account, and either records a preselected class or asks the server to add the student to the
 * class before opening the main screen. Teacher, class, name, gender and ktwelve values arrive as
 * intent extras in onCreate and are passed into each request. A Timer drives the code-button
 * countdown through messageHandler, and the submitEnabled flag makes a second commit tap do
 * nothing while one is in progress.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.MobileBindCheckParameter;
import com.Vellavio.mobile.homework.main.api.MobileBindCheckResponseData;
import com.Vellavio.mobile.homework.main.api.RegisterApiResponseData;
import com.Vellavio.mobile.homework.main.api.RegisterWithTeacherApiParameter;
import com.Vellavio.mobile.homework.main.api.RegisterInfoApiParameter;
import com.Vellavio.mobile.homework.main.api.ClassAddResponseData;
import com.Vellavio.mobile.homework.main.api.TeacherClazzScanParameter;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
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
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 */
public class RegistActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * 用户名key值
     */
    public static final String KEY_USER_NAME = "uesr_name";

    /**
     * Intent extra key; its value is sent with the class-join request in addStudentToClass.
     */
    public static final String KEY_KLX_MARK_CODE = "klx_mark_code";

    /**
     * 班级id
     */
    public static final String KEY_CLASS_ID = "class_id";

    /**
     * 老师id
     */
    public static final String KEY_TEACHER_ID = "teacher_id";

    /**
     * 无需请求加入班级
     */
    public static final String KEY_NO_REQUEST_ADD_CLASS = "no_request_add_class";

    /**
     * Intent extra key for the value passed to enterMainActivity when registration skips the
     * class-join request.
     */
    public static final String KEY_KTWELVE = "ktwelve";

    /**
     * Intent extra key for the gender sent with registration and forwarded to
     * ParentChildrenListActivity.
     */
    public static final String KEY_GENDER = "gender";
    public static final String KEY_LOGIN_STATUS = "login_status";

    /**
     * Only numbers of exactly this length are masked by maskPhoneNumber.
     */
    private static final int PHONE_NUMBER_LENGTH = 11;
    /**
     * Starting value of countdownSeconds. The phone listener uses equality with it to tell that no
     * countdown has started yet.
     */
    private static final int MAX_COUNTDOWN_SECONDS = 60;

    /**
     * Taken from the intent in onCreate and sent as the real name in registration and stored in
     * the local user item.
     */
    private String userName = "";
    private String phoneNumber;
    private String verifyCode;
    private String password;
    private String ktwelve;
    private String gender;
    /**
     * Both default to 0 when the extra is absent, and are then sent as the string "0" in the
     * bind-check, verify-code and registration requests.
     */
    private long classId, teacherId;
    private String klxMarkCode;
    /**
     * When true and both ids are non-zero, registration stores classId locally instead of calling
     * the class-join API.
     */
    private boolean noRequestAddClass = false;

    private ClearEditText phoneEdit;
    private ClearEditText pwdEdit;// 密码
    private ClearEditText rePwdEdit;// 重复密码
    private ClearEditText verifyCodeEdit; // 验证码
    private TextView getCodeButton;
    private TextView commitButton;

    private Dialog loadingDialog;
    private PrimaryNormalAlertDialog joinClassDialog;

    /**
     * Decremented once per timer tick in updateCountdownButton. It stays at 0 after a countdown
     * ends until startCountdown resets it.
     */
    private int countdownSeconds = MAX_COUNTDOWN_SECONDS;
    /**
     * Cleared as soon as a commit starts and set back to true on each validation failure and on
     * most request outcomes. While it is false, taps on the commit button are ignored.
     */
    private boolean submitEnabled = true;
    private Timer countdownTimer;
    /**
     * Read from the "key_login_from_change_user" extra; when true, enterMainActivity shows a
     * switched-account toast.
     */
    private boolean fromChangeUser = false;
    /**
     * Recomputed by updateSubmitButtonState. It only chooses the commit button background and
     * never blocks a click, because onClick checks every field again.
     */
    private boolean allFieldsFilled = true;

    /**
     * Receives one empty message per timer tick on the main thread, so the button text can be
     * changed from the Timer's background thread without touching views there.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Counting from 60, the first 60 ticks take countdownSeconds down to 0 (showing 59 …
            // 0). The 61st tick sees 0 and ends the countdown, so the button is blocked for about
            // 61 seconds.
            if (countdownSeconds > 0) {
                updateCountdownButton(false);
            } else {
                updateCountdownButton(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reads every extra before initViews so later callbacks see them, then registers for events;
     * onDestroy removes that listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_regist_activity);

        userName = getIntent().getStringExtra(KEY_USER_NAME);
        classId = getIntent().getLongExtra(KEY_CLASS_ID, 0);
        teacherId = getIntent().getLongExtra(KEY_TEACHER_ID, 0);
        noRequestAddClass = getIntent().getBooleanExtra(KEY_NO_REQUEST_ADD_CLASS, false);
        ktwelve = getIntent().getStringExtra(KEY_KTWELVE);
        gender = getIntent().getStringExtra(KEY_GENDER);
        klxMarkCode = getIntent().getStringExtra(KEY_KLX_MARK_CODE);
        fromChangeUser = getIntent().getBooleanExtra("key_login_from_change_user", false);
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "load_enter_phone_number");
        initViews();
        registerEventListener();
    }
    
    private void initViews() {
        CommonHeaderView mHeaderView = (CommonHeaderView) findViewById(R.id.main_user_header);
        mHeaderView.setButtonsVisibility(View.VISIBLE, View.GONE);
        mHeaderView.setCenterText("");
        mHeaderView.setLeftImageResource(R.drawable.main_back_selector);
        // The header back action only finishes the screen without setting a result, unlike the
        // hardware back key handled in onKeyDown.
        mHeaderView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int resId) {
                if (resId == 0) {
                    finish();
                }
            }
        });
        mHeaderView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        phoneEdit = (ClearEditText) findViewById(R.id.main_edit_phone);

        commitButton = (TextView) findViewById(R.id.main_commit);
        pwdEdit = (ClearEditText) findViewById(R.id.main_edit_pwd);
        rePwdEdit = (ClearEditText) findViewById(R.id.main_edit_re_pwd);

        commitButton.setOnClickListener(this);

        verifyCodeEdit = (ClearEditText) findViewById(R.id.main_input_vertifycode);
        getCodeButton = (TextView)findViewById(R.id.main_get_vertifycode);
        getCodeButton.setOnClickListener(this);
        // The code button is enabled or disabled only while countdownSeconds equals the maximum,
        // that is, before any countdown starts. During and after a countdown the button state is
        // left to updateCountdownButton, so typing cannot re-enable it early.
        phoneEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String s) {
                if (getCodeButton != null && countdownSeconds == MAX_COUNTDOWN_SECONDS) {
                    getCodeButton.setEnabled(StringUtil.isMobileNumber(s.toString()));
                }
                updateSubmitButtonState();
            }
        });
        // Created once and shared by the bind-check, registration, verify-code and class-join
        // requests, each of which dismisses it when it ends.
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");

        pwdEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String s) {
                updateSubmitButtonState();
            }
        });

        verifyCodeEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String s) {
                updateSubmitButtonState();
        }
    });

        rePwdEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String s) {
                updateSubmitButtonState();
            }
        });

        // Sets the initial grey or active background before any text is typed.
        updateSubmitButtonState();
    }

    /**
     * Called on every text change in the four fields. It also refreshes the verifyCode field,
     * which submitRegistration later sends.
     */
    public void updateSubmitButtonState() {
        allFieldsFilled = true;
        String phone = phoneEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String rePwd = rePwdEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();
        // A field counts as filled when Utils.isStringEmpty rejects it; all four must pass for the
        // active background.
        if (Utils.isStringEmpty(pwd)) {
            allFieldsFilled = false;
        }
        if (Utils.isStringEmpty(phone)) {
            allFieldsFilled = false;
        }
        if (Utils.isStringEmpty(verifyCode)) {
            allFieldsFilled = false;
        }
        if (Utils.isStringEmpty(rePwd)) {
            allFieldsFilled = false;
        }
        if (allFieldsFilled){
            commitButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        }else {
            commitButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Stops the countdown timer and drops queued handler messages, so no pending tick reaches the
     * button after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("RegistTag", "RegistActivity onDestroy");
        YrLogger.flush(null);
        unregisterEventListener();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The commit branch checks fields in a fixed order and shows only the first failure. For
     * example "abcdefg1" passes the length, digit and letter checks, "abcdefgh" stops at the digit
     * check, and "12345678" stops at the letter check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_commit:
                if(!submitEnabled){
                    return;
                }
                // Set before any check so a repeated tap during validation or the network calls
                // returns immediately. Each early return below restores it.
                submitEnabled = false;
                StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "phone_number_click_next");
                String phone = phoneEdit.getText().toString();
                if(Utils.isStringEmpty(phone)){
                    YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
                    submitEnabled = true;
                    return;
                }

                String pwd = pwdEdit.getText().toString();
                String rePwd = rePwdEdit.getText().toString();
                verifyCode = verifyCodeEdit.getText().toString();
                if (Utils.isStringEmpty(pwd)){
                    YQZYToast.getCustomToast("请输入密码").show();
                    submitEnabled = true;
                    return;
                }
                if(Utils.isStringEmpty(rePwd)){
                    YQZYToast.getCustomToast("请输入确认密码").show();
                    submitEnabled = true;
                    return;
                }
                // The compare is exact and case-sensitive, so "Abc12345" and "abc12345" count as
                // different.
                if(!pwd.equals(rePwd)){
                    YQZYToast.getCustomToast("两次密码设置不同！").show();
                    submitEnabled = true;
                    return;
                }
                if (StringUtil.isContainsChinese(pwd)) {
                    YQZYToast.getCustomToast(R.string.main_register_pwd_info_pwd_chinese, true).show();
                    submitEnabled = true;
                    return;
                }
                // Length is counted in Java chars. Chinese text was already rejected above, so
                // this limits the count of plain characters.
                if (pwd.length() < 8) {
                    YQZYToast.getCustomToast("请至少填写8位密码", true).show();
                    submitEnabled = true;
                    return;
                }
                if (!pwd.matches(".*[0-9].*")) {
                    YQZYToast.getCustomToast("密码中必须包含数字", true).show();
                    submitEnabled = true;
                    return;
                }
                // Together with the digit check, this forces at least one ASCII letter and one
                // digit anywhere in the password.
                if (!pwd.matches(".*[a-zA-Z]+.*")) {
                    YQZYToast.getCustomToast("密码中必须包含字母", true).show();
                    submitEnabled = true;
                    return;
                }
                if (Utils.isStringEmpty(verifyCode)){
                    YQZYToast.getCustomToast("请输入验证码").show();
                    submitEnabled = true;
                    return;
                }
                // Network work starts only after all local checks pass; from here on submitEnabled
                // is restored by the request callbacks.
                checkPhoneAndRegister(phone,pwd);
                break;
            case R.id.main_get_vertifycode:
                // Requests a code without checking button state, because a disabled code button
                // receives no clicks.
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    public void startCaptchaActivity(){
        phoneNumber = phoneEdit.getText().toString();
        Intent intent = new Intent(this, MainPictureCaptchaActivity.class);
        intent.putExtra("requestUrl", "v2/user/student/register/verifycode/get.vpage");
        intent.putExtra("phone",phoneNumber);
        startActivity(intent);
    }

    /**
     * Asks the server whether the phone is bound to a student or a parent, then chooses between
     * refusing, registering directly, or handing off to a children list. phoneNumber and password
     * are stored only on the paths that go on to submitRegistration.
     */
    public void checkPhoneAndRegister(final String phone,final String pwd) {
        loadingDialog.show();
        ApiRequestDispatcher.dispatch(new MobileBindCheckParameter(phone, teacherId + ""), new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // Every callback returns early if the activity is finishing, so it never shows
                // dialogs or toasts on a closing screen.
                if (isFinishing()) {
                    return;
                }
                if (data instanceof MobileBindCheckResponseData) {
                    MobileBindCheckResponseData responseData = (MobileBindCheckResponseData) data;
                    // This if has no braces, so the whole inner chain is its body and the final
                    // else further down belongs to it. A missing bind info or user list therefore
                    // leads to the "服务器异常" toast.
                    if(null!=responseData.getBindInfo()&&null!=responseData.getBindInfo().getUsers())
                    if(responseData.getBindInfo().isStudent_mobile_binded()){
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        submitEnabled = true;
                        YQZYToast.getCustomToast(phone+"已经注册过!").show();
                    }else if(!responseData.getBindInfo().isParent_mobile_binded()){
                        phoneNumber = phone;
                        password = pwd;
                        submitRegistration();
                    }else if(responseData.getBindInfo().getUsers().size() == 0){
                        phoneNumber = phone;
                        password = pwd;
                        submitRegistration();
                    }else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        submitEnabled = true;
                        Intent intent = new Intent(RegistActivity.this,ParentChildrenListActivity.class);
                        intent.putExtra("children_list",responseData.getBindInfo());
                        intent.putExtra(KEY_USER_NAME,userName);
                        intent.putExtra("uesr_pwd",pwd);
                        intent.putExtra("phone_num",phone);
                        intent.putExtra(KEY_CLASS_ID,classId);
                        intent.putExtra(KEY_TEACHER_ID,teacherId);
                        intent.putExtra(KEY_GENDER,gender);
                        startActivity(intent);
                    }
                    else{
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        submitEnabled = true;
                        YQZYToast.getCustomToast("服务器异常").show();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }

                submitEnabled = true;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    /**
     * Reads clipboard text, extracts the tagged part and Base64-decodes it into a code sent with
     * registration. Any exception in that decode leaves an empty code instead of stopping
     * registration.
     */
    private void submitRegistration(){
        String klxCode;

        klxCode = ClipboardUtil.extractTaggedText(ClipboardUtil.getClipboardText());
        try {
            klxCode = new String(Base64.decode(klxCode,0));
        } catch (Exception e) {
            e.printStackTrace();
            klxCode = "";
        }

        // Uses the phoneNumber, password and verifyCode fields, so checkPhoneAndRegister and
        // updateSubmitButtonState must have set them first.
        ApiRequestDispatcher.dispatch(new RegisterInfoApiParameter(phoneNumber, "3", verifyCode, password, "", userName, "", classId, gender,klxCode,teacherId+""), new ApiCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }

                submitEnabled = true;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
            }

            @Override
            public void onSuccess(final ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }

                if (data instanceof RegisterApiResponseData) {
                    RegisterApiResponseData responseData = (RegisterApiResponseData) data;

                    if (responseData != null) {
                        // Earlier user data is cleared before the new session's login info is
                        // saved, whether or not the response carries a register item.
                        LoginStateManager.clearUserData();
                        if (responseData.getMyRegisterItem() != null) {
                            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "register_success");
                            LoginStateManager.saveLoginInfo(phoneNumber, password,
                                    responseData.getMyRegisterItem().getUser_id() + "", responseData.getMyRegisterItem().getSession_key());

                            // Builds a minimal local user record from the phone, name and new user
                            // id and stores it keyed by that id. Login account info is also saved
                            // so the account can be picked later.
                            final Gson gson = GsonUtils.getGsson();
                            final UserInfoItem mUserInfoItem = new UserInfoItem();
                            mUserInfoItem.setUser_mobile(phoneNumber);
                            mUserInfoItem.setReal_name(userName);
                            mUserInfoItem.setUser_id(responseData.getMyRegisterItem().getUser_id());
                            mUserInfoItem.setRawData(gson.toJson(mUserInfoItem));
                            UserInfoData.getInstance().insertOrReplace(responseData.getMyRegisterItem().getUser_id() + "", gson.toJson(mUserInfoItem));
                            LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword(phoneNumber, password, mUserInfoItem.getAvatar_url());
                            LoginAccountInfoManager.getInstance().saveChangeUserInfo();

                            // All three conditions are needed to skip the join request. For
                            // example noRequestAddClass true with classId 5 and teacherId 0 still
                            // calls addStudentToClass.
                            if (noRequestAddClass && classId != 0 && teacherId != 0){
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                //用户选择了这个班级 将用户的班级id改为用户选择的
                                mUserInfoItem.setClazz_id(classId);
                                mUserInfoItem.setRawData(gson.toJson(mUserInfoItem));
                                UserInfoData.getInstance().insertOrReplace(responseData.getMyRegisterItem().getUser_id() + "", gson.toJson(mUserInfoItem));
                                // If the ktwelve extra is empty, enterMainActivity returns without
                                // navigating and the user stays on this screen.
                                enterMainActivity(ktwelve);
                                submitEnabled = true;
                                UserInfoManager.getInstance().request(RegistActivity.this, null);
                            }else {
                                // Kept false so the commit stays blocked until the class-join
                                // request finishes; the loading dialog also stays open until then.
                                submitEnabled = false;
                                addStudentToClass(teacherId,classId);
                            }
                        } else {
                            // 注册失败
                            YQZYToast.getCustomToast("注册失败，请重新注册").show();
                            submitEnabled = true;
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns without doing anything when ktwelve is empty. Otherwise it saves the login state and
     * opens the main screen with CLEAR_TASK and NEW_TASK, which removes this screen and everything
     * beneath it.
     */
    private void enterMainActivity(String ktwelve) {
        if (Utils.isStringEmpty(ktwelve)) {
            return;
        }
        if (fromChangeUser) {
            // The switched-account toast shows the stored mobile in masked form, falling back to
            // the saved login account when the mobile is empty.
            final String phonenumber = UserInfoData.getInstance().getUserInfoItem().getUser_mobile();
            String phone = maskPhoneNumber(phonenumber);
            if (Utils.isStringEmpty(phone)) {
                phone = SharedPreferencesManager.getString("shared_preferences_set",
                        "shared_preferences_login_account", "");
            }
            YQZYToast.getCustomToast(String.format(getString(R.string.chang_user_login_success), phone)).show();
        }
        LoginAccountInfoManager.getInstance().saveUserLoginState();
        Intent intent = ActivityJumpManager.jumpMainActivity(ktwelve);
        // An exception while starting the activity is only printed, so the user remains here.
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to add the new student to the teacher's class, passing klxMarkCode. The
     * loading dialog is dismissed on both outcomes, and failure offers to go to the login screen
     * instead.
     */
    private void addStudentToClass(long teacherId,
                                   final long classId) {
        ApiRequestDispatcher.dispatch(new TeacherClazzScanParameter(teacherId,classId, klxMarkCode), new ApiCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                submitEnabled = true;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "register_add_class_fail");
                showJoinClassErrorDialog(errorMsg);
            }

            @Override
            public void onSuccess(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (data instanceof ClassAddResponseData) {
                    ClassAddResponseData responseData = (ClassAddResponseData) data;
                    StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "register_add_class_success");
                    // The local record is re-read and stored again under the user id saved in
                    // preferences, with the chosen class id set on it.
                    String userId = SharedPreferencesManager.getString("shared_preferences_set",
                            "login_user_id", "");

                    final Gson gson = GsonUtils.getGsson();
                    UserInfoItem mUserInfoItem = UserInfoData.getInstance().queryLocalUserItem();

                    //用户选择了这个班级 将用户的班级id改为用户选择的
                    mUserInfoItem.setClazz_id(classId);
                    mUserInfoItem.setRawData(gson.toJson(mUserInfoItem));
                    UserInfoData.getInstance().insertOrReplace(userId, gson.toJson(mUserInfoItem));

                    submitEnabled = true;
                    // Uses the ktwelve from the join response, not the intent extra, to pick the
                    // main screen.
                    enterMainActivity(responseData.getKtwelve());
                    UserInfoManager.getInstance().request(RegistActivity.this, null);
                }
            }
        });
    }

    /**
     * A new dialog is built on every failure. Confirming opens LoginActivity with the task cleared
     * and finishes this screen; cancelling only closes the dialog and leaves the form usable.
     */
    protected void showJoinClassErrorDialog(String errorMsg) {
        joinClassDialog = DialogHelper.createPrimaryAlertDialog(this, "加入班级异常",
                errorMsg, new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        joinClassDialog.cancel();
                    }
                }, false, "直接登录", "取消");
        if (!joinClassDialog.isShowing()) {
            joinClassDialog.show();
        }
        // Applied after show, so the title layout is adjusted once the dialog is displayed.
        joinClassDialog.setTitleSingleLine();
    }

    /**
     * The hardware back key finishes with RESULT_OK and "is_from_regist" set to true so the caller
     * can tell the user came back from sign-up. The event is consumed so the default back handling
     * does not run too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("is_from_regist", true);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On a touch down outside the focused EditText, the soft keyboard is hidden before normal
     * dispatch. Other actions go to the window first and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's bounds in window coordinates, using strict
     * comparisons. With left 40 and width 200, x 240 is outside and x 239 is inside. A null or
     * non-EditText view always returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            boolean isInEditText = ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom;
            return !isInEditText;
        }
        return false;
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        if(isFinishing() || phoneEdit == null){
            return;
        }
        switch (message.mEvent) {
        default:
            break;
        }
    }

    /**
     * Sends the typed number to the code-request API. The countdown starts only on success; on
     * failure the button text changes to retry and no countdown runs.
     */
    public void requestVerifyCode(){
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        phoneNumber = phoneEdit.getText().toString();
        ApiRequestDispatcher.dispatch(new RegisterWithTeacherApiParameter(phoneNumber,teacherId+""), new ApiCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                YQZYToast.getCustomToast(errorMsg).show();
                getCodeButton.setText("重新获取");
            }

            @Override
            public void onSuccess(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                YQZYToast.getCustomToast("验证码已发送至手机" + phoneNumber).show();
                StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "successful_verification_code", "register");
                startCountdown();
            }

        });
    }

    /**
     * Registered in onCreate and removed in onDestroy with the same event id, so the listener
     * lives exactly as long as the activity.
     */
    private void registerEventListener() {
        EventCenterManager.addEventListener(1038, this);
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(1038, this);
    }

    /**
     * Any running timer is cancelled before a new one starts, so repeated successes never run two
     * timers against the same counter. The first tick fires one second after scheduling.
     */
    public void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = MAX_COUNTDOWN_SECONDS;
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                messageHandler.sendMessage(message);
            }
        };
        countdownTimer = new Timer();
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * On finish the timer is released and the button is enabled only if the current text is a
     * valid mobile number. Otherwise the counter is decremented and shown, and the button is kept
     * disabled.
     */
    protected void updateCountdownButton(boolean isFinished) {
        if (isFinished) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            phoneNumber = phoneEdit.getText().toString();
            getCodeButton.setText("重新获取");
            getCodeButton.setEnabled(StringUtil.isMobileNumber(phoneNumber));
        } else {
            countdownSeconds--;
            getCodeButton.setText(countdownSeconds + "秒后重试");
            getCodeButton.setEnabled(false);
        }
    }

    /**
     * Replaces the middle four digits of an 11-character all-digit number, so "13812345678"
     * becomes "138****5678". Other lengths, empty values and non-digit strings are returned
     * unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (!Utils.isStringEmpty(phone) && phone.length() == PHONE_NUMBER_LENGTH) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

}
