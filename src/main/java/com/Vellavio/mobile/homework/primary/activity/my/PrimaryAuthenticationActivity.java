/*
 * Two server calls drive the screen. sendCode asks for a code and, on success, starts a 60-second
 * countdown that keeps the send button disabled. checkCode posts the typed code and, once the
 * server accepts it, hands it back as a RESULT_OK extra and closes. Both calls share one
 * requesting flag, so only one request runs at a time and taps during a request are dropped. The
 * countdown timer is replaced on each new send and cancelled in onDestroy.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.GetVerifyCodeParam;
import com.Vellavio.mobile.homework.primary.api.VerifyCodeParameter;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 身份验证 before the account is cancelled: a code is sent to the account's bound phone
 * ("mobile_num"), and once the server accepts the typed code, the code goes back to the account
 * screen ("verifyCode"), which cancels the account with it.
 */
public class PrimaryAuthenticationActivity extends MyBaseActivity {

    private static final String TITLE = "注销账号身份验证";

    private EditText codeEdit;
    private TextView sendButton;
    private CountDownTimer countDownTimer;
    /**
     * True while a send or a check request is in flight; each callback clears it first, even when
     * the screen is finishing.
     */
    private boolean requesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_verify_code_activity);
        // The extra may be missing, and the tip then shows no number.
        String mobile = getIntent().getStringExtra("mobile_num");
        ((TextView) findViewById(R.id.primary_verify_code_title)).setText(TITLE);
        ((TextView) findViewById(R.id.primary_verify_code_tip)).setText("验证码将发送至绑定手机 " + (mobile == null ? "" : mobile));
        codeEdit = (EditText) findViewById(R.id.primary_verify_code_edit);
        sendButton = (TextView) findViewById(R.id.primary_verify_code_send);
        findViewById(R.id.primary_verify_code_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.primary_verify_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
    }

    private void sendCode() {
        if (requesting) {
            return;
        }
        requesting = true;
        // Disabled before the call so a second tap cannot ask for another code; it comes back on
        // error or when the countdown ends.
        sendButton.setEnabled(false);
        RequestDispatcher.dispatchRequest(new GetVerifyCodeParam(), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // Cleared before the finishing check so the flag is never left set.
                requesting = false;
                if (isFinishing()) {
                    return;
                }
                YQZYToast.getCustomToast("验证码已发送").show();
                startCountdown();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                requesting = false;
                if (isFinishing()) {
                    return;
                }
                sendButton.setEnabled(true);
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    private void checkCode() {
        // Trimmed, so a code typed with spaces around it is still sent as is, and a field of
        // spaces alone counts as empty.
        final String code = codeEdit.getText().toString().trim();
        if (Utils.isStringEmpty(code)) {
            YQZYToast.getCustomToast("请输入验证码").show();
            return;
        }
        // Comes after the empty test, so an empty field always shows the prompt, even while a
        // request runs.
        if (requesting) {
            return;
        }
        requesting = true;
        RequestDispatcher.dispatchRequest(new VerifyCodeParameter(code), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                requesting = false;
                if (isFinishing()) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra("verifyCode", code);
                // setResult has to come before finish, or the caller would get RESULT_CANCELED
                // with no code.
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                requesting = false;
                if (isFinishing()) {
                    return;
                }
                // The send button is left alone here, so a rejected code does not disturb a
                // running countdown.
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

    /** The code can be asked for again after 60 seconds. */
    private void startCountdown() {
        // Cancels any earlier timer so that two countdowns never write to the button at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 59,400 ms shows as 59.
                sendButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                sendButton.setText("重新获取");
                sendButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks once the screen is gone so they no longer write to its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
