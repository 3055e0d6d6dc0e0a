/*
 * Lets a user who has just logged in either bind a mobile number or skip that step, then sends
 * them on to the class-joining screen or the main screen. onCreate reads the launch extras and
 * calls initView, which builds the header, the buttons and one reusable loading dialog. onClick
 * routes the skip buttons to goNext after recording a per-user skip flag. The confirm button
 * validates the typed number before bindPhone shows the dialog and sends the request to a
 * BindPhoneRequestListener that holds this activity. goNext picks the next screen from the user's
 * class id and a per-user preference flag, then closes this screen.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.api.BindPhoneApiParameter;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.user.UserManager;
import com.Vellavio.mobile.homework.util.BackgroundUtil;
import com.Vellavio.mobile.homework.util.FileHelper;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;

public class BindPhoneActivity extends MyBaseActivity implements View.OnClickListener {
    public static final String IS_FROM_CHANGE_CLASS = "is_from_change_class";
    public static final String CLASS_ID = "class_id";
    public static final String TEACHER_ID = "teacher_id";

    private TextView bindSureView;
    private TextView bindCancelView;
    private EditText phoneEditText;
    /**
     * Built once in initView and shown by bindPhone; nothing in this class dismisses it.
     */
    Dialog loadingDialog;
    /**
     * Assigned in onClick just before bindPhone runs, because bindPhone reads this field rather
     * than the text box.
     */
    String phoneNumber;

    boolean isFromChangeClass;
    long teacherId;
    long classId;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.bind_phone_activity);

        // Each missing extra falls back to false or 0.
        isFromChangeClass = getIntent().getBooleanExtra(IS_FROM_CHANGE_CLASS, false);
        teacherId = getIntent().getLongExtra(TEACHER_ID, 0);
        classId = getIntent().getLongExtra(CLASS_ID, 0);

        initView();

        StatisticsManager.onEvent("login", "page_phone_bind");
    }

    private void initView() {
        CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.user_header);
        commonHeaderView.setImageVisible(0, View.GONE);
        commonHeaderView.setCenterText("绑定手机号");
        commonHeaderView.applyTitleStyle();
        commonHeaderView.setLeftImage(R.drawable.back_login_tran);
        commonHeaderView.setOnClickBackListener(new BindPhoneHeaderListener(this));
        commonHeaderView.setRightTextVisible(false);
        commonHeaderView.setCenterTextColor(getResources().getColor(R.color.login_title));
        commonHeaderView.setHeaderBackground(android.R.color.transparent);
        commonHeaderView.setTransparentMode(true);

        BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(), R.drawable.login_bg);

        phoneEditText = (EditText) findViewById(R.id.edit_code);
        bindSureView = (TextView) findViewById(R.id.bind_sure);
        bindCancelView = (TextView) findViewById(R.id.bind_cancal);
        findViewById(R.id.next_bind).setOnClickListener(this);
        bindSureView.setOnClickListener(this);
        bindCancelView.setOnClickListener(this);
        // Created here rather than per request, so bindPhone can show the same dialog on every
        // attempt.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在发送请求...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.f.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.f.a(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both ids fall through to one branch, so either button counts as skipping the bind.
        case R.id.next_bind:
        case R.id.bind_cancal:
            // The key is the stored login user id plus "_bind_phone", so for user id "1001" the
            // key "1001_bind_phone" is set to true; the flag is kept per user on one device.
            PreferenceUtils.setBoolean("shared_preferences_set", PreferenceUtils.getString(
                    "shared_preferences_set", "login_user_id",
                    "") +"_bind_phone",true);
            StatisticsManager.onEvent("login", "page_phone_bind_no");
            goNext();
            break;
        case R.id.bind_sure:
            phoneNumber = phoneEditText.getText().toString();
            // The empty check runs first, then the mobile-format check, so only input that passes
            // both reaches bindPhone.
            if (DisplayUtil.isEmpty(phoneNumber)) {
                ToastUtil.makeText("请输入手机号！").show();
            } else if(!FileHelper.isMobileNumber(phoneNumber)){
                ToastUtil.makeText("您输入的不是手机号").show();
            }else {
                bindPhone();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sends whatever onClick last stored in phoneNumber; the listener gets this activity so it can
     * act on the response.
     */
    public void bindPhone() {
        loadingDialog.show();
        RequestSender.send(new BindPhoneApiParameter(phoneNumber), new BindPhoneRequestListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    };

    private void goNext() {
        // A class id of 0 means the user has no class yet.
        long classid = UserManager.getInstance(1).getUserInfo().getClazz_id();
        String userId = PreferenceUtils.getString("shared_preferences_set",
                "login_user_id", "");
        // Example: class id 0 and no "1001_add_class" flag opens the add-class screen; class id 5,
        // or the flag already set, opens the main screen.
        if (classid == 0
                && !PreferenceUtils.getBoolean("shared_preferences_set",
                        userId + "_add_class", false)) {
            // 要添加班级
            Intent intent = new Intent(BindPhoneActivity.this, ClassAddNewActivity.class);
            // SKIP_MAIN true and IS_FROM_LOGIN true make ClassAddNewActivity restart the main
            // screen and set the "_add_class" flag when the user leaves it.
            intent.putExtra(ClassAddNewActivity.MAIN_STUDY_ADD, false);
            intent.putExtra(ClassAddNewActivity.SKIP_MAIN, true);
            intent.putExtra(ClassAddNewActivity.IS_FROM_REGIST, false);
            intent.putExtra(ClassAddNewActivity.IS_FROM_LOGIN, true);

            startActivity(intent);
        } else {
            Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the existing task, so the main screen becomes its
            // only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs after either branch, so this screen never stays on the back stack.
        finish();
    }
}
