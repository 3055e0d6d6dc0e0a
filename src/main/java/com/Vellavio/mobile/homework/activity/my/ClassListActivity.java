/*
 * Shows the school and teacher from a ClazzListItem passed in the launch intent and lets the user
 * choose one of that teacher's classes and confirm it. Tapping the class name opens
 * ClassSeleActivity with request code 123, and onActivityResult stores the returned item in
 * selectedClazz. The submit button checks that choice and opens a confirm dialog whose listeners
 * call back into joinSelectedClass. The launch flags then decide the action: registration moves on
 * to AddNameActivity, a class change sends a ChangeClassApiParameter request, and otherwise a
 * JoinClassApiParameter request is sent behind a loading dialog. finishAddClass either returns
 * RESULT_OK to the caller or restarts the main screen on the study tab.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.bean.ClazzListItem;
import com.Vellavio.mobile.homework.fragment.StudyFragment;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.api.ChangeClassApiParameter;
import com.Vellavio.mobile.homework.api.JoinClassApiParameter;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.util.BackgroundUtil;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.view.dialog.Dialog2;

public class ClassListActivity extends MyBaseActivity implements View.OnClickListener {
    public static final String JOIN_CLASS_TITLE = "加入班级";
    public static final String CLASS_ITEM = "class_item";

    public static final String MAIN_STUDY_ADD = "main_study_add";
    public final static String IS_FROM_REGIST = "is_from_regist";
    public final static String IS_FROM_LOGIN = "is_from_login";
    public final static String IS_FROM_TEACHER = "is_from_teacher";
    public static final String IS_FROM_USER_INFO = "is_from_user_info";
    public static final String IS_FROM_CHANGE_CLASS = "is_from_change_class";

    /**
     * onCreate finishes early when this is null or holds no classes, so the view code below
     * assumes a non-empty list.
     */
    ClazzListItem clazzListItem;
    private TextView schoolNameView;
    private TextView teacherNameView;
    private TextView submitView;
    private CustomTextView classNameView;
    Dialog loadingDialog;
    Dialog2 confirmDialog;
    /**
     * Stays null until ClassSeleActivity returns an item, so submit is refused before the user
     * picks a class.
     */
    ClazzListItem.ClazzInfoItem selectedClazz;
    boolean isFromStudyAdd = false;// 是否从学习界面传进来
    private boolean isFromLogin;
    private boolean isFromTeacher;
    private boolean isFromUserInfo;
    private boolean isFromChangeClass;
    boolean isFromRegist; 

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.class_list_activity);

        clazzListItem = (ClazzListItem) getIntent().getSerializableExtra(CLASS_ITEM);
        isFromStudyAdd = getIntent().getBooleanExtra(MAIN_STUDY_ADD, false);
        isFromRegist = getIntent().getBooleanExtra(IS_FROM_REGIST, false);
        isFromLogin = getIntent().getBooleanExtra(IS_FROM_LOGIN, false);
        isFromTeacher = getIntent().getBooleanExtra(IS_FROM_TEACHER, false);
        isFromUserInfo = getIntent().getBooleanExtra(IS_FROM_USER_INFO, false);
        isFromChangeClass = getIntent().getBooleanExtra(IS_FROM_CHANGE_CLASS, false);
        // Registration wins over a class change, so at most one of the two events is logged.
        if (isFromRegist) {
            StatisticsManager.onEvent("register", "register_page_add_class");
        } else if (isFromChangeClass) {
            StatisticsManager.onEvent("user_info", "page_change_class");
        }

        // The view is not set up in this case; finish only closes the screen once onCreate
        // returns.
        if (clazzListItem == null || clazzListItem.getClazz_list() == null || clazzListItem.getClazz_list().size() == 0) {
            finish();
        } else {
            initView();
            showClassInfo();
        }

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

    private void initView() {
        CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.user_header);
        commonHeaderView.setImageVisible(0, View.GONE);
        commonHeaderView.setCenterText(JOIN_CLASS_TITLE);
        commonHeaderView.applyTitleStyle();
        commonHeaderView.setLeftImage(R.drawable.back_login);
        commonHeaderView.setOnClickBackListener(new ClassListHeaderListener(this));
        commonHeaderView.setRightTextVisible(false);
        commonHeaderView.setCenterTextColor(getResources().getColor(R.color.login_title));
        commonHeaderView.setHeaderBackground(android.R.color.transparent);
        commonHeaderView.setTransparentMode(true);

        BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(), R.drawable.login_bg2);
        schoolNameView = (TextView) findViewById(R.id.class_school_name);
        teacherNameView = (TextView) findViewById(R.id.class_teacher_name);
        submitView = (TextView) findViewById(R.id.class_add_submit);
        classNameView = (CustomTextView) findViewById(R.id.class_name);
        findViewById(R.id.class_not_found).setOnClickListener(this);
        submitView.setOnClickListener(this);
        classNameView.setOnClickListener(this);

    }

    private void showClassInfo() {
        // Example: teacher "Li" with subject "Math" shows "老师： Li(Math)"; with an empty subject
        // the brackets are left out, and with an empty name a fixed message is shown instead.
        if (DisplayUtil.isEmpty(clazzListItem.getSchool_name())) {
            schoolNameView.setText("未获取到学校");
        } else {
            schoolNameView.setText("学校: " + clazzListItem.getSchool_name());
        }
        if (DisplayUtil.isEmpty(clazzListItem.getTeacher_name())) {
            teacherNameView.setText("未获取到老师姓名");
        } else if (DisplayUtil.isEmpty(clazzListItem.getSubject())) {
            teacherNameView.setText("老师： " + clazzListItem.getTeacher_name());
        } else {
            teacherNameView.setText("老师： " + clazzListItem.getTeacher_name() + "(" + clazzListItem.getSubject() + ")");
        }

        // Registration takes precedence over a class change for the button label, and joining is
        // the default.
        if (isFromRegist) {
            submitView.setText("下一步");
        } else if (isFromChangeClass) {
            submitView.setText("更换");
        } else {
            submitView.setText("加入");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.class_add_submit:
            // Rejected when nothing is chosen, when the class or teacher id is 0, or when the
            // class status is false; for example a chosen class with status false only shows the
            // alert.
            if (selectedClazz == null || selectedClazz.getClazz_id() == 0 || clazzListItem.getTeacher_id() == 0 || !selectedClazz.isClazz_status()) {
                ToastUtil.makeText(R.string.alert_sele_no_class, true).show();
            } else {
                showConfirmDialog(selectedClazz.getClazz_name());// 弹出提示
            }
            break;
        case R.id.class_name:
            if (clazzListItem != null && clazzListItem.getClazz_list() != null && clazzListItem.getClazz_list().size() > 0) {
                Intent intent = new Intent(this, ClassSeleActivity.class);
                intent.putExtra(ClassSeleActivity.CLASS_ITEM, clazzListItem);
                // Passing the current id lets the list mark it as chosen; ClassSeleActivity treats
                // 0 as no choice, so it is not sent.
                if (selectedClazz != null && selectedClazz.getClazz_id() != 0) {
                    // 预选择用
                    intent.putExtra(ClassSeleActivity.CLASS_ID, selectedClazz.getClazz_id());
                }
                // 123 must match the request code checked in onActivityResult, or the choice is
                // ignored.
                startActivityForResult(intent, 123);
            }
            break;
        case R.id.class_not_found:
            // Same per-user "_add_class" flag that BindPhoneActivity.goNext reads.
            if (isFromLogin) {
                PreferenceUtils.setBoolean("shared_preferences_set", PreferenceUtils.getString(
                        "shared_preferences_set", "login_user_id",
                        "")+"_add_class", true);
            }
            if (isFromRegist) {
                StatisticsManager.onEvent("register", "register_page_add_class_button_no");
                // Ids of 0 tell the next screen that no class was chosen.
                Intent intent = new Intent(ClassListActivity.this, AddNameActivity.class);
                intent.putExtra("class_id", 0);
                intent.putExtra("teacher_id", 0);
                intent.putExtra("login_status", false);
                startActivity(intent);
            } else if (isFromChangeClass) {
                finish();
            } else {
                finishAddClass();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showConfirmDialog(String str) {
        // The confirm listener receives this activity and leads back to joinSelectedClass.
        confirmDialog = DialogUtil.createConfirmDialog(this, "加入" + str, "请确认是否加入新班级，加错班级将不能收到你的作业", new JoinClassConfirmListener(this), new JoinClassCancelListener(this), false, "确认加入",
                "暂不加入");
        confirmDialog.show();
        // Styling is applied after show.
        confirmDialog.applyStyle();
    }

    /**
     * Called only after submit passed its checks, so selectedClazz is non-null here; the dialog is
     * cancelled first in every branch.
     */
    protected void joinSelectedClass() {
        confirmDialog.cancel();
        if (isFromRegist) {
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("class_id", selectedClazz.getClazz_id());
            intent.putExtra("teacher_id", clazzListItem.getTeacher_id());
            intent.putExtra("login_status", false);
            startActivity(intent);
        }

        else if (isFromChangeClass) {
            // Unlike joinClass, no loading dialog is shown for a class change.
            changeClass(clazzListItem.getTeacher_id(), selectedClazz.getClazz_id());
        }

        else {
            joinClass(clazzListItem.getTeacher_id(), selectedClazz.getClazz_id());
        }
    }

    private void changeClass(long teacherId, long classid) {
        RequestSender.send(new ChangeClassApiParameter(teacherId, classid), new ChangeClassRequestListener(this));
    }

    final void showToast(String paramString) {
        ToastUtil.makeText(paramString, true).show();
    }

    private void joinClass(long teacherId, long classid) {
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交,请稍等...");
        loadingDialog.show();
        // The listener is given the class id as well as this activity.
        RequestSender.send(new JoinClassApiParameter(teacherId, classid), new JoinClassRequestListener(this, classid));
    }

    /**
     * Callers opened from the teacher or user-info path get RESULT_OK and this screen closes;
     * everyone else gets the main screen started in a cleared task with the study fragment class
     * in "fragment_open_type".
     */
    public void finishAddClass() {
        if (isFromTeacher || isFromUserInfo) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(ClassListActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fragment_open_type", StudyFragment.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with request code 123 and non-null data changes the selection; a null
        // "sele_item" shows a toast and returns before the superclass call.
        switch (resultCode) {
        case RESULT_OK:
            if (requestCode == 123) {
                // 班级选择界面传过来的
                if (data != null) {
                    ClazzListItem.ClazzInfoItem item = (ClazzListItem.ClazzInfoItem) data.getSerializableExtra("sele_item");
                    if (item == null) {
                        ToastUtil.makeText("返回值有误").show();
                        return;
                    }
                    selectedClazz = item;
                    classNameView.setText(selectedClazz.getClazz_name());
                }
            }
            break;
        case RESULT_CANCELED:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
