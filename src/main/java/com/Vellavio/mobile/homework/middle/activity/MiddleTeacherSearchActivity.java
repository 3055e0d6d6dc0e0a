/*
 * Lets a student enter a teacher's phone number or code, looks the teacher up, and opens
 * MiddleClassAddActivity with the teacher's class list if those classes fit the student's school
 * stage. The from_type extra chooses between change-class and add-teacher wording and is passed on
 * unchanged to the next screen. submit checks the input and shows a loading dialog, searchTeacher
 * sends the request and handles both callbacks, and onActivityResult closes this screen once the
 * next screen reports success.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.api.TeacherSearchRequest;
import com.Vellavio.mobile.homework.middle.api.TeacherSearchResponse;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

/**
 * 描述：添加老师<br>
 */
public class MiddleTeacherSearchActivity extends MyBaseActivity implements View.OnClickListener {

    private Dialog loadingDialog;

    private ClearEditText idEditText;

    private TextView nextButton;

    /**
     * Read from FROM_TYPE_KEY in onCreate and may be null. When it is null or empty, initViews
     * keeps the layout's own hint and button text and leaves title unchanged.
     */
    private String fromType;

    /**
     * 值为is_from_teacher添加老师
     */
    public static final String IS_FROM_TEACHER_KEY = "is_from_teacher";

    /**
     * 值为is_from_change_class更换班级
     */
    public static final String IS_FROM_CHANGE_CLASS_KEY = "is_from_change_class";

    /**
     * 值为is_from_user_info从userinfo界面
     */
    public static final String IS_FROM_USER_INFO_KEY = "is_from_user_info";

    /**
     * 从哪个入口进来的标志
     */
    public static final String FROM_TYPE_KEY = "from_type";

