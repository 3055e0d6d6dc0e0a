/*
 * Runs the SMS verification-code step for five flows (register, login, password find-back, bind
 * and class change), chosen by the "type" intent extra. onCreate reads the phone, password, user
 * name and class and teacher ids from the intent and requests a code for that flow. Each code
 * request ends in a countdown that locks the resend button, driven by a Timer thread that posts
 * ticks to a main-thread Handler. Both threads share countdownSeconds. The next button sends the
 * typed code to the flow's verify request, and a success passes the returned user info to
 * goToNextPage. Registration first joins a class through joinClass, and find-back hands the code
 * to ResetPwdActivity without verifying it here.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.bean.MyInfoItem;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.OnHeaderLeftButtonClickedListener;
import com.Vellavio.mobile.homework.api.BaseData;
import com.Vellavio.mobile.homework.api.BindCodeRequest;
import com.Vellavio.mobile.homework.api.ChangeClassCodeRequest;
import com.Vellavio.mobile.homework.api.DataError;
import com.Vellavio.mobile.homework.api.FindbackCodeRequest;
import com.Vellavio.mobile.homework.api.JoinClassRequest;
import com.Vellavio.mobile.homework.api.LoginCodeRequest;
import com.Vellavio.mobile.homework.api.RegisterCodeRequest;
import com.Vellavio.mobile.homework.api.RegisterRequest;
import com.Vellavio.mobile.homework.api.RequestListener;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.ResponseError;
import com.Vellavio.mobile.homework.api.StatusError;
import com.Vellavio.mobile.homework.api.VerifyBindCodeRequest;
import com.Vellavio.mobile.homework.api.VerifyChangeClassCodeRequest;
import com.Vellavio.mobile.homework.api.VerifyLoginCodeRequest;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.Vellavio.mobile.homework.utils.BackgroundUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.log.handler.LogHandler;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.view.dialog.Dialog2;
import com.sybelio.view.dialog.OnDialogNeutralClickListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入验证码 页面
 */
