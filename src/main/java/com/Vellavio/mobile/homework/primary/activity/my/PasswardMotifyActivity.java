/*
 * Change-password screen. The header's left click closes it, and its right click runs
 * validateInputs, which checks the three fields in a fixed order and shows a toast for the first
 * failure; when all checks pass it calls submitPasswordChange. That method sends the old password
 * and the repeated new password and, on success, stores any returned session key, records a
 * statistic, shows a toast and closes the screen. Leaving the new or repeat field runs
 * validatePassword for early feedback only. onResume and onPause report to the analytics agent.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ChangePasswordRequest;
import com.Vellavio.mobile.homework.primary.api.ChangePasswordResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class PasswardMotifyActivity extends MyBaseActivity{//重置密码

    private static final String PLACEHOLDER_TEXT = "";

    private static final String PLACEHOLDER_HINT = "";

    private CommonHeaderView header;
    private EditText originalPasswordEdit;
    private EditText newPasswordEdit;
    private EditText repeatPasswordEdit;

    /**
     * Shown before the request and dismissed in both callbacks, each time only if it is still
     * showing.
     */
    private Dialog loadingDialog;

    /**
     * Starts false, matching the masked state set in initViews.
     */
    private boolean passwordShown;
    /**
     * Logs the result of each password-change call.
     */
    private YrLogger logger = new YrLogger("PasswardMotifyActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_passward_motify_activity);
        initViews();
    }

    private void initViews() {
        header = (CommonHeaderView) findViewById(R.id.primary_passward_motify_title);
        header.setLeftRightVisibility(0, 0);
        header.setCenterText("");
        header.setRightText("");
        header.release();
        header.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);

        header.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int itemId) {
                // 0 is the left (back) item and 1 the right item, which runs validation and then
                // the request.
                if (itemId == 0) {
                    finish();
                } else if (itemId == 1) {
                    validateInputs();
                }
            }
        });
        originalPasswordEdit = (EditText) findViewById(R.id.primary_edit_original);
        newPasswordEdit = (EditText) findViewById(R.id.primary_edit_new_passward);
        repeatPasswordEdit = (EditText) findViewById(R.id.primary_edit_repeat_new_passward);
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "");
        passwordShown = false;
        // All three fields start masked.
        setPasswordVisible(false);
        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when focus leaves the field. The result is ignored, so this only shows a
                // toast; submitting still depends on validateInputs.
                if (!hasFocus) {
                    validatePassword(newPasswordEdit.getText().toString());
                }
            }
        });
        repeatPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validatePassword(repeatPasswordEdit.getText().toString());
                }
            }
        });
    }

    /**
     * Sets all three fields the same way: HideReturnsTransformationMethod shows plain text and
     * PasswordTransformationMethod masks each character.
     */
    protected void setPasswordVisible(boolean visible) {
        if (visible) {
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
        // Shown before dispatch so the user sees progress; both callbacks dismiss it.
        loadingDialog.show();
        // The repeat field is sent as the new password; validateInputs has already checked that it
        // equals the new field.
        RequestDispatcher.dispatchRequest(new ChangePasswordRequest(originalPasswordEdit.getText().toString(), repeatPasswordEdit.getText()
                .toString()), new ApiRequestListener() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                logger.i("onApiError" + errorCode + "_" + errorMsg);
                // Guarded so the dialog is dismissed only while it is still showing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(errorMsg).show();
                // The failure statistic joins code and message with an underscore, for example
                // code 401 with message "x" gives "401_x".
                StudentStatisticsManager.onEventInfo("user_set","pwd_change_success","","FAILURE",errorCode+"_"+errorMsg);//修改密码失败统计
            }

            @Override
            public void onSuccess(ApiResponseData data) {
                logger.i("onApiCompleted");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // For a reply of another type the dialog is dismissed but the screen stays open
                // and no toast is shown.
                if (data instanceof ChangePasswordResponse) {
                    ChangePasswordResponse changePasswordResponse = (ChangePasswordResponse) data;
                    // Only a non-empty session key replaces the stored one, so an empty reply
                    // keeps the current login session.
                    if (!Utils.isStringEmpty(changePasswordResponse.getSessionKey())) {
                        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key",
                                changePasswordResponse.getSessionKey());
                    }
                    StudentStatisticsManager.onEventInfo("user_set","pwd_change_success","","SUCCESS");//修改密码成功统计
                    YQZYToast.getCustomToast("重置密码成功!").show();
                    // Closes the screen only after a successful change.
                    finish();
                }
            }
        });
    }

    /**
     * Each branch shows its toast and stops at the first failing rule, in this order: any field
     * empty, new and repeat differ, Chinese in the new password, Chinese in any field, length over
     * 16, under 8, no digit, then one more pattern. Only input that passes every rule is
     * submitted; for example a 17-character new password is refused before the digit check is
     * reached.
     */
    private void validateInputs() {
        if (Utils.isStringEmpty(originalPasswordEdit.getText().toString())) {
            YQZYToast.getCustomToast("", true).show();
        } else if (Utils.isStringEmpty(newPasswordEdit.getText().toString())) {
            YQZYToast.getCustomToast("", true).show();
        } else if (Utils.isStringEmpty(repeatPasswordEdit.getText().toString())) {
            YQZYToast.getCustomToast("", true).show();
        } else if (!newPasswordEdit.getText().toString().equals(repeatPasswordEdit.getText().toString())) {

            YQZYToast.getCustomToast("两次密码不相同！", true).show();
        } else if (StringUtil.isContainsChinese(newPasswordEdit.getText().toString())) {
            YQZYToast.getCustomToast("密码不能含有汉字", true).show();
        } else if (StringUtil.isContainsChinese(originalPasswordEdit.getText().toString())
                || StringUtil.isContainsChinese(newPasswordEdit.getText().toString())
                || StringUtil.isContainsChinese(repeatPasswordEdit.getText().toString())) {
            YQZYToast.getCustomToast("密码不能为中文！", true).show();
        } else if (newPasswordEdit.getText().toString().length() > 16) {
            YQZYToast.getCustomToast("请设置小于16位的密码", true).show();
        } else if (newPasswordEdit.getText().toString().length() < 8) {
            YQZYToast.getCustomToast("", true).show();
        } else if (!newPasswordEdit.getText().toString().matches(".*[0-9].*")) {
            YQZYToast.getCustomToast("", true).show();
        } else if (!newPasswordEdit.getText().toString().matches("")) {
            YQZYToast.getCustomToast("", true).show();
        } else {
            submitPasswordChange();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the agent can time the screen's visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Applies the new-password rules to one string and returns false after the first toast. Its
     * callers ignore the result.
     */
    private boolean validatePassword(String password) {
        if (StringUtil.isContainsChinese(password)) {
            YQZYToast.getCustomToast("密码不能含有汉字", true).show();
            return false;
        }

        if (StringUtil.isContainsChinese(password)) {
            YQZYToast.getCustomToast("密码不能为中文！", true).show();
            return false;
        } else if (password.length() > 16) {
            YQZYToast.getCustomToast("请设置小于16位的密码", true).show();
            return false;
        } else if (password.length() < 8) {
            YQZYToast.getCustomToast("", true).show();
            return false;
        } else if (!password.matches(".*[0-9].*")) {
            YQZYToast.getCustomToast("", true).show();
            return false;
        } else if (!password.matches("")) {
            YQZYToast.getCustomToast("", true).show();
            return false;
        }
        return true;
    }

    /**
     * super is not called, so the view hierarchy's state is not written to the bundle; after
     * re-creation the fields start empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存页面状态
    }
}
