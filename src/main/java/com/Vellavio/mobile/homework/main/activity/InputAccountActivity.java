/*
 * Checks the entered account with the server before password recovery. onCreate wires the back and
 * next buttons and builds the loading dialog, and next runs checkAccount. The server reply then
 * picks one of three outcomes. The dialog is shown before the request and dismissed in both
 * callbacks, each of which first returns if the screen is closing. Only an existing account with a
 * bound mobile goes on to ConfirmPhoneActivity, carrying the phone, the typed account and the
 * from-account marker.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.MobileUserCheckResponse;
import com.Vellavio.mobile.homework.main.api.UserCodeParameter;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 学号找回密码: the student types the student number (or phone) of the account. The server says
 * whether the account exists and which phone it is bound to; a bound account goes on to the
 * confirm-phone screen, which sends the recovery code to that phone.
 */
public class InputAccountActivity extends MyBaseActivity implements View.OnClickListener {

    private EditText accountEdit;
    /**
     * Built once in onCreate and reused for every check, so each callback dismisses the same
     * instance.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_input_account_activity);
        accountEdit = (EditText) findViewById(R.id.main_input_account_edit);
        findViewById(R.id.main_input_account_back).setOnClickListener(this);
        findViewById(R.id.main_input_account_next).setOnClickListener(this);
        loadingDialog = DialogHelper.createMessageDialog(this, "正在查询,请稍等...");
        // Records one statistics event each time the page is created.
        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "recover_by_account_page");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_input_account_back) {
            finish();
        } else if (id == R.id.main_input_account_next) {
            checkAccount();
        }
    }

    private void checkAccount() {
        // Trimmed so input of spaces alone counts as empty; for example "  " stops at the check
        // below and never reaches the server.
        final String account = accountEdit.getText().toString().trim();
        if (Utils.isStringEmpty(account)) {
            YQZYToast.getCustomToast("请输入学号或手机号").show();
            return;
        }
        // Skipped while the screen is closing, since its window may already be going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        ApiRequestDispatcher.dispatch(new UserCodeParameter(account), new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // The reply can arrive after the user has left. Returning here keeps the callback
                // from touching the dialog or starting a screen from a closing activity.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Any other response type is dropped silently, after the dialog has been closed.
                if (!(data instanceof MobileUserCheckResponse)) {
                    return;
                }
                MobileUserCheckResponse response = (MobileUserCheckResponse) data;
                if (!response.isUserExists()) {
                    YQZYToast.getCustomToast("该学号/手机号未注册").show();
                } else if (Utils.isStringEmpty(response.getMobile())) {
                    // The server's own text in message2 is preferred; only when it is empty does
                    // the fixed hint to ask the teacher appear.
                    YQZYToast.getCustomToast(Utils.isStringEmpty(response.getMessage2())
                            ? "该账号未绑定手机号，请联系老师找回密码" : response.getMessage2()).show();
                } else {
                    Intent intent = new Intent(InputAccountActivity.this, ConfirmPhoneActivity.class);
                    intent.putExtra(ConfirmPhoneActivity.EXTRA_PHONE_NUM, response.getMobile());
                    // The trimmed input is forwarded as the user id, whether the student typed a
                    // student number or a phone.
                    intent.putExtra(ConfirmPhoneActivity.EXTRA_USER_ID, account);
                    intent.putExtra(ConfirmPhoneActivity.EXTRA_FROM_TYPE, ConfirmPhoneActivity.EXTRA_FROM_ACCOUNT);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The server's error text is shown as given, after the dialog is closed.
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }
}