    /**
     * 标题
     */
    public static String title = "添加老师";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_teacher_search_activity);
        fromType = getIntent().getStringExtra(FROM_TYPE_KEY);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Leaves outState empty, because super is not called. No view or fragment state is stored for
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initViews() {
        MiddleCommonHeaderView header = (MiddleCommonHeaderView) findViewById(R.id.middle_user_header);
        header.setButtonVisibility(0, View.GONE);
        header.setLeftImageResource(R.drawable.middle_class_back_selector);
        header.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int type) {
                if (type == 0) {
                    finish();
                }
            }
        });
        idEditText = (ClearEditText) findViewById(R.id.middle_edit_teacher_id);
        nextButton = (TextView) findViewById(R.id.middle_btn_next);
        findViewById(R.id.middle_btn_next).setOnClickListener(this);
        // Only the change-class value gets the change-class texts. Every other non-empty value,
        // including IS_FROM_TEACHER_KEY and IS_FROM_USER_INFO_KEY, gets the add-teacher texts.
        if (!StringUtils.isEmpty(fromType)) {
            if (StringUtils.isEqual(fromType, IS_FROM_CHANGE_CLASS_KEY)) {
                title = "更换班级";
                idEditText.setHint("输入老师给的号码更换班级");
                nextButton.setText("确定");
            } else {
                title = "添加老师";
                idEditText.setHint("输入老师给的号码加入班级");
                nextButton.setText("下一步");
            }
        }
        // title is static, so when from_type is missing it keeps the value set by the last
        // instance, or the add-teacher text at first.
        header.setTitle(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.middle_btn_next) {
            submit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * 功能：提交修改
     */
    private void submit() {
        // The loading dialog is rebuilt on every submit and replaces the field, even when the
        // input is empty. It is shown only when an id was entered, and both callbacks dismiss it.
        loadingDialog = CommonDialogs.createLoadingDialog(this, getString(R.string.middle_submit_loading_text));
        String id = idEditText.getText().toString();
        if (StringUtils.isEmpty(id)) {
            MessageToast.makeToast("请填写老师手机号或编码", true).show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            searchTeacher(id);
        }
    }

    /**
     * @param teacherID 老师id
     */
    private void searchTeacher(String teacherID) {
        // The student id is turned into a string by concatenation; the request carries both the
        // typed teacher id and this student id.
        String studentID = UserInfoManager.getInstance().getUserInfo().getUser_id() + "";
        TeacherSearchRequest request = new TeacherSearchRequest(teacherID, studentID);
        RequestManager.request(request, new RequestCallback() {
            @Override
            public void onApiError(int errorCode, String errorMessage) {
                loadingDialog.dismiss();
                // Every error shows the server message. Codes 1001, 2002 and 30000 keep the typed
                // id; any other code also clears the input field.
                switch (errorCode) {
                    case 1001: {
                        MessageToast.makeText(errorMessage).show();
                        break;
                    }
                    case 2002:
                    case 30000:
                        MessageToast.makeText(errorMessage).show();
                        break;
                    default:
                        MessageToast.makeText(errorMessage).show();
                        idEditText.setText("");
                        break;
                }
            }

            @Override
            public void onApiCompleted(ApiResponse response) {
                loadingDialog.dismiss();
                // A response of another type is ignored after the dialog closes. A null or empty
                // class list shows the get-class error and opens nothing.
                if (response instanceof TeacherSearchResponse) {
                    MiddleClazzListItem item = ((TeacherSearchResponse) response).getClazzListItem();
                    if (item == null || item.getClazz_list() == null || item.getClazz_list().size() <= 0) {
                        MessageToast.makeTextRes(R.string.middle_get_class_error).show();
                    } else {
                        //老师是否是高中老师
                        boolean isSeniorPrimary = false;
                        //老师是否是初中老师
                        boolean isJuniorIntermediate = false;
                        // Scans the teacher's classes for junior and senior school entries and
                        // stops once both are found. For example, with classes JUNIOR, JUNIOR,
                        // SENIOR, … the loop ends after the third.
                        for (int i = 0; i < item.getClazz_list().size(); i++) {
                            //判断老师是否是初中老师
                            if (StringUtils.isEqual(item.getClazz_list().get(i).getKtwelve(), "JUNIOR_SCHOOL")) {
                                isJuniorIntermediate = true;
                            }
                            //判断老师是否是高中老师
                            if (StringUtils.isEqual(item.getClazz_list().get(i).getKtwelve(), "SENIOR_SCHOOL")) {
                                isSeniorPrimary = true;
                            }
                            if (isJuniorIntermediate && isSeniorPrimary) {
                                break;
                            }
                        }
                        // A senior student needs at least one senior class. A junior student
                        // passes with any junior class; without one, the student passes only if
                        // clazz_level is "99" and the teacher has a senior class. Students of any
                        // other stage skip the check.
                        UserInfoItem info = UserInfoManager.getInstance().getUserInfo();
                        String teacherLabel = info.getClazz_level();
                        //如果学生年级为高中年级
                        if (StringUtils.isEqual(info.getKtwelve(), "SENIOR_SCHOOL")) {
                            //如果老师不是高中老师，则报错
                            if (!isSeniorPrimary) {
                                MessageToast.makeTextRes(R.string.middle_teacher_is_not_senior).show();
                                return;
                            }
                            //如果学生年级为初中年级
                        } else if (StringUtils.isEqual(info.getKtwelve(), "JUNIOR_SCHOOL")) {
                            //如果老师不是初中老师，则报错
                            if (!isJuniorIntermediate) {
                                // Example: a junior student with level "99" and a teacher who has
                                // only senior classes passes on to the class screen. The same
                                // teacher with any other level shows the not-middle error.
                                if (!StringUtils.isEqual(teacherLabel, "99")) {
                                    MessageToast.makeTextRes(R.string.middle_teacher_is_not_middle).show();
                                    return;
                                } else if (!isSeniorPrimary) {
                                    MessageToast.makeTextRes(R.string.middle_teacher_is_not_middle).show();
                                    return;
                                }
                            }
                        }
                        Intent intent = new Intent(MiddleTeacherSearchActivity.this, MiddleClassAddActivity.class);
                        intent.putExtra("class_item", item);
                        intent.putExtra("from_type", fromType);
                        // Request code 301 must match the check in onActivityResult; the class
                        // item and from_type go to MiddleClassAddActivity as extras.
                        startActivityForResult(intent, 301);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 301 result with RESULT_OK closes the search screen; a cancelled result leaves it
        // open for another try.
        if (resultCode == RESULT_OK && requestCode == 301) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
