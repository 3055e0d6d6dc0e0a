/*
 * Validates the typed teacher id, shows a wait dialog and asks the server for that teacher's
 * classes. Both callbacks first check isFinishing, then close the dialog. A failure shows the
 * server's message, and a class list with entries is forwarded to ClassAddActivity with the three
 * origin flags read in onCreate. Only a RESULT_OK answer under REQUEST_CLASS_ADD closes this
 * screen, so backing out of ClassAddActivity lets the student search again.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.ClazzInfoResponse;
import com.Vellavio.mobile.homework.main.api.IdSessionParameter;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * Screen where the student enters a teacher's ID or phone number ("找到你的老师"). The teacher's
 * classes come from checkclazzinfo; a non-empty class list opens ClassAddActivity, handing on
 * whether the flow started from registration, from login or from a user change. This screen closes
 * when ClassAddActivity returns RESULT_OK.
 */
public class TeacherSearchActivity extends MyBaseActivity implements View.OnClickListener {

    public static final String EXTRA_IS_FROM_REGIST = "is_from_regist";
    public static final String EXTRA_IS_FROM_LOGIN = "is_from_login";

    /**
     * Matches the request code checked in onActivityResult, so that only ClassAddActivity's answer
     * can close this screen.
     */
    private static final int REQUEST_CLASS_ADD = 400;

    private EditText idEditText;// 输入老师编码或者手机号
    private boolean isFromRegist;// 是否是从注册跳转过来的
    private boolean isFromLogin;// 是否是从登录跳转过来的
    private boolean isFromChangeUser;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_teacher_search_activity);
        isFromRegist = getIntent().getBooleanExtra(EXTRA_IS_FROM_REGIST, false);
        isFromLogin = getIntent().getBooleanExtra(EXTRA_IS_FROM_LOGIN, false);
        // Read under this literal key and forwarded under the same key, so ClassAddActivity sees
        // the same change-user flag this screen got; it is false when absent.
        isFromChangeUser = getIntent().getBooleanExtra("key_login_from_change_user", false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so that the analytics session spans exactly the time this screen is
        // in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        CommonHeaderView header = (CommonHeaderView) findViewById(R.id.main_user_header);
        header.setButtonsVisibility(View.VISIBLE, View.GONE);
        header.setLeftImageResource(R.drawable.main_login_back_btn);
        header.setCenterText("");
        header.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int id) {
                if (id == CommonHeaderView.LEFT_BUTTON) {
                    finish();
                }
            }
        });
        header.setTitleBackgroundResourceLayout(android.R.color.transparent);
        idEditText = (EditText) findViewById(R.id.edit_teacher_id);
        TextView nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        nextButton.setText("下一步");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            submitTeacherId();
        }
    }

    private void submitTeacherId() {
        // The text is sent as typed; only what Utils.isStringEmpty reports as empty is stopped
        // before the request.
        String teacherId = idEditText.getText().toString();
        if (Utils.isStringEmpty(teacherId)) {
            YQZYToast.getCustomToast("请填写老师手机号或编码", true).show();
            return;
        }
        // Each submission creates a new dialog and stores it in the field; the callbacks cancel
        // whichever dialog the field holds when they run.
        loadingDialog = DialogHelper.createMessageDialog(this, "正在提交,请稍等...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        searchTeacher(teacherId);
    }

    /**
     * 查询老师的班级信息
     */
    private void searchTeacher(String teacherId) {
        // The answer arrives later through the callback, possibly after the student has left,
        // which is why each branch returns early when the activity is finishing.
        ApiRequestDispatcher.dispatch(new IdSessionParameter(teacherId), new ApiCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                YQZYToast.getCustomToast(errorMsg).show();
                // These codes keep the typed id; any other error clears it.
                if (errorCode != 1001 && errorCode != 2002 && errorCode != 30000) {
                    idEditText.setText("");
                }
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                // A successful answer of another type only closes the dialog: no toast and no
                // navigation.
                if (response instanceof ClazzInfoResponse) {
                    ClazzListItem clazzListItem = ((ClazzInfoResponse) response).getClazzItem();
                    // A missing item, a missing list and an empty list all end in the same toast,
                    // so ClassAddActivity is never opened without at least one class.
                    if (clazzListItem != null && clazzListItem.getClazz_list() != null
                            && clazzListItem.getClazz_list().size() > 0) {
                        Intent intent = new Intent(TeacherSearchActivity.this, ClassAddActivity.class);
                        intent.putExtra(ClassAddActivity.EXTRA_CLASS_ITEM, clazzListItem);
                        // 继续传递来自注册的参数
                        intent.putExtra(EXTRA_IS_FROM_REGIST, isFromRegist);
                        intent.putExtra(EXTRA_IS_FROM_LOGIN, isFromLogin);
                        intent.putExtra("key_login_from_change_user", isFromChangeUser);
                        // Started for a result so that onActivityResult can close this screen once
                        // a class is added.
                        startActivityForResult(intent, REQUEST_CLASS_ADD);
                    } else {
                        YQZYToast.getCustomToast("获取班级信息失败").show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as the student pressing back in ClassAddActivity, keeps this
        // screen with the id still typed.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CLASS_ADD) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
