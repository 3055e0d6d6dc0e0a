/*
 * Verification-code screen for changing class: it requests an SMS code, counts down before another
 * request is allowed, then submits the entered code with the teacher and class ids. onCreate reads
 * the extras and, for type "change_class", asks for a code at once. A successful send starts a
 * Timer whose ticks go through countdownHandler to updateCountdownButton, which counts
 * remainingSeconds down on the button. A successful submit posts an event, opens the class info
 * screen and closes this one. Touches outside a focused EditText hide the soft keyboard.
 */
package com.Vellavio.mobile.homework.middle.activity;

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

import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.ChangeClassRequest;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.api.SendCodeResponse;
import com.Vellavio.mobile.homework.middle.api.VerifyCodeRequest;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.callback.LogCallback;
import com.sybelio.log.LogManager;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.sybelio.event.EventCenter;
import com.sybelio.network.api.ApiResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 验证码页面
 * 
 * 
 */

public class MiddleVerifyCodeActivity extends MyBaseActivity implements View.OnClickListener {

    // 电话号码
    public static final String PHONE_KEY = "phone";
    // type
    public static final String TYPE_KEY = "type";

    // type的值
    // 切换班级
    public static final String CHANGE_CLASS = "change_class";

    // 班级id
    public static final String CLASS_ID_KEY = "class_id";

    // 老师id
    public static final String TEACHER_ID_KEY = "teacher_id";

    // 班级名称
    public static final String CLASS_NAME_KEY = "class_name";

    // 验证码输入框
    private EditText codeInput;
    // 获取验证码按钮
    private TextView getCodeButton;
    // 下一步验证码
    private TextView nextButton;
    // 说明文本
    private TextView tipText;

    private String phone;
    /**
     * Only the CHANGE_CLASS value makes onCreate and the two buttons do anything; with any other
     * value they do nothing.
     */
    private String type;

    /**
     * Both ids are 0 when the extras are missing; they are sent with the code in
     * ChangeClassRequest.
     */
    private long classId;
    private long teacherId;
    private String className;
    private String inputCode;

    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Only updateCountdownButton decrements this, once per tick; the timer only signals.
     */
    private int remainingSeconds;
    private Timer countdownTimer;
    private Dialog loadingDialog;
    private ToastHelper toastHelper;

    /**
     * The timer thread posts an empty Message each second, and this handler updates the button on
     * the main thread, where views must be changed. After startCountdown(60), the first tick shows
     * 59 and the 60th shows 0. The 61st tick finds 0 and re-enables the button, and the timer
     * keeps doing that each second until it is cancelled.
     */
    Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (remainingSeconds > 0) {
                // 还在倒计时
                updateCountdownButton(false);
            } else {
                // 倒计时结束，允许用户重新发送短信
                updateCountdownButton(true);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_verify_code_get_activity);
        initViews();
        phone = getIntent().getStringExtra(PHONE_KEY);
        type = getIntent().getStringExtra(TYPE_KEY);
        classId = getIntent().getLongExtra(CLASS_ID_KEY, 0);
        teacherId = getIntent().getLongExtra(TEACHER_ID_KEY, 0);
        className = getIntent().getStringExtra(CLASS_NAME_KEY);

