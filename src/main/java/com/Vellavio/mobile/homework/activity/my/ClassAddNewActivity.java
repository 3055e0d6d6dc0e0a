/*
 * Screen where a user types a teacher's phone number or code to look the teacher up, either to
 * join a first class or to change class. onCreate copies the launch flags into fields, and
 * initView picks the header, hint and button texts from isFromRegist and isFromChangeClass. submit
 * checks for non-empty input, shows a loading dialog and sends a FindTeacherApiParameter request
 * whose ClassAddNewRequestListener gets this activity. Leaving through the tip link or the back
 * key obeys the same two flags: isFromLogin writes the per-user "_add_class" flag that
 * BindPhoneActivity.goNext reads, and skipMain restarts the main screen with a cleared task.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.api.FindTeacherApiParameter;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.util.BackgroundUtil;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;

public class ClassAddNewActivity extends MyBaseActivity implements View.OnClickListener {
    public static final String SKIP_MAIN = "skip_main";
    public static final String MAIN_STUDY_ADD = "main_study_add";
    public final static String IS_FROM_REGIST = "is_from_regist";
    public final static String IS_FROM_LOGIN = "is_from_login";
    public final static String IS_FROM_TEACHER = "is_from_teacher";
    public static final String IS_FROM_CHANGE_CLASS = "is_from_change_class";
    public static final String IS_FROM_USER_INFO = "is_from_user_info";

    /**
     * Static, so every instance shares it; initView overwrites it before each use, so the last
     * screen built decides its value.
     */
    public static String headerTitle = "找到你的老师";

    private Logger logger = new Logger("ClassAddNewActivity");

    private TextView tipTeacherNoPhone;

    EditText codeEditText;
    private CustomTextView submitView;
    Dialog loadingDialog;
    /**
     * Like the flags below, false when the launch intent lacks the extra.
     */
    boolean isFromStudyAdd = false; // 从学习界面过来

    boolean skipMain;
    boolean isFromRegist;
    boolean isFromLogin;
    boolean isFromTeacher;
    boolean isFromUserInfo;// 用户信息界面
    boolean isFromChangeClass;// 是否切换班级

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.class_add_new_view);
        isFromStudyAdd = getIntent().getBooleanExtra(MAIN_STUDY_ADD, false);
        skipMain = getIntent().getBooleanExtra(SKIP_MAIN, false);
        isFromRegist = getIntent().getBooleanExtra(IS_FROM_REGIST, false);
        isFromLogin = getIntent().getBooleanExtra(IS_FROM_LOGIN, false);
        isFromTeacher = getIntent().getBooleanExtra(IS_FROM_TEACHER, false);
        isFromUserInfo = getIntent().getBooleanExtra(IS_FROM_USER_INFO, false);
        isFromChangeClass = getIntent().getBooleanExtra(IS_FROM_CHANGE_CLASS, false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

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
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initView() {
        CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.user_header);
        commonHeaderView.setImageVisible(0, View.GONE);
        commonHeaderView.setLeftImage(R.drawable.back_login);
        commonHeaderView.setOnClickBackListener(new ClassAddNewHeaderListener(this));
        commonHeaderView.setRightTextVisible(false);
        commonHeaderView.setCenterTextColor(getResources().getColor(R.color.login_title));
        commonHeaderView.setHeaderBackground(android.R.color.transparent);
        commonHeaderView.setTransparentMode(true);

        BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(), R.drawable.login_bg2);

        codeEditText = (EditText) findViewById(R.id.class_add_code);
        submitView = (CustomTextView) findViewById(R.id.class_add_submit);
        findViewById(R.id.class_add_submit).setOnClickListener(this);
        tipTeacherNoPhone = (TextView) findViewById(R.id.tip_teacher_nophone);
        // Hidden and given no click listener here; only its text is chosen below.
        tipTeacherNoPhone.setVisibility(View.INVISIBLE);
        tipTeacherNoPhone.setOnClickListener(null);
        // The registration path also logs a statistics event before choosing the text.
        if (isFromRegist) {
            StatisticsManager.onEvent("register", "page_add_teacher");
            tipTeacherNoPhone.setText("老师给我了账号密码");
        } else {
            tipTeacherNoPhone.setText("老师没有提供号码");
        }

        // Example: with IS_FROM_CHANGE_CLASS true the header reads "更换班级" and the button "确定";
        // otherwise the header reads "找到你的老师" and the button "下一步".
        if (!isFromChangeClass) {
            headerTitle = "找到你的老师";
            codeEditText.setHint("输入老师给的号码加入班级");
            submitView.setText("下一步");
        } else {
            headerTitle = "更换班级";
            codeEditText.setHint("输入老师给的号码更换班级");
            submitView.setText("确定");
        }
        // Set only after the branch above has chosen headerTitle.
        commonHeaderView.setCenterText(headerTitle);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        // Steps run in order: set the login flag, start the login screen for registrations, then
        // either restart the main screen or just close.
        case R.id.tip_teacher_nophone:
            if (isFromLogin) {
                // Same key scheme as BindPhoneActivity, e.g. "1001_add_class"; once true, goNext
                // there sends this user to the main screen instead of here.
                PreferenceUtils.setBoolean("shared_preferences_set", PreferenceUtils.getString(
                        "shared_preferences_set", "login_user_id",
                        "")+"_add_class", true);
            }
            if (isFromRegist) {
                // When skipMain is also true, the main screen is started right after this one with
                // a cleared task.
                startActivity(new Intent(this, LoginActivity.class));
            }

            if (skipMain) {
                Intent intent = new Intent(ClassAddNewActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            break;
        case R.id.class_add_submit:
            submit();
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The main screen is started before the flag is written and before this screen finishes.
        if (skipMain) {
            Intent intent = new Intent(ClassAddNewActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (isFromLogin) {
            PreferenceUtils.setBoolean("shared_preferences_set", PreferenceUtils.getString(
                    "shared_preferences_set", "login_user_id",
                    "") + "_add_class", true);
        }

        finish();
        super.onBackPressed();
    }

    private void submit() {
        // A new dialog is built on each submit, even when the input is empty and it is never
        // shown.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交,请稍等...");
        String str = codeEditText.getText().toString();
        if (DisplayUtil.isEmpty(str)) {
            // Only emptiness is checked here; the text may be a phone number or a teacher code, so
            // there is no format test.
            ToastUtil.makeText("请填写老师手机号或编码", true).show();
        } else {
            loadingDialog.show();
            findTeacher(str);
        }
    }

    private void findTeacher(String str) {
        // The lookup result is handled by the listener, which holds a reference to this activity.
        RequestSender.send(new FindTeacherApiParameter(str), new ClassAddNewRequestListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("DDDDDD", "onActivityResult ");
        // Only RESULT_OK with request code 109 closes this screen; every result still reaches the
        // superclass.
        switch (resultCode) {
        case RESULT_OK:
            if (requestCode == 109) {
                finish();
            }
            break;
        case RESULT_CANCELED:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
