/*
 * Lets the signed-in student type a code and submit it for the teacher and class given by the
 * launching intent. onCreate reads teacher_id, class_id, type and the required flag, then
 * initViews wires the header, the two buttons and the read-only user name. Submitting checks the
 * input, shows a loading dialog and dispatches a CheckScanNumberParam request. On success the same
 * teacher, class and type are forwarded to VerifyCodeActivity; on error the server message is
 * toasted. The second button only shows an informational alert.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.CheckScanNumberParam;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class PrimaryInputScanCodeActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Defaults to 0 when the extra is missing. The request sends it as a decimal string, so 0
     * becomes "0".
     */
    private long teacherId;
    private long classId;
    /**
     * Not used here beyond being passed on unchanged to VerifyCodeActivity as "type".
     */
    private String scanType;

    private TextView userNameView;
    private EditText inputView;
    private TextView notFoundButton;
    private TextView submitButton;

    private Dialog loadingDialog;
    /**
     * When false, empty input may be submitted and the hint is marked optional. It defaults to
     * true both here and when the extra is absent.
     */
    private boolean requireScanNumber = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_input_scan_code_activity);
        teacherId = getIntent().getLongExtra("teacher_id", 0);
        classId = getIntent().getLongExtra("class_id", 0);
        scanType = getIntent().getStringExtra("type");
        requireScanNumber = getIntent().getBooleanExtra("require_klx_scan_number", true);
        initViews();
    }

    private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.primary_scan_code_header);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("输入阅卷机填涂号");
        headerView.release();
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // Only header click index 0 finishes the activity; any other index is ignored.
                switch (which) {
                    case 0:
                        finish();
                        return;
                }
            }
        });
        submitButton = (TextView) findViewById(R.id.primary_scan_code_submit);
        submitButton.setOnClickListener(this);
        notFoundButton = (TextView) findViewById(R.id.primary_scan_code_not_found);
        notFoundButton.setOnClickListener(this);
        userNameView = (TextView) findViewById(R.id.primary_scan_code_user_name);
        inputView = (EditText) findViewById(R.id.primary_scan_code_input);
        if (!requireScanNumber) {
            // Appends an optional marker to the hint text taken from the layout.
            String hint = inputView.getHint().toString();
            inputView.setHint(hint + "(选填)");
        }
        userNameView.setText(UserInfoData.getInstance().getUserInfoItem().getReal_name());
        // Disabled so the user's real name is shown for display only.
        userNameView.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.primary_scan_code_submit) {
            final String input = inputView.getText().toString();
            // Empty input is rejected with a toast only when the code is required. Otherwise even
            // an empty string goes to submitScanCode.
            if (Utils.isStringEmpty(input) && requireScanNumber) {
                YQZYToast.getCustomToast("阅卷机填涂号不能为空", true).show();
                return;
            }
            submitScanCode(input);
        } else if (id == R.id.primary_scan_code_not_found) {
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(PrimaryInputScanCodeActivity.this, null,
                    "若没有阅卷机填涂号，请询问老师", new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                        }
                    }, null, false, "确认", null).show();
        }

    }

    private void submitScanCode(final String input) {
        // A new dialog is created on every submit and stored in the field, so the callbacks below
        // cancel the latest one.
        loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "正在提交,请稍等...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        CheckScanNumberParam param = new CheckScanNumberParam(teacherId + "", classId + "", input);
        RequestDispatcher.dispatchRequest(param, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                // A result that arrives after the activity has started finishing is dropped, so no
                // dialog or new screen is touched on a closing activity.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // This screen is not finished and stays behind the verify screen. The verify
                // screen gets the same class, teacher and type this activity was started with.
                Intent verifyIntent = new Intent(PrimaryInputScanCodeActivity.this,
                        com.Vellavio.mobile.homework.main.activity.VerifyCodeActivity.class);
                verifyIntent.putExtra("class_id", classId);
                verifyIntent.putExtra("teacher_id", teacherId);
                verifyIntent.putExtra("type", scanType);
                startActivity(verifyIntent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
                // The message comes straight from the error callback.
                YQZYToast.getCustomToast(errorMsg, true).show();
            }
        });

    }
}
