/*
 * Lets a student enter a teacher's ID or phone number and look up that teacher's classes. The
 * submit button sends the code as a RecordIdParameter. If the reply holds at least one class,
 * PrimaryClassAddActivity is opened for result 209 with the class item and the incoming
 * "from_type". This screen closes when that activity returns RESULT_OK or when event 1032 is
 * received. The event listener is registered in onCreate and removed in onDestroy, and "from_type"
 * selects the header title.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ClazzInfoResponse;
import com.Vellavio.mobile.homework.primary.api.RecordIdParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.ClazzListItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class PrimaryTeacherSearchActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Static, so its value carries over between instances. When "from_type" is empty, initViews
     * leaves it as the last instance set it.
     */
    public static String headerTitle = "找到你的老师";
    private CustomTextView submitButton; //提交按钮
    private EditText codeInput; //老师编码输入框
    private Dialog loadingDialog;

    /**
     * These values are compared against the "from_type" extra; only FROM_CHANGE_CLASS changes the
     * title.
     */
    public static final String FROM_TEACHER = "is_from_teacher";
    public static final String FROM_CHANGE_CLASS = "is_from_change_class";
    private String fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_class_add_new_view);
        // May be null, in which case initViews keeps the layout's own hint and button text.
        fromType = getIntent().getStringExtra("from_type");
        initViews();
        // Must be paired with unregisterEventListener in onDestroy so that event 1032 stops
        // reaching a destroyed screen.
        registerEventListener();
    }

    @Override
    protected void onDestroy() {
        unregisterEventListener();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent page tracking needs onResume and onPause called as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * init views
     */
    private void initViews() {
        CommonHeaderView mHeaderView = (CommonHeaderView) findViewById(R.id.primary_user_header);
        mHeaderView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        mHeaderView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                if (id == 0) {
                    finish();
                }
            }
        });

        codeInput = (EditText) findViewById(R.id.primary_class_add_code);
        submitButton = (CustomTextView) findViewById(R.id.primary_class_add_submit);

        findViewById(R.id.primary_class_add_submit).setOnClickListener(this);

        // Both branches set the same hint and button text; only headerTitle differs.
        if (!Utils.isStringEmpty(fromType)) {
            /**
             * 根据上一页传递的from_type显示文字
             */

            if (Utils.isStringEquals(fromType, FROM_CHANGE_CLASS)) {
                headerTitle = "更换班级";
                codeInput.setHint("输入老师的ID或手机号");
                submitButton.setText("下一步");
            } else {
                headerTitle = "找到你的老师";
                codeInput.setHint("输入老师的ID或手机号");
                submitButton.setText("下一步");
            }
        }

        mHeaderView.setCenterText(headerTitle);

    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.primary_class_add_submit) {
            submitCode();
            recordNextClick();
        }
    }

    /**
     * Without a call to super, no view state, including the typed code, is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    public void onBackPressed() {
        // Back always just closes this screen.
        finish();
    }

    /**
     * 检查老师编码是否为空，并提交至后台服务器
     */
    private void submitCode() {
        // A new dialog is created on every press, before the empty check, and replaces the
        // previous one in the field.
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "正在提交,请稍等...");
        String code = codeInput.getText().toString();
        if (Utils.isStringEmpty(code)) {
            YQZYToast.getCustomToast("请填写老师手机号或编码", true).show();
            return;
        }
        loadingDialog.show();
        requestTeacherSearch(code);

    }

    private void requestTeacherSearch(final String code) {
        RecordIdParameter recordIdParameter = new RecordIdParameter(code);
        RequestDispatcher.dispatchRequest(recordIdParameter, new ApiRequestListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Neither callback checks isFinishing before dismissing the dialog or touching the
                // views.
                loadingDialog.cancel();
                // For codes 1001, 2002 and 30000 the typed code is kept; for any other code the
                // input is cleared after the toast.
                if (errorCode == 1001 || errorCode == 2002 || errorCode == 30000) {//这些错误码保留输入内容
                    YQZYToast.getCustomToast(errorMsg).show();
                } else {
                    YQZYToast.getCustomToast(errorMsg).show();
                    codeInput.setText("");
                }
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                loadingDialog.cancel();
                if (response instanceof ClazzInfoResponse) {

                    ClazzListItem item = ((ClazzInfoResponse) response).getClazzItem();
                    // Needs a non-null item with a non-empty class list. Otherwise only the class
                    // error toast is shown.
                    if (item != null && item.getClazz_list() != null && item.getClazz_list().size() > 0) {

                        boolean hasPrimarySchool = false;
                        boolean hasJuniorClass = false;

                        // Scans the ktwelve value of each class for "PRIMARY_SCHOOL" and
                        // "JUNIOR_SCHOOL", and stops early once both have been found.
                        for (int i = 0; i < item.getClazz_list().size(); i++) {

                            /**
                             * 有小学班级
                             */
                            if (Utils.isStringEquals(item.getClazz_list().get(i).getKtwelve(), "PRIMARY_SCHOOL")) {
                                hasPrimarySchool = true;
                            }

                            /**
                             * 有初中班级
                             */
                            if (Utils.isStringEquals(item.getClazz_list().get(i).getKtwelve(), "JUNIOR_SCHOOL")) {
                                hasJuniorClass = true;
                            }

                            if (hasPrimarySchool && hasJuniorClass) {
                                break;
                            }
                        }

                        Intent intent = new Intent(PrimaryTeacherSearchActivity.this, PrimaryClassAddActivity.class);
                        intent.putExtra("class_item", item);
                        intent.putExtra("from_type", fromType);

                        // 209 is the request code that onActivityResult checks.
                        startActivityForResult(intent, 209);
                    } else {
                        YQZYToast.getCustomToast(R.string.primary_get_class_error).show();
                    }

                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 209 closes this screen. Any other result leaves it open so
        // another code can be tried.
        if (resultCode == RESULT_OK && requestCode == 209) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        super.onHandleEvent(message);
        // Event 1032 closes this screen regardless of what the message carries.
        if (message.mEvent == 1032) {
            finish();
        }

    }

    /**
     * 注册消息回调
     */
    private void registerEventListener() {
        EventCenterManager.addEventListener(1032, this);
    }

    /**
     * 解注册消息回调
     */
    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(1032, this);
    }

    private void recordNextClick() {
        // The third value is "更换班级" only for FROM_CHANGE_CLASS; any other from_type, including
        // null, gives "换班".
        StudentStatisticsManager.onEventInfo("m_zg1K64aE",
                "teacher_number_click_next",
                Utils.isStringEquals(fromType, FROM_CHANGE_CLASS) ? "更换班级" : "换班");
    }
}
