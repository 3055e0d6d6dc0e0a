/*
 * Collects the number the student fills in on the scoring machine's answer sheet and submits it
 * with the teacher and class ids from the intent, then opens MiddleVerifyCodeActivity. onCreate
 * reads the extras before initViews, so the input hint can show whether the number is optional.
 * onClick checks the input and calls submitScanCode. submitScanCode shows a progress dialog and
 * sends a ScanCodeSubmitRequest. Its callback closes the dialog, then either starts the next
 * screen with class id, class name, teacher id and type passed on, or shows the error text.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.api.ScanCodeSubmitRequest;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.sybelio.library.dialog.listener.DialogButtonListener;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

public class MiddleInputScanCodeActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for whether the number is required; when false, empty input is accepted and
     * the hint gets a "(选填)" suffix.
     */
    public static final String requireKlxScanNumberKey = "require_klx_scan_number";
    /**
     * Defaults to 0 when the extra is missing, and is sent as a decimal string, e.g. 42 becomes
     * "42".
     */
    private long teacherId;
    private long classId;
    private String className;
    private String type;
    /**
     * Defaults to true, so callers that do not pass requireKlxScanNumberKey make the number
     * mandatory.
     */
    private boolean requireScanNumber = true;
    
    private TextView nextButton;
    private TextView noScanCodeButton;
    private TextView nameView;
    private EditText scanCodeInput;
    private Dialog progressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_input_scan_code_activity);
        teacherId = getIntent().getLongExtra("teacher_id", 0L);
        classId = getIntent().getLongExtra("class_id", 0L);
        className = getIntent().getStringExtra("class_name");
        type = getIntent().getStringExtra("type");
        requireScanNumber = getIntent().getBooleanExtra(requireKlxScanNumberKey, true);
        initViews();
    }
    
    private void initViews() {
        MiddleCommonHeaderView headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_input_scan_code_header);
        headerView.setLeftAndRightVisibility(MiddleCommonHeaderView.VISIBLE,
                MiddleCommonHeaderView.GONE);
        headerView.setCenterTitle(getResources().getString(R.string.middle_input_scan_code_title));
        headerView.setCenterTitleBold();
        headerView.setLeftButtonIcon(R.drawable.middle_class_back_selector);
        headerView.setClickListener(new MiddleCommonHeaderView.HeaderClickListener() {

            @Override
            public void onHeaderClick(int whichView) {
                switch (whichView) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
        
        nextButton = (TextView)findViewById(R.id.middle_input_scan_code_next);
        nextButton.setOnClickListener(this);
        noScanCodeButton = (TextView) findViewById(R.id.middle_input_scan_code_no_scan_code);
        noScanCodeButton.setOnClickListener(this);
        nameView = (TextView)findViewById(R.id.middle_input_scan_code_name);
        scanCodeInput = (EditText)findViewById(R.id.middle_input_scan_code_scan_code);
        if (!requireScanNumber) {
            String oldHint = scanCodeInput.getHint().toString();
            scanCodeInput.setHint(oldHint + "(选填)");
        }
        // The name shown comes from the logged-in user's real name in UserInfoManager, not from
        // the intent.
        nameView.setText(UserInfoManager.getInstance().getUserInfo().getReal_name());
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.middle_input_scan_code_next) {
            String scanCode = scanCodeInput.getText().toString();
            // Empty input is blocked only when the number is required; when it is optional, the
            // empty string is still submitted.
            if (StringUtils.isEmpty(scanCode) && requireScanNumber) {
                MessageToast.makeText("阅卷机填涂号不能为空", true).show();
            } else {
                submitScanCode(scanCode);
            }
            
        } else if (id == R.id.middle_input_scan_code_no_scan_code) {
            // The dialog's confirm listener does nothing, so the dialog only tells the student to
            // ask the teacher and then closes.
            CommonDialogs.createAlertDialog(this, null, "若没有阅卷机填涂号，请询问老师", new DialogButtonListener() {
                
                @Override
                public void onButtonClick() {
                    
                }
            }, null, false, "确认", null).show();
        }
    }
    
    private void submitScanCode(String scanCode) {
        // Each submit builds a new dialog and stores it in the field, so the callbacks always
        // cancel the one shown for the latest request.
        progressDialog = CommonDialogs.createProgressDialog(MiddleInputScanCodeActivity.this, "正在提交,请稍等...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestManager.send(new ScanCodeSubmitRequest(teacherId + "", classId + "", scanCode), new RequestCallback() {
            
            @Override
            public void onSuccess(ApiResponse response) {
                // Skips the dialog and navigation when the response arrives after this screen has
                // started finishing.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                Intent intent = new Intent(MiddleInputScanCodeActivity.this, MiddleVerifyCodeActivity.class);
                intent.putExtra("class_id", classId);
                intent.putExtra("class_name", className);
                intent.putExtra("teacher_id", teacherId);
                intent.putExtra("type", type);
                // This screen is not finished here, so pressing back on the verify screen returns
                // to it.
                startActivity(intent);
            }
            
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // On failure the dialog is closed and the server's message is shown, leaving the
                // input as typed for another try.
                MessageToast.makeText(errorMessage, true).show();
            }
        });
    }
    
}
