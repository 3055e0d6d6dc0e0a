/*
 * First step of recovery by security question: the typed student number or phone number is sent to
 * the server for an account check. The response leads to one of four outcomes: an "unregistered"
 * dialog, a customer-service dialog when no phone is bound, FindPasswordForSecretActivity when
 * security questions exist, or a "no security questions" dialog. The next button's background
 * follows whether the field is empty. The loading dialog shows progress and also blocks repeat
 * submissions while it is showing.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.MobileUserCheckResponse;
import com.Vellavio.mobile.homework.main.api.UserCodeParameter;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.main.view.SecretDialog;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 密保找回密码
 */
public class SecretVerificationActivity extends KeyboardWatcherActivity implements View.OnClickListener {

    /** 手机号 */
    private ClearEditText phoneEdit;

    /** 密保下一步 */
    private TextView nextButton;

    /** 未注册 */
    private Dialog notRegisteredDialog;
    /** 未设置密保 */
    private Dialog noSecretQuestionDialog;

    private Dialog loadingDialog;
    private View contentView;
    private ImageView headerIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_secret_verification_activity);
        // Created before initViews; submitPhone uses its isShowing state to tell whether a request
        // is in flight.
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");
        initViews();
        setListeners();
    }

    @Override
    public void updateKeyboardState() {
        moveViewsAboveKeyboard(headerIcon, contentView, nextButton);
    }

    private void initViews() {
        CommonHeaderView inputHeader = (CommonHeaderView) findViewById(R.id.main_input_account_header);
        inputHeader.setButtonsVisibility(View.VISIBLE, View.GONE);
        inputHeader.setCenterText("");
        inputHeader.setLeftImageResource(R.drawable.main_login_back_btn);
        inputHeader.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int index) {
                if (0 == index) {
                    finish();
                }
            }

        });
        inputHeader.setTitleBackgroundResourceLayout(android.R.color.transparent);

        headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
        contentView = findViewById(R.id.rel_content);
        phoneEdit = (ClearEditText) findViewById(R.id.main_phone_login_edit_phone);
        nextButton = (TextView) findViewById(R.id.main_phone_login);

        // Initial style; setListeners reapplies the same rule on every text change, so the two
        // branches must stay in sync.
        if (!Utils.isStringEmpty(phoneEdit.getText().toString())) {
            nextButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            nextButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
        phoneEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String text) {

                if (!Utils.isStringEmpty(phoneEdit.getText().toString())) {
                    nextButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
                } else {
                    nextButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.main_phone_login_activity_header) {
            finish();
        } else if (viewId == R.id.main_phone_login) {
            submitPhone();
        }
    }

    /**
     * 验证该号码是否已注册、是否已绑定手机号以及是否设置了密保
     */
    public void submitPhone() {
        // Empty input returns silently; the button stays clickable and is only styled grey.
        if (Utils.isStringEmpty(phoneEdit.getText().toString())) {
            return;
        }

        // A showing dialog means a request is pending, so further taps are ignored until a
        // callback dismisses it.
        if (loadingDialog.isShowing()) {
            return;
        }
        // The text is sent exactly as typed, without trimming.
        UserCodeParameter userCodeParameter = new UserCodeParameter(phoneEdit.getText().toString());
        loadingDialog.show();

        ApiRequestDispatcher.dispatch(userCodeParameter, new ApiCallback() {

            @Override
            public void onSuccess(ApiResponseData data) {
                // Skips all UI work if the screen is finishing when the response arrives.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // A response of any other type is ignored once the dialog is dismissed.
                if (data instanceof MobileUserCheckResponse) {
                    final MobileUserCheckResponse userCheckResponse = (MobileUserCheckResponse) data;
                    if (!userCheckResponse.isUserExists()) {
                        // 未注册
                        notRegisteredDialog = new SecretDialog(SecretVerificationActivity.this,
                                R.style.primary_normal_tran_dialog_style, false,
                                null, "知道了", "该学号/手机号未注册",
                                new SecretDialog.OnSecretDialogListener() {

                                    @Override
                                    public void onRightClick() {
                                        notRegisteredDialog.dismiss();
                                    }

                                    @Override
                                    public void onLeftClick() {

                                    }
                                },
                                new Dialog.OnCancelListener() {

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                    }
                                });
                        notRegisteredDialog.show();
                        // 已注册
                    } else {
                        // An empty mobile on an existing user means no phone is bound; this is
                        // tested before security questions, so such accounts always get the
                        // customer-service dialog.
                        if (Utils.isStringEmpty(userCheckResponse.getMobile())) {
                            // 未绑定手机号；
                            DialogHelper.createPrimaryAlertDialog(SecretVerificationActivity.this, null,
                                    "账号未绑定手机号，请联系客服\n找回密码", new DialogFactory.ConfirmListener() {
                                        @Override
                                        public void onClick() {
                                            // Confirm logs the event and opens online customer
                                            // service with a JSON payload marking an account
                                            // question.
                                            StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                                                    "pop_on_contact_customer_service_one");
                                            CustomerServiceLauncher.startOnlineService(SecretVerificationActivity.this,
                                                    "{\"question_type\":\"question_account\"}");

                                        }
                                    }, new DialogFactory.ConfirmListener() {
                                        @Override
                                        public void onClick() {
                                            // Cancel clears the input so another number can be
                                            // typed.
                                            phoneEdit.setText("");
                                        }
                                    }, true, "联系客服", "取消").show();
                            // Logged when the dialog is shown, with the typed number as detail.
                            StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                                    "account_number_is_not_bound_phone_number", phoneEdit.getText().toString());
                        } else if (userCheckResponse.isHasUserSecurity()) {
                            // 设置了秘保
                            Intent pwdIntent = new Intent(SecretVerificationActivity.this, FindPasswordForSecretActivity.class);
                            // The typed value goes under "student_id" whether it was a student
                            // number or a phone number.
                            pwdIntent.putExtra("student_id", phoneEdit
                                    .getText().toString());
                            startActivity(pwdIntent);
                        } else {
                            // 未设置秘保
                            noSecretQuestionDialog = new SecretDialog(SecretVerificationActivity.this,
                                    R.style.primary_normal_tran_dialog_style, false,
                                    null, "知道了",
                                    "您未设置过密保问题，无法通过此方式找回密码。请更换其他方式或联系客服处理。",
                                    new SecretDialog.OnSecretDialogListener() {

                                        @Override
                                        public void onRightClick() {
                                            noSecretQuestionDialog.dismiss();
                                        }

                                        @Override
                                        public void onLeftClick() {

                                        }
                                    },
                                    new Dialog.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                        }
                                    });
                            noSecretQuestionDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the loading dialog is dismissed and the server message is shown as a
                // toast.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(message).show();
            }
        });
    }

}
