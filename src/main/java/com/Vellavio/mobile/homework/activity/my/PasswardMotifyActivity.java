/*
 * Lets the user change their password. Three fields take the current, new and repeated password,
 * and the header's right button runs validateInputs, which checks them in order and shows a toast
 * at the first failure. When every check passes, submitPassword shows a loading dialog and sends a
 * PasswordChangeRequest with the current password and the repeated one. Success closes the screen
 * with a toast, and any failure goes to the base activity's onRequestFailed. Passwords start out
 * in plain view.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.PasswordChangeRequest;
import com.Vellavio.mobile.homework.api.RequestListener;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.util.FileHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.network.BaseData;
import com.sybelio.network.BaseRequest;
import com.sybelio.network.HttpResponse;
import com.sybelio.util.StringUtil;

/**
 * 密码修改页面
 */
public class PasswardMotifyActivity extends MyBaseActivity {

    private CommonHeaderView headerView;

    /**
     * Created once in initViews and reused for every submit.
     */
    Dialog loadingDialog;
    /**
     * Holds whether the fields show plain text. initViews sets it to true.
     */
    private boolean passwordVisible;

    private static final String SHOW_PASSWORD_TEXT = "显示密码";

    private static final String HIDE_PASSWORD_TEXT = "隐藏密码";

    private EditText newPassword;
    private EditText originalPassword;
    private EditText repeatPassword;

    Logger logger = new Logger("PasswardMotifyActivity");

    /**
     * Empty override without a super call, so the framework does not restore the typed passwords
     * after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passward_motify_activity);
        initViews();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.passward_motify_title);
        headerView.setButtonVisibility(0, 0);
        headerView.setTitle("修改密码");
        headerView.updateTitle();
        headerView.setLeftButtonResource(R.drawable.my_return_icon_text_selector);
        headerView.setRightButtonResource(R.drawable.my_save_icon_text_selector);
        headerView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 左侧按钮返回，右侧按钮保存
                if (v.getId() == R.id.common_header_left_button) {
                    PasswardMotifyActivity.this.finish();
                } else {
                    validateInputs();
                }
            }
        });
        headerView.setHeaderBackground(android.R.color.transparent);

        originalPassword = (EditText) findViewById(R.id.edit_original);
        newPassword = (EditText) findViewById(R.id.edit_new_passward);
        repeatPassword = (EditText) findViewById(R.id.edit_repeat_new_passward);
        // Built before any submit can happen, so submitPassword shows it without creating it
        // again.
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交...");
        // 默认的密码的状态为显示
        passwordVisible = true;
        // Applies the starting visibility to all three fields together.
        setPasswordVisible(passwordVisible);

    }

    /**
     * HideReturnsTransformationMethod displays the text as typed, while
     * PasswordTransformationMethod masks it. Each call changes all three fields at once.
     */
    protected void setPasswordVisible(boolean visible) {
        if (visible) {
            originalPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            repeatPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            originalPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            repeatPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 提交密码数据
     */
    private void submitPassword() {
        // The dialog is shown before sending and dismissed in both callbacks below.
        loadingDialog.show();

        // The new password is taken from the repeat field. validateInputs has already made it
        // equal to the new-password field.
        PasswordChangeRequest googleRequest = new PasswordChangeRequest(originalPassword.getText().toString(), repeatPassword.getText()
                .toString());
        RequestSender.send(googleRequest, new RequestListener() {

            @Override
            public void onRequestFinish(final BaseRequest request, final HttpResponse httpResponse, final BaseData responseData) {
                // A null result from getRequestResult is treated as failure and handed to
                // onRequestFailed with the raw response. Any other result counts as success.
                final Object userApiResult = getRequestResult((PasswordChangeRequest) request, "", httpResponse,
                        responseData);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (userApiResult == null) {
                    onRequestFailed(request, httpResponse, responseData);
                    return;
                }
                // On success the screen closes and then the confirmation toast is shown.
                finish();
                ToastUtil.makeToast("修改密码成功！", true).show();
            }

            @Override
            public void onRequestError(final BaseRequest request, final int errorCode, final String errorMessage) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Failure handling runs on the UI thread, with no response or data to pass on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRequestFailed(request, null, null);
                    }
                });
            }
        });
    }

    /**
     * 验证输入的参数的合法性
     */
    final void validateInputs() {
        // Checks run in this order and stop at the first failure: empty current, empty new, empty
        // repeat, mismatch, any field flagged by containsChinese, then length.
        if (StringUtil.isEmpty(originalPassword.getText().toString())) {
            ToastUtil.makeToast("请输入原始密码!", true).show();
            return;
        }

        if (StringUtil.isEmpty(newPassword.getText().toString())) {
            ToastUtil.makeToast("请输入密码!", true).show();
            return;
        }
        if (StringUtil.isEmpty(repeatPassword.getText().toString())) {
            ToastUtil.makeToast("请输入确认密码!", true).show();
            return;
        }
        if (!newPassword.getText().toString().equals(repeatPassword.getText().toString())) {
            ToastUtil.makeToast("两次密码不相同！", true).show();
            return;
        }
        
        if (FileHelper.containsChinese(originalPassword.getText().toString()) || FileHelper.containsChinese(newPassword.getText().toString())
                || FileHelper.containsChinese(repeatPassword.getText().toString())) {
            ToastUtil.makeToast("密码不能为中文！", true).show();
            return;
        }
        // Lengths above 16 are refused for the current and repeated password: 17 characters stops
        // here, while 16 passes. The new field is covered through the equality check above.
        if(originalPassword.getText().toString().length()>16 || repeatPassword.getText().toString().length()>16){
            ToastUtil.makeToast("请设置小于16位的密码", true).show();
            return;
        }
        submitPassword();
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

}
