/*
 * Screen where a user types a phone number to bind to the account. Tapping the confirm button
 * checks the number locally, then asks the server whether it is already bound. A free number leads
 * to VerifyCodeActivity for the code step, while a bound one only shows a toast. A loading dialog
 * covers the request and is dismissed on both outcomes. When the screen is opened by the
 * change-user auto-login flow, leaving through the header back button or the back key restarts
 * GuideActivity in a fresh task.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.UserCodeEncryptApiParameter;
import com.Vellavio.mobile.homework.main.api.MobileBindedApiResponseData;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class BindPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate.
     */
    public static final String CLASS_ID_KEY = "class_id";
    public static final String TEACHER_ID_KEY = "teacher_id";
    public static final String NORMAL_USER_KEY = "normal_user";

    private EditText codeEditText;

    private TextView sureButton;

    /**
     * Set from the input on each confirm tap and read later by requestBindPhone and its callback,
     * so it must be assigned before a request is sent.
     */
    private String phone;

    private Dialog loadingDialog;

    private long teacherId;

    private long classId;

    private boolean normalUser;

    /**
     * True when launched from the change-user auto-login flow; it decides whether back navigation
     * restarts GuideActivity.
     */
    private boolean loginFromChangeUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bind_phone_activity);

        teacherId = getIntent().getLongExtra(TEACHER_ID_KEY, 0);
        classId = getIntent().getLongExtra(CLASS_ID_KEY, 0);
        // Defaults to true, so a caller that omits the extra is logged as a normal user rather
        // than a frozen one.
        normalUser = getIntent().getBooleanExtra(NORMAL_USER_KEY, true);
        loginFromChangeUser = getIntent().getBooleanExtra("key_login_from_change_user_auto_login", false);
        // The third argument tags the page-view event as normal_user_bind or frozen_user_bind.
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "bind_phone_number_page", normalUser ? "normal_user_bind" : "frozen_user_bind");
        initHeader();
    }

    private void initHeader() {
        CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.main_user_header);
        commonHeaderView.setButtonsVisibility(View.VISIBLE, View.GONE);
        commonHeaderView.setCenterText("");
        commonHeaderView.setLeftImageResource(R.drawable.main_back_selector);

        commonHeaderView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int buttonPosition) {
                if (buttonPosition == 0) {
                    if (loginFromChangeUser) {
                        Intent intent = new Intent(BindPhoneActivity.this, GuideActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops the activities in the current
                        // task, so GuideActivity becomes the only screen left.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });
        commonHeaderView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        codeEditText = (EditText) findViewById(R.id.main_edit_code);
        sureButton = (TextView) findViewById(R.id.main_bind_sure);
        sureButton.setOnClickListener(this);
        // Created once here and reused for every request.
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_bind_sure) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "bind_phone_number_page_next", normalUser ? "normal_user_bind" : "frozen_user_bind");
            phone = codeEditText.getText().toString();
            // Empty input and a number that fails the mobile check each get their own toast; only
            // a valid number reaches the server.
            if (Utils.isStringEmpty(phone)) {
                YQZYToast.getCustomToast("请输入手机号！").show();
            } else if (!StringUtil.isMobileNumber(phone)) {
                YQZYToast.getCustomToast("您输入的不是手机号").show();
            } else {
                requestBindPhone();
            }
        }
    }

    public void requestBindPhone() {
        // Shown before dispatch. Each callback dismisses it only if the activity is not finishing.
        loadingDialog.show();
        ApiRequestDispatcher.dispatch(new UserCodeEncryptApiParameter(phone), new ApiCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMessage).show();
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Responses of any other type close the dialog and do nothing else.
                if (response instanceof MobileBindedApiResponseData) {
                    if (((MobileBindedApiResponseData) response).getMobileBinded()) {
                        YQZYToast.getCustomToast(phone + "已经注册过，无法绑定").show();
                    } else {
                        Intent intent = new Intent(BindPhoneActivity.this, VerifyCodeActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("type", "bind");
                        // normal_user is passed as false here, whatever value this screen
                        // received.
                        intent.putExtra("normal_user", false);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key mirrors the header back button, and the event is then still passed
                // to super.
                if (loginFromChangeUser) {
                    Intent intent = new Intent(BindPhoneActivity.this, GuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
