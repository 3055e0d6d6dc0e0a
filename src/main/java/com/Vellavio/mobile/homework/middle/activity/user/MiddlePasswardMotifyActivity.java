/*
 * Lets a middle-school user change their password through three masked fields and a header whose
 * right button saves. A save tap runs checkInput, which reports the first rule the input breaks as
 * a toast and otherwise calls submitPasswordChange. That shows a loading dialog and sends the old
 * and new password through RequestManager. On a PasswordResetResponse it stores any returned
 * session key in preferences and closes the screen. Analytics and push sessions are paired with
 * onResume and onPause.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.PasswordChangeRequest;
import com.Vellavio.mobile.homework.middle.api.PasswordResetResponse;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.debug.DebugLogger;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

/**
 * 功能:初中修改密码
 */

public class MiddlePasswardMotifyActivity extends MyBaseActivity {


    /**
     * Tag for the request callbacks' logging, which records the error code and message joined by
     * an underscore.
     */
    private DebugLogger logger5 = new DebugLogger("MiddlePasswardMotifyActivity");

    private final static String showPasswordLabel = "显示密码";
    private final static String hidePasswordLabel = "隐藏密码";


    private EditText originalPasswordEdit;
    private EditText newPasswordEdit;
    private EditText repeatPasswordEdit;
    private Dialog loadingDialog;
    /**
     * Whether the fields show plain text; initView sets it to false and no shown code changes it
     * afterwards, so all three fields stay masked.
     */
    private boolean passwordVisible;
    private MiddleCommonHeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_passward_motify_activity);
        initView();
    }

    private void initView() {
        header = (MiddleCommonHeaderView) findViewById(R.id.middle_passward_motify_header);
        header.setButtonVisibility(0, 0);
        header.setCenterText("修改密码");
        header.showRightButton();
        header.setLeftImage(R.drawable.middle_class_back_selector);
        header.setRightText(0, getString(R.string.middle_save_text), getResources().getColor(R.color.middle_account_safe_save_text_color));
        header.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int i) {
                // Header index 0 is the left back image, which closes the screen; index 1 is the
                // right save text, which starts validation before any request is sent.
                if (i == 0) {
                    finish();
                } else if (i == 1) {
                    checkInput();
                }
            }
        });
        header.setHeaderBackground(android.R.color.transparent);

        originalPasswordEdit = (EditText)findViewById(R.id.middle_edit_original);
        newPasswordEdit = (EditText)findViewById(R.id.middle_edit_new_passward);
        repeatPasswordEdit = (EditText)findViewById(R.id.middle_edit_repeat_new_passward);
        // Built once and reused by every submit; each API callback dismisses it only while it is
        // showing.
        loadingDialog = CommonDialogs.createLoadingDialog(this, getString(R.string.middle_submit_loading_text));
        passwordVisible = false;
        // Must run after the three fields are looked up, because setPasswordVisible dereferences
        // each of them.
        setPasswordVisible(passwordVisible);
    }

    /**
     * Switches all three fields together: HideReturnsTransformationMethod shows the characters as
     * typed, while PasswordTransformationMethod masks them.
     */
    protected void setPasswordVisible(boolean passwardVisible) {
        if (passwardVisible) {
            originalPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            repeatPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            originalPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            repeatPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void submitPasswordChange() {
        // The dialog is shown before the request and dismissed in both the error and the completed
        // callback.
        loadingDialog.show();

        // The repeat field is sent as the new password; checkInput has already required it to
        // equal the new field, so both hold the same text.
        PasswordChangeRequest request = new PasswordChangeRequest(originalPasswordEdit.getText().toString(), repeatPasswordEdit.getText().toString());
        RequestManager.request(request, new RequestCallback() {

            @Override
            public void onApiError(int errorCode, String message) {
                logger5.e("onApiError" + errorCode + "_" + message);

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                MessageToast.makeText(message).show();
            }

            @Override
            public void onApiCompleted(ApiResponse response) {
                logger5.e("onApiCompleted");

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Only a PasswordResetResponse counts as success; any other response type leaves
                // the screen open with no toast, and the loading dialog is already dismissed.
                if (response instanceof PasswordResetResponse) {
                    final PasswordResetResponse resetResponse = (PasswordResetResponse) response;

                    // A non-empty session key overwrites the stored login key, so later requests
                    // use the key issued with the change; an empty key leaves the old one in
                    // place.
                    if (!StringUtils.isEmpty(resetResponse.getSessionKey())) {
                        PreferenceHelper.putString("shared_preferences_set", "login_session_key", resetResponse.getSessionKey());
                    }
                    MessageToast.makeText("重置密码成功!").show();
                    finish();
                }

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Rules are checked in order and only the first failure is reported: empty old, empty new,
     * empty repeat, mismatch, any Chinese character, then length. For example, old "abc", new
     * "abc123" and repeat "abc124" stop at the mismatch toast, so the Chinese and length checks
     * never run.
     */
    private void checkInput() {
        if (StringUtils.isEmpty(originalPasswordEdit.getText().toString())) {
            MessageToast.makeText("请输入原始密码!", true).show();
        } else if (StringUtils.isEmpty(newPasswordEdit.getText().toString())) {
            MessageToast.makeText("请输入密码!", true).show();
        } else if (StringUtils.isEmpty(repeatPasswordEdit.getText().toString())) {
            MessageToast.makeText("请输入确认密码!", true).show();
        } else if (!newPasswordEdit.getText().toString().equals(repeatPasswordEdit.getText().toString())) {
            MessageToast.makeText("两次密码不相同！", true).show();
        } else if (StringUtil.isContainsChinese(originalPasswordEdit.getText().toString()) || StringUtil.isContainsChinese(newPasswordEdit.getText().toString()) || StringUtil.isContainsChinese(repeatPasswordEdit.getText().toString())) {
            MessageToast.makeText("密码不能为中文！", true).show();
        } else if (originalPasswordEdit.getText().toString().length() > 16 || repeatPasswordEdit.getText().toString().length() > 16) {
            MessageToast.makeText("请设置小于16位的密码", true).show();
        } else {

            submitPasswordChange();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is paired with the pause in onPause, so the analytics and push SDKs see
        // matching session boundaries.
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
