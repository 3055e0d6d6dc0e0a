/*
 * Logs a user straight in from a stored session when switching users. onCreate reads the user id,
 * phone, session key and encrypted password from the intent into inherited login fields and
 * decrypts the password. It then sends a session-key request whose result goes to the base class's
 * login handling.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.os.Bundle;

import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.SessionKeyParameter;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 快速切换用户登录
 * 
 */
public class ChangeUserLoginActivity extends LoginBaseActivity implements ApiCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_login);

        isAutoLoginFromChangeUser = true;
        userId = getIntent().getStringExtra("user_id");
        accountName = getIntent().getStringExtra("phone");
        sessionKey = getIntent().getStringExtra("session_key");

        String en_password = getIntent().getStringExtra("password");
        password = PasswordManager.getInstance().getDecrypt(en_password);
        // Listeners are registered before registerKeyboardWatcher sends the request.
        registerServerResponseListener();
        this.registerKeyboardWatcher();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateToGuideIfNeeded();
    }

    private void registerKeyboardWatcher() {
        // A missing session key or user id shows an error toast and sends no request.
        if (Utils.isStringEmpty(sessionKey) || Utils.isStringEmpty(userId)) {
            YQZYToast.getCustomToast("信息有误", true).show();
            navigateToGuideIfNeeded();
        } else {
            showLoadingDialog();
            ApiRequestDispatcher.dispatch(new SessionKeyParameter(userId, sessionKey), this);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // Both callbacks ignore results once the activity is finishing, which leaves the dialog
        // and the handlers untouched.
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        handleLoginError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(ApiResponseData response) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        handleLoginResponse(response);
    }
}