        // Other types do not request a code on open; the user must press the get-code button.
        if (type.equals(CHANGE_CLASS)) {
            requestVerifyCode();
        }

    }

    private void initViews() {

        MiddleCommonHeaderView headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_header);
        headerView.setButtonVisibility(0, 8);
        headerView.setCenterText("");
        headerView.applyDefaultStyle();
        headerView.setLeftImageResource(R.drawable.middle_class_back_selector);
        headerView.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int buttonId) {
                switch (buttonId) {
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        codeInput = (EditText) findViewById(R.id.middle_edit_code);
        tipText = (TextView) findViewById(R.id.middle_user_tip);
        nextButton = (TextView) findViewById(R.id.middle_btn_next);
        getCodeButton = (TextView) findViewById(R.id.middle_btn_getVerfyCode);

        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        // One dialog is created here and reused by both requests.
        loadingDialog = CommonDialogs.createLoadingDialog(this, "正在发送请求...");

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
        // Stops the timer thread so it posts no more ticks to the handler after the screen is
        // gone.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        super.onDestroy();
        LogManager.setCallback((LogCallback) null);
    }

    /**
     * 请求获取验证码
     */
    public void requestVerifyCode() {

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        VerifyCodeRequest request = new VerifyCodeRequest();

        RequestManager.request(request, new RequestCallback() {

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                MessageToast.makeText(errorMsg).show();
                // On failure, the tip asks the user to request again and the button text is
                // cleared; no new countdown is started.
                tipText.setText("没有收到验证码，点击重新获取");
                getCodeButton.setText("");
            }

            @Override
            public void onApiCompleted(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Only a SendCodeResponse starts the countdown; other replies just close the
                // dialog.
                if (response instanceof SendCodeResponse) {
                    SendCodeResponse codeResponse = (SendCodeResponse) response;
                    if (codeResponse != null) {
                        tipText.setText("验证码已发送至手机:" + codeResponse.getPhone());
                        startCountdown(COUNTDOWN_SECONDS);
                    }

                }

            }
        });
    }

    /**
     * 提交验证码
     */
    public void submitVerifyCode(String verifyCode) {

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Sends the entered code together with the teacher and class ids from the intent.
        ChangeClassRequest request = new ChangeClassRequest(teacherId, classId, verifyCode);

        RequestManager.request(request, new RequestCallback() {

            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // 请求错误直接提示
                MessageToast.makeText(errorMsg).show();

            }

            @Override
            public void onApiCompleted(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                MessageToast.makeText("").show();
                // Posts EventCenter event 3000 to its listeners before opening the class info
                // screen and finishing this one.
                EventCenter.sendEvent(new EventCenter.Event(3000));
                // 跳回到我的班級页面
                Intent gotoMyclassIntent = new Intent(MiddleVerifyCodeActivity.this, MiddleClassInfoActivity.class);
                startActivity(gotoMyclassIntent);
                finish();

            }
        });
    }

    /**
     * 开始倒计时
     * 
     * @param totalSeconds 总的秒数
     */
    public void startCountdown(int totalSeconds) {
        // Cancels any running timer first; two timers would each decrement remainingSeconds and
        // count twice as fast.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        remainingSeconds = totalSeconds;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                countdownHandler.sendMessage(message);
            }
        };

        countdownTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms.
        countdownTimer.schedule(task, 1000, 1000); // 1000ms
    }

    protected void updateCountdownButton(boolean isTimeUp) {
        // When time is up, the button is clickable again and gets the normal background.
        if (isTimeUp) {
            getCodeButton.setText("");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.middle_check_btn_selector);
        } else {// 更新剩余时间
            // The pre-decrement shows the value after the tick, for example 60 becomes 59 on the
            // first tick.
            getCodeButton.setText(--remainingSeconds + "");
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(R.drawable.middle_btn_verifycode_unable);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.middle_btn_next) {

            inputCode = codeInput.getText().toString();
            // Empty input only shows an error toast; no request is sent.
            if (inputCode != null && !inputCode.equals("")) {
                // 切换班级
                if (type.equals(CHANGE_CLASS)) {
                    submitVerifyCode(inputCode);
                }

            } else {
                // 用户没输验证码，直接点击下一步
                MessageToast.makeText(R.string.middle_code_error, true).show();
            }

        } else if (vId == R.id.middle_btn_getVerfyCode) {
            // 切换班级
            if (type.equals(CHANGE_CLASS)) {
                requestVerifyCode();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // On ACTION_DOWN, hides the keyboard when the touch is outside the focused EditText, then
        // dispatches normally. Other actions go to the window first and then to onTouchEvent,
        // which is what Activity.dispatchTouchEvent does for them.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, me)) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isOutsideEditText returns false for a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(me);
        }
        if (getWindow().superDispatchTouchEvent(me)) {
            return true;
        }
        return onTouchEvent(me);
    }

    /**
     * 判断是否在EditText外
     * 
     * @param view
     * @param me
     * @return
     */
    public boolean isOutsideEditText(View view, MotionEvent me) {
        // Returns false when nothing is focused or the focus is not an EditText. Coordinates are
        // compared in window space with strict bounds: for an EditText at left 40, top 300, 600
        // wide and 100 high, a touch at (100, 350) is inside, while (100, 450) or a touch exactly
        // on the edge y = 400 is outside.
        boolean isOutsideEditText = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = { 0, 0 };
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (me.getX() > left && me.getX() < right && me.getY() > top && me.getY() < bottom) {
                // 点击位置按在EditText内
                isOutsideEditText = false;
            } else {
                // 点击位置不在在EditText内
                isOutsideEditText = true;
            }
        }
        return isOutsideEditText;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
