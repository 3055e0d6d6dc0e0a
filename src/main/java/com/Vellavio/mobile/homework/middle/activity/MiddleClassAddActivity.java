/*
 * Lets the user pick one class from a teacher's class list and then send it to the server, either
 * as an addition or as a class change. The list arrives as a serialized MiddleClazzListItem.
 * onCreate closes the screen unless that list holds at least one class; otherwise it wires the
 * views and fills in the school, teacher and button texts. Tapping the class name opens
 * MiddleClassSeleActivity for a result, and its choice is stored in selectedClazz. Submit checks
 * that choice and shows a confirmation dialog. confirmJoin then sends a JoinClassRequest or an
 * AddTeacherRequest, chosen by the from_type extra.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.AddTeacherRequest;
import com.Vellavio.mobile.homework.middle.api.JoinClassRequest;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.ConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

public class MiddleClassAddActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers pass the MiddleClazzListItem; onCreate reads it and
     * closes the screen if it is missing.
     */
    public static final String EXTRA_CLASS_ITEM = "class_item";
    /**
     * 选择一个班级
     */
    private MiddleClazzListItem.MiddleClazzInfoItem selectedClazz;
    /**
     * Value of the from_type extra. Only the exact value is_from_change_class gives the change
     * wording and routes confirmJoin to submitClassChange; null or any other value takes the add
     * path.
     */
    private String fromType;
    private TextView schoolNameView;
    private TextView teacherNameView;
    private TextView submitView;
    private TextView classNameView;
    public static final String JOIN_CLASS_TITLE = "加入班级";
    /**
     * Created anew on each addTeacherToClass call and cancelled by whichever request callback
     * fires.
     */
    private Dialog loadingDialog;
    /**
     * Kept in a field so both the dialog's cancel listener and confirmJoin can close the dialog
     * built in showJoinDialog.
     */
    private ConfirmDialog joinDialog;
    /**
     * Teacher and class list from the caller; once onCreate lets the screen open, its class list
     * is non-empty, and its teacher id goes into both request types.
     */
    private MiddleClazzListItem classItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_class_add_activity);

        classItem = (MiddleClazzListItem) getIntent().getSerializableExtra(EXTRA_CLASS_ITEM);
        fromType = getIntent().getStringExtra("from_type");
        // A missing item, a null list or an empty list leaves nothing to choose, so the activity
        // finishes before any view is looked up; initViews and bindViews run only when at least
        // one class exists.
        if (classItem == null || classItem.getClazz_list() == null || classItem.getClazz_list().size() == 0) {
            this.finish();
        } else {
            initViews();
            bindViews();
        }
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


    private void initViews() {
        MiddleCommonHeaderView headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_user_header);
        headerView.setItemVisibility(0, View.GONE);
        headerView.setTitle(JOIN_CLASS_TITLE);
        headerView.refresh();
        headerView.setLeftDrawable(R.drawable.middle_class_back_selector);
        // Header index 0 closes the screen; other indexes are ignored.
        headerView.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int index) {
                switch (index) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
        schoolNameView = (TextView) findViewById(R.id.middle_class_school_name);
        teacherNameView = (TextView) findViewById(R.id.middle_class_teacher_name);
        submitView = (TextView) findViewById(R.id.middle_class_add_submit);
        classNameView = (TextView) findViewById(R.id.middle_class_name);
        // The activity itself handles these three clicks, and onClick tells them apart by view id.
        findViewById(R.id.middle_class_not_found).setOnClickListener(this);
        submitView.setOnClickListener(this);
        classNameView.setOnClickListener(this);
    }
    private void bindViews() {

        // An empty school name gets placeholder text instead of a bare label.
        if (StringUtils.isEmpty(classItem.getSchool_name())) {
            schoolNameView.setText("未获取到学校");
        } else {
            schoolNameView.setText("学校: " + classItem.getSchool_name());
        }
        // Three cases: no teacher name gives a placeholder, a name without a subject shows only
        // the name, and a name with a subject shows the name followed by the subject in
        // parentheses.
        if (StringUtils.isEmpty(classItem.getTeacher_name())) {
            teacherNameView.setText("未获取到老师姓名");
        } else if (StringUtils.isEmpty(classItem.getSubject())) {
            teacherNameView.setText("老师： " + classItem.getTeacher_name());
        } else {
            teacherNameView.setText("老师： " + classItem.getTeacher_name() + "(" + classItem.getSubject() + ")");
        }

        // When from_type is empty the button keeps the layout's text; otherwise it shows the
        // change wording for is_from_change_class and the join wording for any other value.
        if (!StringUtils.isEmpty(fromType)) {
            if (StringUtils.isEqual(fromType,
                    "is_from_change_class")) {
                submitView.setText("更换");
            } else {
                submitView.setText("加入");
            }
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.middle_class_add_submit) {
            // One toast covers four refusals: no class picked, a class id of 0, a teacher id of 0,
            // or a false class status flag. A PRIMARY_SCHOOL ktwelve value gets its own toast.
            // Only a choice that passes both checks opens the confirmation.
            if (selectedClazz == null || selectedClazz.getClazz_id() == 0 || classItem.getTeacher_id() == 0 || !selectedClazz.isClazz_status()) {
                MessageToast.make(R.string.middle_alert_sele_no_class, true).show();
            } else if (StringUtils.isEqual(selectedClazz.getKtwelve(), "PRIMARY_SCHOOL")) {
                MessageToast.make(R.string.middle_class_is_primary, true).show();
            } else {
                showJoinDialog(selectedClazz.getClazz_name());
            }
        } else if (id == R.id.middle_class_name) {
            if (classItem == null || classItem.getClazz_list() == null || classItem.getClazz_list().size() <= 0) {
                return;
            }
            Intent intent = new Intent(MiddleClassAddActivity.this, MiddleClassSeleActivity.class);
            intent.putExtra(MiddleClassSeleActivity.EXTRA_CLASS_ITEM, classItem);
            // The current choice's id is passed only when it is non-zero, so the picker can mark
            // it; with no choice the picker reads its default of 0.
            if (selectedClazz != null && selectedClazz.getClazz_id() != 0) {
                intent.putExtra(MiddleClassSeleActivity.EXTRA_CLASS_ID, selectedClazz.getClazz_id());
            }
            // 302 is the request code that onActivityResult requires before it accepts the picked
            // class.
            startActivityForResult(intent, 302);
        } else if (id == R.id.middle_class_not_found) {
            // 未找到班级
            Intent intent = new Intent(MiddleClassAddActivity.this, MiddleCommonWebViewActivity.class);
            intent.putExtra("load_url", ApiConfig.H5_BASE_URL + AppUrls.NOT_FOUND_PATH);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The confirm button calls confirmJoin and the other button only cancels. The title prefixes
     * the class name with the join wording, and the false flag and the two button labels go
     * straight to CommonDialogs.createConfirm.
     */
    private void showJoinDialog(String name) {
        joinDialog = CommonDialogs.createConfirm(this, "加入" + name,
                "请确认是否加入新班级，加错班级将不能收到你的作业", new DialogHelper.DialogButtonListener() {

                    @Override
                    public void onClick() {
                        confirmJoin();
                    }

                },
                new DialogHelper.DialogButtonListener() {

                    @Override
                    public void onClick() {
                        joinDialog.cancel();
                    }

                },
                false, "确认加入", "暂不加入");
        joinDialog.show();
        // After show, the content text is made visible and its compound drawables are cleared,
        // leaving only the warning text.
        TextView contentView = joinDialog.getContentView();
        contentView.setVisibility(View.VISIBLE);
        contentView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Closes the dialog first, then picks the request by fromType. It reads selectedClazz without
     * a null check, relying on onClick having run its submit checks before the dialog was shown.
     */
    protected void confirmJoin() {
        joinDialog.cancel();
        if (StringUtils.isEqual(fromType, "is_from_change_class")) {
            submitClassChange(classItem.getTeacher_id(), selectedClazz.getClazz_id());
        } else {
            addTeacherToClass(classItem.getTeacher_id(), selectedClazz.getClazz_id());
        }
    }

    /**
     * Sends a JoinClassRequest without a loading dialog. On failure the server message is toasted;
     * on success this screen stays open and a follow-up screen is started.
     */
    private void submitClassChange(final long teacher_id, final long clazz_id) {
        JoinClassRequest request = new JoinClassRequest(teacher_id, clazz_id);
        RequestManager.send(request, new RequestCallback() {

            @Override
            public void onFailure(int code, String errorMsg) {
                // 发生错误处理逻辑
                showError(errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {

                // The follow-up screen depends on the class item's isKuailexue_choice flag. Both
                // screens receive the class id, class name, teacher id and type change_class; only
                // the scan-code screen also gets require_klx_scan_number.
                if (classItem.isKuailexue_choice()) {
                    Intent intent = new Intent(MiddleClassAddActivity.this, MiddleInputScanCodeActivity.class);
                    intent.putExtra("class_id", selectedClazz.getClazz_id());
                    intent.putExtra("class_name", selectedClazz.getClazz_name());
                    intent.putExtra("teacher_id", classItem.getTeacher_id());
                    intent.putExtra("require_klx_scan_number", classItem.isRequire_klx_scan_number());
                    intent.putExtra("type", "change_class");// 更换班级
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MiddleClassAddActivity.this, MiddleVerifyCodeActivity.class);
                    intent.putExtra("class_id", selectedClazz.getClazz_id());
                    intent.putExtra("class_name", selectedClazz.getClazz_name());
                    intent.putExtra("teacher_id", classItem.getTeacher_id());
                    intent.putExtra("type", "change_class");
                    startActivity(intent);
                }
            }

        });
    }

    private void showError(String errorMsg) {
        MessageToast.make(errorMsg, true).show();
    }

    /**
     * Shows a loading dialog, sends an AddTeacherRequest, and cancels the dialog in both callbacks
     * before reporting the outcome.
     */
    private void addTeacherToClass(final long teacher_id, final long clazz_id) {
        loadingDialog = CommonDialogs.createLoading(this, "正在提交,请稍等...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        AddTeacherRequest request = new AddTeacherRequest(teacher_id, clazz_id);
        RequestManager.send(request, new RequestCallback() {

            @Override
            public void onFailure(int code, String errorMsg) {
                loadingDialog.cancel();
                // 发生错误处理逻辑
                showError(errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                loadingDialog.cancel();

                // After the success toast, event type 3000 is posted. MiddleClassInfoActivity
                // registers for that type and reloads on it. RESULT_OK then tells the caller the
                // add succeeded before this screen closes.
                MessageToast.make("添加老师成功!").show();
                // 刷新班级列表
                EventBus.post(new EventBus.Event(3000));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Only a RESULT_OK reply to request 302 with non-null data is read. A reply without the
     * sele_item extra shows an error toast, keeps the previous choice and returns before the super
     * call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 302 && data != null) {
            MiddleClazzListItem.MiddleClazzInfoItem selectItem = (MiddleClazzListItem.MiddleClazzInfoItem) data.getSerializableExtra("sele_item");
            if (selectItem == null) {
                MessageToast.make("返回值有误").show();
                return;
            }
            selectedClazz = selectItem;
            // The class-name view also opens the picker, so after a choice it shows the picked
            // class's name.
            classNameView.setText(selectedClazz.getClazz_name());

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