public class VerifyCodeActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys and flow type values read in onCreate. KEY_TYPE must be present, because
     * onCreate and onClick call equals on it, and a value matching no TYPE_ constant sends no
     * request at all.
     */
    public static final String KEY_PHONE = "phone";
    // 验证码流程的类型
    public static final String TYPE_REGIST = "regist";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_FINDBACK = "findback";
    public static final String TYPE_BIND = "bind";
    //切换班级
    public static final String TYPE_CHANGE_CLASS = "change_class";
    public static final String KEY_TYPE = "type";
    /**
     * The key string is spelled as shown, so senders should pass this constant rather than retype
     * the key.
     */
    public static final String KEY_USER_NAME = "uesr_name";
    public static final String KEY_PWD = "pwd";

    // 在主线程刷新倒计时按钮
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the Boolean built by the TimerTask in startCountdown. The Handler is
            // created with the activity on the main thread, so the button is updated there and not
            // on the timer thread.
            updateCountdownButton((Boolean) msg.obj);
        }
    };

    /**
     * Countdown length used when a code request fails with a StatusError: 120 seconds, against
     * CODE_WAIT_SECONDS (60) after a success.
     */
    private static final int MAX_WAIT_SECONDS = 120;
    /**
     * 验证码等待时间
     */
    private static final int CODE_WAIT_SECONDS = 60;
    private static final int RETRY_LIMIT = 60;
    private static final int TIMEOUT_SECONDS = 60;

    TextView tipView;
    TextView getCodeButton;
    private EditText codeInput;
    private String inputCode;

    // 验证码流程整体所需的一些变量
    String phone, password, userName;
    private String verifyType;
    private TextView nextButton;
    /**
     * Rebuilt on every showJoinClassError call. Its button listener reads this field to dismiss
     * the current dialog.
     */
    Dialog2 joinErrorDialog;

    /**
     * 自定义 加载对话框
     */
    Dialog loadingDialog;
    /**
     * At most one timer is kept. startCountdown cancels the previous one before creating another,
     * and onDestroy cancels it so no ticks arrive after the activity is gone.
     */
    private Timer countdownTimer;
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Seconds left on the resend button. startCountdown sets it on the main thread, the timer
     * thread reads it, and updateCountdownButton decrements it on the main thread.
     */
    int countdownSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_get_activity);

        // Must come before the send calls below, because they use loadingDialog and tipView that
        // initViews creates.
        initViews();

        //初始化年级班级id
        classId = getIntent().getLongExtra("class_id", 0);
        // Both ids default to 0 when the extra is absent. They are only used by
        // verifyChangeClassCode and by joinClass after a successful registration.
        teacherId = getIntent().getLongExtra("teacher_id", 0);

        // 读取参数，并按类型发送对应的网络请求
        phone = getIntent().getStringExtra(KEY_PHONE);
        password = getIntent().getStringExtra(KEY_PWD);
        verifyType = getIntent().getStringExtra(KEY_TYPE);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
        // The code is requested as soon as the page opens. The resend button in onClick repeats
        // the same per-type dispatch.
        if (verifyType.equals(TYPE_REGIST)) {
            StatisticsManager.onEvent("register", "page_register_verify_code");
            // 请求发送注册短信验证码
            sendRegisterCode();

        } else if (verifyType.equals(TYPE_FINDBACK)) {
            StatisticsManager.onEvent("password_find", "page_findback_verify_code");
            sendFindbackCode();

        } else if (verifyType.equals(TYPE_BIND)) {
            sendBindCode();

        } else if (verifyType.equals(TYPE_LOGIN)) {
            sendLoginCode();

        }else if (verifyType.equals(TYPE_CHANGE_CLASS)) {
            sendChangeClassCode();
        }
    }


    private void initViews() {
        CommonHeaderView commonHeaderView = (CommonHeaderView) this.findViewById(R.id.user_header);
        commonHeaderView.setLeftAndRightVisibility(View.VISIBLE, View.GONE);
        commonHeaderView.setCenterText("验证码");
        commonHeaderView.initStyle();
        commonHeaderView.setLeftImage(R.drawable.back_login);
        commonHeaderView.setOnLeftButtonClickListener(new OnHeaderLeftButtonClickedListener() {
            @Override
            public void onHeaderLeftButtonClicked(View v) {
                // Leaves without sending anything, and a running countdown is cancelled in
                // onDestroy.
                finish();
            }
        });
        commonHeaderView.setRightButtonVisible(false);
        commonHeaderView.setCenterTextColor(getResources().getColor(R.color.login_title));
        commonHeaderView.setHeaderBackgroundResource(android.R.color.transparent);
        commonHeaderView.setLeftButtonVisible(true);
        BackgroundUtil.setBackground(this.findViewById(R.id.root_view), getResources(), R.drawable.login_bg);

        codeInput = (EditText) findViewById(R.id.edit_code);
        tipView = (TextView) findViewById(R.id.user_tip);
        nextButton = (TextView) findViewById(R.id.btn_next);
        getCodeButton = (TextView) findViewById(R.id.btn_getVerfyCode);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Created once here. Every send and verify method shows it before its request, and both of
        // the request's callbacks dismiss it.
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
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        // The timer is cancelled before super.onDestroy, so a pending tick cannot reach a
        // destroyed activity through the handler.
        super.onDestroy();

        // 清除回调
        Logger.setLogHandler((LogHandler) null);
    }

    /**
     * 发送注册流程所需要的验证码
     */
    public void sendRegisterCode() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // Outcomes shared by all five send methods: success starts a 60-second lock. A StatusError
        // starts a 120-second lock instead. A DataError shows its message in tipView and starts no
        // countdown, so resend stays available. Any other error is handled by the error itself
        // with the application context.
        RequestSender.send(new RegisterCodeRequest(phone), new RequestListener<RegisterCodeRequest>() {
            @Override
            public void onApiError(RegisterCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                if (error instanceof StatusError) {
                    startCountdown(MAX_WAIT_SECONDS);

                } else if (error instanceof DataError) {
                    tipView.setText(error.getMessage());
                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext());
                }
            }

            @Override
            public void onApiCompleted(RegisterCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                startCountdown(CODE_WAIT_SECONDS);
            }
        });
    }

    /**
     * 发送绑定流程需要的验证码
     */
    public void sendBindCode() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // Same outcome handling as sendRegisterCode. Only the request type differs.
        RequestSender.send(new BindCodeRequest(phone), new RequestListener<BindCodeRequest>() {
            @Override
            public void onApiError(BindCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                if (error instanceof StatusError) {
                    startCountdown(MAX_WAIT_SECONDS);

                } else if (error instanceof DataError) {
                    tipView.setText(error.getMessage());
                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext());
                }
            }

            @Override
            public void onApiCompleted(BindCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                startCountdown(CODE_WAIT_SECONDS);
            }
        });
    }

    /**
     * Requests the code for password find-back. No verify request is sent for this flow from this
     * activity, and onClick forwards the typed code instead.
     */
    public void sendFindbackCode() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        RequestSender.send(new FindbackCodeRequest(phone), new RequestListener<FindbackCodeRequest>() {
            @Override
            public void onApiError(FindbackCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                if (error instanceof StatusError) {
                    startCountdown(MAX_WAIT_SECONDS);

                } else if (error instanceof DataError) {
                    tipView.setText(error.getMessage());
                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext());
                }
            }

            @Override
            public void onApiCompleted(FindbackCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                startCountdown(CODE_WAIT_SECONDS);
            }
        });
    }

    /**
     * 发送登录流程需要的验证码
     */
    public void sendLoginCode() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        RequestSender.send(new LoginCodeRequest(phone), new RequestListener<LoginCodeRequest>() {

            @Override
            public void onApiError(LoginCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }

                if (error instanceof StatusError) {
                    startCountdown(MAX_WAIT_SECONDS);

                } else if (error instanceof DataError) {
                    tipView.setText(error.getMessage());

                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext());
                }
            }

            @Override
            public void onApiCompleted(LoginCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                startCountdown(CODE_WAIT_SECONDS);
            }
        });
    }

    /**
     * 发送切换班级验证码
     */
    public void sendChangeClassCode() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // Sends only the phone. The class and teacher ids are added when the code is verified in
        // verifyChangeClassCode.
        RequestSender.send(new ChangeClassCodeRequest(phone), new RequestListener<ChangeClassCodeRequest>() {

            @Override
            public void onApiError(ChangeClassCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }

                if (error instanceof StatusError) {
                    startCountdown(MAX_WAIT_SECONDS);

                } else if (error instanceof DataError) {
                    tipView.setText(error.getMessage());

                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext());
                }
            }

            @Override
            public void onApiCompleted(ChangeClassCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                startCountdown(CODE_WAIT_SECONDS);
            }
        });
    }
    /**
     * 验证绑定流程的验证码
     */
    public void verifyBindCode(String code) {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // Unlike the login and change-class checks, this request carries only the code and not the
        // phone.
        RequestSender.send(new VerifyBindCodeRequest(code), new RequestListener<VerifyBindCodeRequest>() {
            @Override
            public void onApiError(VerifyBindCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                // Verify failures differ from send failures: a StatusError shows a fixed tip and
                // starts no countdown, and other errors go to the two-argument handleError with
                // false.
                if (error instanceof StatusError) {
                    tipView.setText("发生未知错误");
                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext(), false);
                }
            }

            @Override
            public void onApiCompleted(VerifyBindCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                // The returned user info decides which page follows. See goToNextPage.
                goToNextPage(data.getMyInfo());
            }
        });
    }

    /**
     * 验证登录流程的验证码
     */
    public void verifyLoginCode(String code) {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // Sends the phone together with the code, so the phone from the intent must match the
        // number the code was sent to.
        RequestSender.send(new VerifyLoginCodeRequest(phone, code), new RequestListener<VerifyLoginCodeRequest>() {

            @Override
            public void onApiError(VerifyLoginCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }

                if (error instanceof StatusError) {
                    tipView.setText("发生未知错误");
                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext(), false);
                }
            }

            @Override
            public void onApiCompleted(VerifyLoginCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }

                goToNextPage(data.getMyInfo());
            }
        });
    }

    /**
     * 确认切换班级验证验证码
     */
    public void verifyChangeClassCode(String code) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        Log.i("QQQQ",teacherId+"_"+classId);
        // Passes the ids read in onCreate, which are 0 when the intent lacked them.
        RequestSender.send(new VerifyChangeClassCodeRequest(teacherId,classId,phone,code), new RequestListener<VerifyChangeClassCodeRequest>() {
            @Override
            public void onApiError(VerifyChangeClassCodeRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }

                if (error instanceof StatusError) {
                    tipView.setText("发生未知错误");
                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext(), false);
                }
            }

            @Override
            public void onApiCompleted(VerifyChangeClassCodeRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }

                goToNextPage(data.getMyInfo());
            }
        });
    }

    /**
     * 根据用户信息进入下一个页面
     */
    protected void goToNextPage(MyInfoItem item) {
        // Per-user skip flags are stored under the logged-in user id as a prefix. With no stored
        // id the keys become "_add_name", "_bind_phone" and "_add_class".
        String userId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");

        // Checks run in a fixed order and only the first match is used. For example, a user with a
        // real name, no mobile and no "_bind_phone" flag goes to BindPhoneActivity even if
        // clazz_id is 0. Every branch finishes this activity.
        if (DisplayUtil.isEmpty(item.getReal_name())
                && !PreferenceUtils.getBoolean("shared_preferences_set", userId + "_add_name", false)) {// 添加姓名
            Intent nameIntent = new Intent(this, AddNameActivity.class);
            nameIntent.putExtra("login_status", true);
            startActivity(nameIntent);
            finish();
        } else if (DisplayUtil.isEmpty(item.getUser_mobile())
                && !PreferenceUtils.getBoolean("shared_preferences_set", userId + "_bind_phone", false)) { // 绑定手机号
            startActivity(new Intent(this, BindPhoneActivity.class));
            finish();

        } else if (item.getClazz_id() == 0
                && !PreferenceUtils.getBoolean("shared_preferences_set", userId + "_add_class", false)) {
            Intent classIntent = new Intent(this, ClassAddNewActivity.class);
            classIntent.putExtra("main_study_add", false);
            classIntent.putExtra("skip_main", true);
            classIntent.putExtra("is_from_regist", false);
            classIntent.putExtra("is_from_login", true);
            startActivity(classIntent);
            finish();
        } else {
            // 正常流程转入MainActivity

            Intent main = new Intent(this, MainActivity.class);
            // Clearing the task removes this and earlier login pages, so back from MainActivity
            // does not return here.
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(main);
            finish();
        }

    }

    long classId, teacherId;
    /**
     * 验证 注册流程中，点击完成所输入的验证码
     */
    public void verifyRegisterCode(String code) {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        // Registration is completed by this request itself using the typed code. A success does
        // not go to goToNextPage directly but first joins the class from the intent ids.
        RequestSender.send(new RegisterRequest(phone, "3", code, password, "", userName, ""), new RequestListener<RegisterRequest>() {
            @Override
            public void onApiError(RegisterRequest request, ResponseError error) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                if (error instanceof StatusError) {
                    // 提示发生未知错误
                    tipView.setText("发生未知错误");

                } else {
                    error.handleError(VerifyCodeActivity.this.getApplicationContext(), false);
                }
            }

            @Override
            public void onApiCompleted(RegisterRequest request, BaseData data) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                // joinClass shows no loading dialog. Its own callbacks continue to the next page
                // or to the error dialog.
                joinClass(classId, teacherId);
            }
        });
    }

    /**
     * 开始 倒计时
     */
    public void startCountdown(int countdown) {
        // Without cancelling, an earlier timer would keep ticking and each tick would decrement
        // countdownSeconds again, so a resend would count down twice as fast.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }

        // 验证码发送成功后，增加倒计时，不能反复发送验证码
        countdownSeconds = countdown;
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // Trace for 60: the first tick reads 60 and does not stop, and the main thread
                // shows 59. Ticks continue down to the tick that reads 1, which sends true,
                // cancels the task and re-enables the button about 60 seconds after the start.
                boolean shouldStop = countdownSeconds <= 1;
                handler.sendMessage(handler.obtainMessage(0, shouldStop));
                if (shouldStop) {
                    cancel();
                }
            }
        };
        countdownTimer = new Timer();
        // The first tick comes one second after scheduling. Until then the button keeps its
        // previous text and clickable state.
        countdownTimer.schedule(timerTask, 1000L, 1000L);
    }

    /**
     * 刷新 获取验证码按钮
     */
    protected void updateCountdownButton(boolean shouldStop) {
        // true comes only from the last tick and restores the resend look. false locks the button
        // and shows the remaining seconds.
        if (shouldStop) {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);

            getCodeButton.setBackgroundResource(R.drawable.button_yellow_bg_selector);
            getCodeButton.setTextColor(Color.parseColor("#cc6633"));
        } else {
            // Pre-decrement: with countdownSeconds at 60 the label reads 59 and the field becomes
            // 59, which the next tick reads.
            getCodeButton.setText(--countdownSeconds + "秒后重发");
            getCodeButton.setClickable(false);

            getCodeButton.setBackgroundResource(R.drawable.btn_verify_code_unable);
            getCodeButton.setTextColor(Color.parseColor("#b5b5b5"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            inputCode = codeInput.getText().toString();
            // An empty code is rejected locally with a toast, and no request or loading dialog is
            // started.
            if (inputCode == null || inputCode.equals("")) {
                ToastUtil.makeText(R.string.register_pwd_info_code_error, true).show();
                return;
            }
            if (verifyType.equals(TYPE_REGIST)) {
                verifyRegisterCode(inputCode);

            } else if (verifyType.equals(TYPE_FINDBACK)) {
                // Find-back trusts the typed code here. It is passed on with the phone under the
                // "verify_code" and "num_phone" keys, and this page is finished.
                Intent intent = new Intent(this, ResetPwdActivity.class);
                intent.putExtra("verify_code", inputCode);
                intent.putExtra("num_phone", phone);
                startActivity(intent);
                finish();

            } else if (verifyType.equals(TYPE_BIND)) {
                verifyBindCode(inputCode);
            } else if(verifyType.equals(TYPE_LOGIN)){
                verifyLoginCode(inputCode);
            } else if(verifyType.equals(TYPE_CHANGE_CLASS)){
                verifyChangeClassCode(inputCode);
            }
            break;

        case R.id.btn_getVerfyCode:
            // Resend requests a new code for the current flow. Statistics events are logged only
            // for register, find-back and bind. The button is only clickable again after a
            // countdown has ended.
            if (verifyType.equals(TYPE_REGIST)) {
                StatisticsManager.onEvent("register", "page_register_verify_code_button_obtain");
                sendRegisterCode();

            } else if (verifyType.equals(TYPE_FINDBACK)) {
                StatisticsManager.onEvent("password_find", "page_findback_verify_code_button_obtain");
                sendFindbackCode();

            } else if (verifyType.equals(TYPE_BIND)) {
                StatisticsManager.onEvent("login", "login_page_verify_code_button_obtain");
                sendBindCode();

            } else if(verifyType.equals(TYPE_LOGIN)){
                sendLoginCode();
            }else if(verifyType.equals(TYPE_CHANGE_CLASS)){
                sendChangeClassCode();
            }
            break;
        }
    }

    // 监听点击输入框以外区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean touchResult;
        // Only a finger-down can hide the keyboard. The event is still dispatched normally
        // afterwards, so the touched view also receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (isTouchOutsideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            touchResult = super.dispatchTouchEvent(ev);

        } else {
            // For other actions this does what Activity's own dispatch does: the window handles
            // the event first, and onTouchEvent runs only if nothing consumed it.
            touchResult = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return touchResult;
    }

    /**
     * 判断是否点击了输入框以外的区域
     */
    public boolean isTouchOutsideInput(View v, MotionEvent event) {
        boolean result = false;
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone in those cases.
        if (null != v && v instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict. With an input at left 40, top 300, 600 wide and 100 high, a touch
            // counts as inside only for 40 < x < 640 and 300 < y < 400, so x = 40 counts as
            // outside.
            if ((event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                result = false;

            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * super is not called, so Activity's default saving of view state, such as the typed code,
     * does not happen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void joinClass(long classId, final long teacherId) {
        RequestSender.send(new JoinClassRequest(classId, teacherId), new RequestListener<JoinClassRequest>() {
            @Override
            public void onApiError(JoinClassRequest request, ResponseError error) {
                // A failed join still leaves the account registered. The user is only told in a
                // dialog, whose button leads on to MainActivity.
                showJoinClassError(error.getMessage());
            }

            @Override
            public void onApiCompleted(JoinClassRequest request, BaseData data) {
                // After a successful join, the same routing as the login flows decides the next
                // page.
                goToNextPage(data.getMyInfo());
            }
        });

    }

    /**
     * 显示加入班级失败的对话框
     *
     * @param msg 提示信息
     */
    protected void showJoinClassError(String msg) {
        // Logged on every join failure before the dialog is built.
        StatisticsManager.onEvent("register", "register_add_class_fail");
        OnDialogNeutralClickListener mOnDialogBtnClickListener = new OnDialogNeutralClickListener() {
            @Override
            public void onDialogNeutralButtonClicked(View v) {
                // Starts MainActivity without finishing this activity and without the
                // task-clearing flags goToNextPage uses.
                joinErrorDialog.dismiss();
                startActivity(new Intent(VerifyCodeActivity.this, MainActivity.class));
            }
        };
        joinErrorDialog = DialogUtil.createAlertDialog(this, "加入班级异常", msg, mOnDialogBtnClickListener, null, false);
        joinErrorDialog.setContentLayout(R.layout.single_alert_dialog);
        joinErrorDialog.setNeutralButtonText("我知道了");
        joinErrorDialog.setSingleButton(true);
        // The dialog was just created, so this check only guards against DialogUtil returning one
        // that is already showing.
        if (!joinErrorDialog.isShowing()) {
            joinErrorDialog.show();
        }
    }
}
